/*
 * Hooks the reload and close views of WebViewActivity's layout to its onClickView at construction,
 * and detaches them again in unbind, which may run only once.
 */
package com.qx.runningdriver.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qx.runningdriver.R;

public final class WebViewActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which uses it to tell that the bindings are already gone.
     */
    public WebViewActivity target;

    public View view2131231728;

    public View view2131231612;

    public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source, so both views must exist in
        // the layout; the text names the method for that error message.
        view = Utils.findRequiredView(source, R.id.webview_tv_reload, "method 'onClickView'");
        view2131231728 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.webview_iv_close, "method 'onClickView'");
        view2131231612 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        this.view2131231728.setOnClickListener(null);
        this.view2131231728 = null;
        this.view2131231612.setOnClickListener(null);
        this.view2131231612 = null;

    }
}
