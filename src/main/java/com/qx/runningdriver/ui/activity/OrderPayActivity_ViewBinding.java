/*
 * Connects the wechat, alipay and submit views of OrderPayActivity to its onViewClicked. The
 * constructor looks up each view by its R.id and attaches a debouncing listener that forwards the
 * clicked view, so the switch in onViewClicked tells the three apart by id. unbind detaches all
 * three listeners and clears the fields; a second call throws because target is already null.
 */
package com.qx.runningdriver.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qx.runningdriver.R;

public final class OrderPayActivity_ViewBinding implements Unbinder {
    public OrderPayActivity target;
    public View wechatView;
    public View alipayView;
    public View submitView;

    public OrderPayActivity_ViewBinding(final OrderPayActivity target, View view) {
        this.target = target;
        // findRequiredView fails at once, using the given description, if the layout lacks the
        // view.
        this.wechatView = Utils.findRequiredView(view, R.id.order_pay_ll_wechat, "method 'onViewClicked'");
        this.wechatView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        this.alipayView = Utils.findRequiredView(view, R.id.order_pay_ll_alipay, "method 'onViewClicked'");
        this.alipayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The submit listener is debounced like the others, so rapid repeated taps on submit
        // collapse rather than each starting a payment.
        this.submitView = Utils.findRequiredView(view, R.id.order_pay_tv_submit, "method 'onViewClicked'");
        this.submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // target also serves as the bound flag, and it is cleared first.
        if(this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            this.wechatView.setOnClickListener(null);
            this.wechatView = null;
            this.alipayView.setOnClickListener(null);
            this.alipayView = null;
            this.submitView.setOnClickListener(null);
            this.submitView = null;
        }
    }
}
