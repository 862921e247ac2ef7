package app.update;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * Pixel measurements of the current window and display.
 */
public class ScreenUtils {

    /** Whether the window's visible area ends above the bottom of the screen, i.e. a bar covers it. */
    public static boolean isNavigationBarVisible(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        DisplayMetrics real = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        // The visible frame also excludes an open soft keyboard, so that alone makes this true.
        return real.heightPixels > frame.bottom;
    }

    /** The system's navigation bar height in pixels, or 0 when the system defines none. */
    public static int getNavigationBarHeight(Activity activity) {
        Resources res = activity.getResources();
        // Looks up a framework dimension by name at runtime.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
