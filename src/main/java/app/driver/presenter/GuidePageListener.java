/*
 * Click callback for the guide pager. It is passed to LevelTextAdapter as a one-argument Kotlin
 * function that receives a page position. Positions 0 to 3 scroll smoothly to the next page;
 * position 4 shows the car-info prompt when needed and dismisses the guide dialog; any other
 * position does nothing.
 */
package app.driver.presenter;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;

import com.qx.commonlib.base.BaseActivity;

import app.common.widget.CarInfoDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GuidePageListener extends Lambda<Unit> implements Function1<Integer, Unit> {
    private final ViewPager2 pager;
    private final BaseActivity activity;
    private final AlertDialog dialog;

    public GuidePageListener(ViewPager2 pager, BaseActivity activity, AlertDialog dialog) {
        // Arity 1 for the Kotlin Lambda base, matching Function1.
        super(1);
        this.pager = pager;
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onPageSelected(int position) {
        switch(position) {
            case 0:
            case 1:
            case 2:
            case 3:
                pager.setCurrentItem(position + 1, true);
                break;
            case 4: {
                CarInfoDialog carInfoDialog = new CarInfoDialog();
                carInfoDialog.showIfProfileIncomplete(activity);
                dialog.dismiss();
                break;
            }
        }
    }

    @Override
    public Unit invoke(Integer t) {
        // Unboxes the Integer position; Kotlin callers expect Unit back.
        onPageSelected(t);
        return Unit.INSTANCE;
    }
}
