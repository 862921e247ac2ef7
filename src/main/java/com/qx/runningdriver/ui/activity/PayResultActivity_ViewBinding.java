/*
 * Binds the single goto-order view of PayResultActivity to its onViewClicked through a debouncing
 * listener. unbind removes that listener and clears both references. The id here is the one named
 * in the activity's @OnClick, and unbind may run only once.
 */
package com.qx.runningdriver.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class PayResultActivity_ViewBinding implements Unbinder {
    public PayResultActivity target;
    public View confirmView;

    public PayResultActivity_ViewBinding(final PayResultActivity target, View view) {
        this.target = target;
        this.confirmView = Utils.findRequiredView(view, 2131231367, "method 'onViewClicked'");
        this.confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // A null target means unbind has already run, so a second call throws.
        if(this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            this.confirmView.setOnClickListener(null);
            this.confirmView = null;
        }
    }
}
