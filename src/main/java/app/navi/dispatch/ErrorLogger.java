package app.navi.dispatch;

import android.util.Log;

public class ErrorLogger {
    public static void log(Throwable e, String cls, String method) {
        // Only logs; the throwable's stack trace goes with the message.
        Log.e(cls, method, e);
    }
}
