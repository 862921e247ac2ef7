package app.helper;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import app.util.display.ScreenUtil;

/** dp to pixels: the three names are ScreenUtil.dpToPx under the callers' names. */
public class DimenUtils {

    /**
     * These are the system's display metrics, not an app context's.
     */
    public static DisplayMetrics getDisplayMetrics() { return Resources.getSystem().getDisplayMetrics(); }

    public static int dpToPx(int dp) { return ScreenUtil.dpToPx(dp); }

    public static int dp2px(int dp) { return dpToPx(dp); }

    public static int dp(int dp) { return dpToPx(dp); }
}
