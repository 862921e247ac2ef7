package app.helper;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/** dp to pixels with the screen's density; the three names are the same conversion. */
public class DimenUtils {

    public static DisplayMetrics getDisplayMetrics() { return Resources.getSystem().getDisplayMetrics(); }

    public static int dpToPx(int dp) { return Math.round(dp * getDisplayMetrics().density); }

    public static int dp2px(int dp) { return dpToPx(dp); }

    public static int dp(int dp) { return dpToPx(dp); }
}
