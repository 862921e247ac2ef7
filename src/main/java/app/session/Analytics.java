package app.session;

import android.app.Activity;
import android.content.Context;

import app.helper.AppLogger;

/** User events; with no analytics service in the app they are written to the log. */
public class Analytics {

    /**
     * Every event, whichever method it came through, ends here as one debug log line.
     */
    public static void logEvent(Context context, String event) { AppLogger.debug("Analytics", event); }

    public static void onEvent(Activity activity, String event) { logEvent(activity, event); }

    public static void trackEvent(Context context, String event) { logEvent(context, event); }
}
