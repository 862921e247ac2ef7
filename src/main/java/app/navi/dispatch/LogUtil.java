package app.navi.dispatch;

import android.util.Log;

public class LogUtil {
    public static void error(String tag, String msg) {
        // Always logs at error level, with the tag passed through unchanged.
        Log.e(tag, msg);
    }
}
