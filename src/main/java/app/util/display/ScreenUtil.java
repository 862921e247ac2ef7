/*
 * Converts dp to pixels and exposes the screen height, both taken from the app's display metrics.
 * The height is read once when the class loads and keeps that first value.
 */
package app.util.display;

import android.content.res.Resources;

import com.qx.runningdriver.api.QXApp;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenUtil {

    public static int screenHeight;

    static {
        Resources resources = QXApp.companion.getApp().getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "QXApp.app.resources");
        // The width is read but not kept
        int widthPixels = resources.getDisplayMetrics().widthPixels;
        screenHeight = resources.getDisplayMetrics().heightPixels;
    }

    public static final int dpToPx(int dp) {
        Resources resources = QXApp.companion.getApp().getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "QXApp.app.resources");
        // Rounds to the nearest pixel by adding 0.5 before truncating: 5 dp at density 2.75 gives
        // 13.75 + 0.5 = 14.25, which becomes 14.
        return (int) ((((float) dp) * resources.getDisplayMetrics().density) + 0.5f);
    }

    public static final int getScreenHeight() {
        return screenHeight;
    }

}
