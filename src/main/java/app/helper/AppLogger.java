package app.helper;

import android.util.Log;

/** The app's log calls, all through android.util.Log; calls without a tag use TAG. */
public class AppLogger {
    public static final String TAG = "QxDriver";

    /**
     * String.valueOf turns a null message into the text "null".
     */
    public static void debug(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }

    /**
     * The three one-argument forms below all log at debug level under TAG.
     */
    public static void debug(String msg) { debug(TAG, msg); }

    public static void debugTagged(String msg) { debug(TAG, msg); }

    public static void logDebug(String msg) { debug(TAG, msg); }

    public static void logTagged(String tag, String msg) { debug(tag, msg); }

    public static void debugObject(String tag, Object obj) { debug(tag, String.valueOf(obj)); }

    /**
     * Logged at debug level, unlike errorThrowable, which logs at error level.
     */
    public static void debugThrowable(Throwable t) { Log.d(TAG, stackTraceOf(t)); }

    public static void verbose(String tag, String msg) { Log.v(tag, String.valueOf(msg)); }

    public static void error(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }

    public static void errorThrowable(Throwable t) { Log.e(TAG, stackTraceOf(t)); }

    /**
     * Log.getStackTraceString gives an empty string for null and for a chain containing an
     * UnknownHostException.
     */
    public static String stackTraceOf(Throwable t) { return Log.getStackTraceString(t); }
}
