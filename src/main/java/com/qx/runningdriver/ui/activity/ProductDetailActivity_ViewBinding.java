/*
 * Binds the next-step click target for ProductDetailActivity. The constructor finds the required
 * view and attaches a debouncing listener that forwards clicks to onViewClicked. unbind detaches
 * that listener and drops both references.
 */
package com.qx.runningdriver.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class ProductDetailActivity_ViewBinding implements Unbinder {

    public ProductDetailActivity target;

    public View view2131231416;

    public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {

        this.target = target;

        View view;
        // findRequiredView throws when source lacks this id, and its message names onViewClicked.
        view = Utils.findRequiredView(source, 2131231416, "method 'onViewClicked'");
        view2131231416 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        }
        );
    }

    @Override
    public void unbind() {
        Object obj = this.target;
        // A second unbind throws because target was already cleared by the first.
        if (obj == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        view2131231416.setOnClickListener(null);
        view2131231416 = null;
    }

}
