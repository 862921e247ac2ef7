package app.navi.dispatch;

import android.util.Log;

/**
 * The trace code's log (level 1 is an error) and the rounding of the uploaded values.
 */
public class TraceLogger {
    public static final String TAG = "Trace";

    public static void log(int level, String msg) {
        // Any level other than 1 logs at info.
        if (level == 1) {
            Log.e(TAG, msg);
        } else {
            Log.i(TAG, msg);
        }
    }

    public static void logTagged(String tag, String msg) {
        Log.i(TAG, tag + ": " + msg);
    }

    /** Two decimals. */
    public static double round(double value) {
        // For example, 3.14159 gives 3.14.
        return Math.round(value * 100) / 100.0;
    }

    /** m/s to km/h, two decimals. */
    public static double roundSpeed(float speed) {
        // For example, 10 m/s times 3.6 gives 36.0 km/h.
        return round(speed * 3.6);
    }
}
