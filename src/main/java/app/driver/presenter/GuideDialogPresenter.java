/*
 * Shows a one-time, full-screen onboarding dialog, or falls through to the car-info prompt.
 * showGuide checks a stored flag. On the first run it inflates a pager, fills a LevelTextAdapter
 * with five page keys, shows a dialog that cannot be cancelled and stretches it over the whole
 * screen, then records the flag so later calls go straight to CarInfoDialog. GuidePageListener
 * handles page taps: it moves the pager forward and, on the last page, shows the car-info prompt
 * and closes the dialog.
 */
package app.driver.presenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;

import com.qx.commonlib.base.BaseActivity;
import com.qx.runningdriver.R;

import org.jetbrains.annotations.NotNull;

import app.core.common.base.BasePresenter;
import app.session.AccountPrefs;
import app.helper.DimenUtils;
import app.ui.adapter.LevelTextAdapter;
import app.common.widget.CarInfoDialog;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class GuideDialogPresenter extends BasePresenter<GuideView> {

    public GuideDialogPresenter(@NotNull Context context) {
        super(context);
    }

    public final void showGuide(@NotNull BaseActivity context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        if(!AccountPrefs.isGuidePageDialogShown()) {
            View view = View.inflate(context, R.layout.dialog_main_guide, null);
            Intrinsics.checkExpressionValueIsNotNull(view, "View.inflate(context, R.….dialog_main_guide, null)");
            ViewPager2 viewPager = view.findViewById(R.id.viewPager);
            // The inflated root is sized to the full display width and height in pixels, as
            // reported by DimenUtils.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DimenUtils.getDisplayMetrics().widthPixels,
                                                                           DimenUtils.getDisplayMetrics().heightPixels);
            view.setLayoutParams(params);
            AlertDialog dialog = new AlertDialog.Builder(context, R.style.FullScreenFilterAlertDialog).create();
            Intrinsics.checkExpressionValueIsNotNull(dialog, "AlertDialog.Builder(cont…lterAlertDialog).create()");
            // Neither the back key nor an outside touch closes the guide; the last-page branch in
            // GuidePageListener is the way out.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            LevelTextAdapter listAdapter = new LevelTextAdapter(context);
            listAdapter.setClickListener(new GuidePageListener(viewPager, context, dialog));
            Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewPager");
            viewPager.setAdapter(listAdapter);
            // Five keys give positions 0 to 4. GuidePageListener relies on this: 0 to 3 move on,
            // and 4 is treated as the final page. Changing the count means changing that switch
            // too.
            listAdapter.setItems(CollectionsKt.listOf("map_one", "map_two", "find_one", "find_two", "rent"));
            // The window is set up after show(), and every step below skips its work when
            // getWindow() returns null.
            dialog.show();
            Window window = dialog.getWindow();
            View decorView;
            if(window != null) {
                decorView = window.getDecorView();
            } else {
                decorView = null;
            }
            ViewGroup.LayoutParams layoutParams;
            if(window != null) {
                layoutParams = window.getAttributes();
            } else {
                layoutParams = null;
            }
            if(layoutParams != null) {
                // The dialog window fills the screen in both directions.
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if(layoutParams != null) {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if(window != null) {
                window.setAttributes((WindowManager.LayoutParams) layoutParams);
            }
            if(decorView != null) {
                // Padding is cleared and the background made transparent, so the content fills the
                // window edge to edge.
                decorView.setPadding(0, 0, 0, 0);
            }
            if(decorView != null) {
                decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
            }
            ViewGroup.LayoutParams contentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if(window != null) {
                window.setContentView(view, contentParams);
            }
            // Stored once the dialog is up, not when the last page is reached, so a later call
            // takes the else branch even if the user never finished the guide.
            AccountPrefs.setGuidePageDialogShown(true);
        } else {
            new CarInfoDialog().showIfProfileIncomplete(context);
        }
    }
}
