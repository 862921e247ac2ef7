/*
 * Connects five views of the rent screen to RentFragment.onViewClicked and later disconnects them.
 * The constructor looks up each id as a required view, keeps it in a field and attaches a
 * debouncing click listener that forwards the tapped view. unbind clears those listeners and
 * fields, and a second unbind throws IllegalStateException.
 */
package com.qx.runningdriver.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qx.runningdriver.R;

public final class RentFragment_ViewBinding implements Unbinder {

  /**
   * Non-null while bound; unbind uses its null value to tell that bindings were already cleared.
   */
  public RentFragment target;

  public View viewCity;

  public View viewBill;

  public View viewContract;

  public View viewViolationRecord;

  public View viewMore;

  public RentFragment_ViewBinding(final RentFragment rentFragment, View view) {
    this.target = rentFragment;
    // findRequiredView throws if the id is absent, with a message naming the method, so the layout
    // must contain all five views.
    View findRequiredView = Utils.findRequiredView(view, R.id.book_car_tv_city, "method 'onViewClicked'");
    this.viewCity = findRequiredView;
    // The debouncing listener ignores a repeat click until the previous one has been handled, so a
    // quick double tap runs onViewClicked once.
    findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        rentFragment.onViewClicked(view);
      }
    });
    View findRequiredView2 = Utils.findRequiredView(view, R.id.rent_tv_view_bill, "method 'onViewClicked'");
    this.viewBill = findRequiredView2;
    findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        rentFragment.onViewClicked(view);
      }
    });
    View findRequiredView3 = Utils.findRequiredView(view, R.id.rent_tv_view_contract, "method 'onViewClicked'");
    this.viewContract = findRequiredView3;
    findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        rentFragment.onViewClicked(view);
      }
    });
    View findRequiredView4 = Utils.findRequiredView(view, R.id.rent_tv_view_violation_record, "method 'onViewClicked'");
    this.viewViolationRecord = findRequiredView4;
    findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        rentFragment.onViewClicked(view);
      }
    });
    View findRequiredView5 = Utils.findRequiredView(view, R.id.rent_tv_view_more, "method 'onViewClicked'");
    this.viewMore = findRequiredView5;
    findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        rentFragment.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    // Clears target first, so a repeated call reaches the throw below rather than a null view.
    RentFragment rentFragment = this.target;
    if (rentFragment != null) {
      this.target = null;
      this.viewCity.setOnClickListener(null);
      this.viewCity = null;
      this.viewBill.setOnClickListener(null);
      this.viewBill = null;
      this.viewContract.setOnClickListener(null);
      this.viewContract = null;
      this.viewViolationRecord.setOnClickListener(null);
      this.viewViolationRecord = null;
      this.viewMore.setOnClickListener(null);
      this.viewMore = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
