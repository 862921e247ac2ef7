package app.navi.dispatch;

/**
 * Returns the given bytes unchanged.
 */
public class PassThroughFilter extends VehicleModel {
    /**
     * Returns the same array reference; null passes through unchanged.
     */
    @Override
    public byte[] filter(byte[] arrayToProcess) {
        return arrayToProcess;
    }
}
