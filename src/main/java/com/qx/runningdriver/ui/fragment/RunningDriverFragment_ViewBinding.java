/*
 * Connects six views of RunningDriverFragment's layout to its onViewClicked and detaches them on
 * unbind. Each id is looked up as a required view, stored in a field and given a debouncing click
 * listener that forwards the tapped view. unbind removes those listeners and nulls the fields, and
 * a second call throws IllegalStateException.
 */
package com.qx.runningdriver.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qx.runningdriver.R;

public final class RunningDriverFragment_ViewBinding implements Unbinder {

  public RunningDriverFragment target;

  /**
   * Holds the rd_filter view.
   */
  public View viewCitySelect;

  /**
   * Holds the rd_map_back view.
   */
  public View viewMatchRoot;

  /**
   * Holds the rd_map_location view.
   */
  public View viewPreferentialPolicy;

  /**
   * Holds the rd_friends view.
   */
  public View viewPreferentialIcon;

  /**
   * Holds the rd_top_switch_list view.
   */
  public View viewChooseProduct;

  /**
   * Holds the rd_top_switch_map view.
   */
  public View viewMapLocation;

  public RunningDriverFragment_ViewBinding(final RunningDriverFragment runningDriverFragment, View view) {
    this.target = runningDriverFragment;
    // Throws if rd_filter is missing from the layout; the same holds for each later lookup.
    View findRequiredView = Utils.findRequiredView(view, R.id.rd_filter, "method 'onViewClicked'");
    this.viewCitySelect = findRequiredView;
    // Debouncing keeps a rapid double tap from calling onViewClicked twice.
    findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        runningDriverFragment.onViewClicked(view);
      }
    });
    View findRequiredView2 = Utils.findRequiredView(view, R.id.rd_map_back, "method 'onViewClicked'");
    this.viewMatchRoot = findRequiredView2;
    findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        runningDriverFragment.onViewClicked(view);
      }
    });
    View findRequiredView3 = Utils.findRequiredView(view, R.id.rd_map_location, "method 'onViewClicked'");
    this.viewPreferentialPolicy = findRequiredView3;
    findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        runningDriverFragment.onViewClicked(view);
      }
    });
    View findRequiredView4 = Utils.findRequiredView(view, R.id.rd_friends, "method 'onViewClicked'");
    this.viewPreferentialIcon = findRequiredView4;
    findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        runningDriverFragment.onViewClicked(view);
      }
    });
    View findRequiredView5 = Utils.findRequiredView(view, R.id.rd_top_switch_list, "method 'onViewClicked'");
    this.viewChooseProduct = findRequiredView5;
    findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        runningDriverFragment.onViewClicked(view);
      }
    });
    View findRequiredView6 = Utils.findRequiredView(view, R.id.rd_top_switch_map, "method 'onViewClicked'");
    this.viewMapLocation = findRequiredView6;
    findRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        runningDriverFragment.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    RunningDriverFragment runningDriverFragment = this.target;
    if (runningDriverFragment != null) {
      // Nulling target first makes any later call fall through to the exception.
      this.target = null;
      this.viewCitySelect.setOnClickListener(null);
      this.viewCitySelect = null;
      this.viewMatchRoot.setOnClickListener(null);
      this.viewMatchRoot = null;
      this.viewPreferentialPolicy.setOnClickListener(null);
      this.viewPreferentialPolicy = null;
      this.viewPreferentialIcon.setOnClickListener(null);
      this.viewPreferentialIcon = null;
      this.viewChooseProduct.setOnClickListener(null);
      this.viewChooseProduct = null;
      this.viewMapLocation.setOnClickListener(null);
      this.viewMapLocation = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
