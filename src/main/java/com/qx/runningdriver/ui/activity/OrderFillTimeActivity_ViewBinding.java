/*
 * Connects the two clickable views of OrderFillTimeActivity to its onViewClicked. The constructor
 * finds each view by id and attaches a listener that forwards the click. unbind detaches both
 * listeners and drops every reference, and a second unbind throws.
 */
package com.qx.runningdriver.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class OrderFillTimeActivity_ViewBinding implements Unbinder {
    public OrderFillTimeActivity target;
    public View bookView;
    public View noticeView;

    public OrderFillTimeActivity_ViewBinding(final OrderFillTimeActivity target, View view) {
        this.target = target;
        // findRequiredView fails if the layout lacks this id; the ids here are the same numbers
        // listed in the activity's @OnClick annotation.
        this.bookView = Utils.findRequiredView(view, 2131231338, "method 'onViewClicked'");
        // DebouncingOnClickListener collapses rapid repeated taps, so a double tap on submit does
        // not start the next screen twice.
        this.bookView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        this.noticeView = Utils.findRequiredView(view, 2131231348, "method 'onViewClicked'");
        this.noticeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // A null target marks the binding as already cleared.
        if(this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            this.bookView.setOnClickListener(null);
            this.bookView = null;
            this.noticeView.setOnClickListener(null);
            this.noticeView = null;
        }
    }
}
