package app.navi.dispatch;

import android.util.Log;

public class ErrorReporter {
    public static void report(Throwable e, String cls, String method) {
        Log.e(cls, method, e);
    }

    /**
     * Same as report; both names lead to the same log line.
     */
    public static void reportException(Throwable e, String cls, String method) {
        report(e, cls, method);
    }
}
