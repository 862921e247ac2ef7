/*
 * Connects three login views, the phone clear icon, the countdown label and the login button, to
 * LoginActivity.onViewClicked through debouncing click listeners. unbind removes those listeners
 * again. The constructor fails inside findRequiredView if any of the three is missing from source.
 * unbind may succeed only once; a second call throws because target is already null.
 */
package com.qx.runningdriver.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qx.runningdriver.R;

public final class LoginActivity_ViewBinding implements Unbinder {
    public LoginActivity target;
    /**
     * The bound views are kept so unbind can detach their listeners and drop the references.
     */
    public View view2131231215;
    public View view2131231219;
    public View view2131231218;

    public LoginActivity_ViewBinding(LoginActivity activity, View source) {
        this.target = activity;
        View view = Utils.findRequiredView(source, R.id.login_iv_phone_clear, "method 'onViewClicked'");
        this.view2131231215 = view;
        // DebouncingOnClickListener ignores a click that arrives straight after another. A quick
        // double tap therefore does not send two login or send-code requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_tv_verify_code_countdown, "method 'onViewClicked'");
        this.view2131231219 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_btn_login, "method 'onViewClicked'");
        this.view2131231218 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // target is nulled first, and its null value is what marks the bindings as already cleared
        // for any later call.
        LoginActivity activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            this.view2131231215.setOnClickListener(null);
            this.view2131231215 = null;
            this.view2131231219.setOnClickListener(null);
            this.view2131231219 = null;
            this.view2131231218.setOnClickListener(null);
            this.view2131231218 = null;
        }
    }
}
