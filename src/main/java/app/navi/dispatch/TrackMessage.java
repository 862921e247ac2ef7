package app.navi.dispatch;

/**
 * Base of the parcelled track messages of com.amap.api.col._3nslt (vg, wt).
 */
public class TrackMessage {
}
