package app.navi.dispatch;

/**
 * Processes the bytes of a vehicle's data before they go out.
 */
public abstract class VehicleModel {
    public abstract byte[] filter(byte[] arrayToProcess);
}
