package app.navi.dispatch;

import android.util.Log;

public class CrashReporter {
    /**
     * Only logs at error level, with cls as tag and method as message.
     */
    public static void report(Throwable e, String cls, String method) {
        Log.e(cls, method, e);
    }
}
