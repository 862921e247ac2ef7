/*
 * Wires seven views of InspectSubmitActivity's layout to its onClickView handler and undoes that
 * wiring on unbind. The constructor looks up each view by id, keeps it in a field and attaches a
 * debouncing listener that forwards the clicked view. The fields are kept only so unbind can
 * detach those listeners, and unbind may run once per binding.
 */
package com.qx.runningdriver.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class InspectSubmitActivity_ViewBinding implements Unbinder {
  public InspectSubmitActivity target;

  public View behalfNoView;

  public View behalfYesView;

  public View cancelView;

  public View inspectPhotoView;

  public View invoicePhotoView;

  public View licensePhotoView;

  public View submitView;

  /**
   * Utils.findRequiredView throws if an id is missing from source, so binding fails at once when
   * the layout lacks any of the seven views. DebouncingOnClickListener drops further clicks until
   * its reset is posted to the main thread, so a quick double tap reaches onClickView once.
   */
  public InspectSubmitActivity_ViewBinding(InspectSubmitActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, 2131231019, "method 'onClickView'");
    behalfNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131231014, "method 'onClickView'");
    behalfYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131231017, "method 'onClickView'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131231025, "method 'onClickView'");
    inspectPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131231026, "method 'onClickView'");
    invoicePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131231027, "method 'onClickView'");
    licensePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131231018, "method 'onClickView'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InspectSubmitActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are removed before the fields are dropped, so the views stop calling back into the
    // released activity.
    behalfNoView.setOnClickListener(null);
    behalfNoView = null;
    behalfYesView.setOnClickListener(null);
    behalfYesView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    inspectPhotoView.setOnClickListener(null);
    inspectPhotoView = null;
    invoicePhotoView.setOnClickListener(null);
    invoicePhotoView = null;
    licensePhotoView.setOnClickListener(null);
    licensePhotoView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
