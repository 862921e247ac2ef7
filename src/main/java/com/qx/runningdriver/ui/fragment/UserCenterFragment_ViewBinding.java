/*
 * Wires the fragment's clickable views for ButterKnife. The constructor finds thirteen required
 * views in the inflated source and gives each a debouncing listener that forwards to
 * target.onClickView. Each view is kept in a field so unbind can remove its listener and drop the
 * reference. After unbind, target is null, and a second unbind throws.
 */
package com.qx.runningdriver.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qx.runningdriver.R;

public final class UserCenterFragment_ViewBinding implements Unbinder {
  /**
   * A null target marks the binding as already cleared; unbind checks this first.
   */
  public UserCenterFragment target;

  /**
   * Each field is named after the view id it holds, and these are the same ids as the case labels
   * in onClickView.
   */
  public View view2131231541;

  public View view2131231662;

  public View view2131231644;

  public View view2131231670;

  public View view2131231641;

  public View view2131231643;

  public View view2131231680;

  public View view2131231673;

  public View view2131231645;

  public View view2131231669;

  public View view2131231667;

  public View view2131231668;

  public View view2131231640;

  public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout and uses the description string
    // in its message. So every one of these thirteen views must exist in the fragment layout.
    view = Utils.findRequiredView(source, R.id.service_phone_icon, "method 'onClickView'");
    view2131231541 = view;
    // DebouncingOnClickListener ignores clicks that follow one it has just handled, so a quick
    // double tap does not start a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_ll, "method 'onClickView'");
    view2131231662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_contract_item, "method 'onClickView'");
    view2131231644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_order_item, "method 'onClickView'");
    view2131231670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_bill_item, "method 'onClickView'");
    view2131231641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_check_item, "method 'onClickView'");
    view2131231643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_violation_item, "method 'onClickView'");
    view2131231680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // This lookup uses a raw id where the others use R constants, and it is bound the same way.
    view = Utils.findRequiredView(source, 2131231673, "method 'onClickView'");
    view2131231673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131231645, "method 'onClickView'");
    view2131231645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_login_out, "method 'onClickView'");
    view2131231669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_invitation_iv, "method 'onClickView'");
    view2131231667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // This lookup also uses a raw id; its value must match the case in onClickView that opens the
    // suggestion screen.
    view = Utils.findRequiredView(source, 2131231668, "method 'onClickView'");
    view2131231668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_about, "method 'onClickView'");
    view2131231640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Unbinding twice is a usage error and fails fast rather than clearing fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the link from the view back to the fragment. Then the field is
    // nulled, so this binding holds no views.
    view2131231541.setOnClickListener(null);
    view2131231541 = null;
    view2131231662.setOnClickListener(null);
    view2131231662 = null;
    view2131231644.setOnClickListener(null);
    view2131231644 = null;
    view2131231670.setOnClickListener(null);
    view2131231670 = null;
    view2131231641.setOnClickListener(null);
    view2131231641 = null;
    view2131231643.setOnClickListener(null);
    view2131231643 = null;
    view2131231680.setOnClickListener(null);
    view2131231680 = null;
    view2131231673.setOnClickListener(null);
    view2131231673 = null;
    view2131231645.setOnClickListener(null);
    view2131231645 = null;
    view2131231669.setOnClickListener(null);
    view2131231669 = null;
    view2131231667.setOnClickListener(null);
    view2131231667 = null;
    view2131231668.setOnClickListener(null);
    view2131231668 = null;
    view2131231640.setOnClickListener(null);
    view2131231640 = null;
  }
}
