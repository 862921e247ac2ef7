package com.qx.runningdriver.ui.activity;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qx.runningdriver.R;

/**
 * Connects clicks on about_rule to AboutActivity.onClickView through a debouncing listener. unbind
 * removes that listener and drops both references. A second call to unbind throws
 * IllegalStateException.
 */
public final class AboutActivity_ViewBinding implements Unbinder {
  public AboutActivity target;
  public View aboutRuleView;

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the source layout has no about_rule view; the description string names the bound
    // method for the error message.
    view = Utils.findRequiredView(source, R.id.about_rule, "method 'onClickView'");
    aboutRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first is what makes a repeated unbind hit the exception above.
    this.target = null;

    aboutRuleView.setOnClickListener(null);
    aboutRuleView = null;

  }
}
