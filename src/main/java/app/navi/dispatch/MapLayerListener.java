package app.navi.dispatch;

/**
 * Declares no methods.
 */
public interface MapLayerListener {
}
