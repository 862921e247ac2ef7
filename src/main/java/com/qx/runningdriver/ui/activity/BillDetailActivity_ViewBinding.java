/*
 * Connects the pay button in BillDetailActivity's layout to onViewClicked through ButterKnife's
 * DebouncingOnClickListener. It keeps the target and the button so that unbind can detach the
 * listener and drop both references.
 */
package com.qx.runningdriver.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qx.runningdriver.R;

public final class BillDetailActivity_ViewBinding implements Unbinder {
  public BillDetailActivity target;

  public View payButton;

  public BillDetailActivity_ViewBinding(final BillDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pay_button, "method 'onViewClicked'");
    payButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is cleared on the first call, so calling unbind a second time throws instead of
    // quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    payButton.setOnClickListener(null);
    payButton = null;
  }
}
