/*
 * Wires the ButterKnife binding for OrderFillActivity's submit button, and releases it once
 * through unbind.
 */
package com.qx.runningdriver.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qx.runningdriver.R;

/**
 * Binds the order_fill_submit click on OrderFillActivity to onViewClicked. The debouncing listener drops
 * rapid repeat clicks.
 */
public final class OrderFillActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target means the bindings were already cleared.
     */
    public OrderFillActivity target;
    public View sourceView;

    public OrderFillActivity_ViewBinding(final OrderFillActivity orderFillActivity, View view) {
        this.target = orderFillActivity;
        // Throws if the layout has no order_fill_submit view, naming onViewClicked in the message.
        View sourceView = Utils.findRequiredView(view, R.id.order_fill_submit, "method 'onViewClicked'");
        this.sourceView = sourceView;
        sourceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                orderFillActivity.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws; the first removes the click listener and drops both references,
        // so the view no longer holds the activity.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target = null;
            sourceView.setOnClickListener(null);
            sourceView = null;
        }
    }
}
