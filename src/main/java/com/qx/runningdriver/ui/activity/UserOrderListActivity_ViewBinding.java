/*
 * Connects the back and city buttons in the source view to UserOrderListActivity.onClickView
 * through ButterKnife debouncing listeners, and keeps both views so unbind can detach them.
 */
package com.qx.runningdriver.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qx.runningdriver.R;

public final class UserOrderListActivity_ViewBinding implements Unbinder {
    public UserOrderListActivity target;
    public View view2131231500;
    public View view2131231612;

    public UserOrderListActivity_ViewBinding(final UserOrderListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the string names the
        // bound method in that error.
        view = Utils.findRequiredView(source, R.id.back_button, "method 'onClickView'");
        view2131231612 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run
        // onClickView twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.city_button, "method 'onClickView'");
        view2131231500 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UserOrderListActivity target1 = target;
        // A second unbind throws, because the first call sets target to null.
        if (target1 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target = null;

        // Clearing the listeners and fields drops this object's references to the activity and its
        // views.
        view2131231612.setOnClickListener(null);
        view2131231612 = null;
        view2131231500.setOnClickListener(null);
        view2131231500 = null;
    }
}
