/*
 * Connects eight views in UserInfoActivity's layout to its onClickView method. The constructor
 * looks up each id in the source view, keeps the view in a field named after the id and attaches a
 * debouncing listener that forwards the clicked view. Because every view shares one handler,
 * onClickView must tell them apart by id. unbind clears target first, then removes each listener
 * and nulls each field, and it may run only once.
 */
package com.qx.runningdriver.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class UserInfoActivity_ViewBinding implements Unbinder {

    public UserInfoActivity target;

    public View view2131231655;

    public View view2131231657;

    public View view2131231658;

    public View view2131231660;

    public View view2131231661;

    public View view2131231654;

    public View view2131231666;

    public View view2131231664;

    /**
     * target is stored before the lookups, and each required lookup throws if its id is missing
     * from source, so a layout lacking any of these views fails at bind time.
     */
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {

        this.target = target;

        View view;
        // One local variable is reused for every id; the field assignment right after it is what
        // keeps each view for unbind.
        view = Utils.findRequiredView(source, 2131231655, "method 'onClickView'");
        view2131231655 = view;
        // The debouncing listener drops rapid repeat taps before they reach onClickView.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickView(clickedView);
            }
        }
        );

        view = Utils.findRequiredView(source, 2131231657, "method 'onClickView'");
        view2131231657 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickView(clickedView);
            }
        }
        );

        // Each block follows the same steps: look up, store, attach a listener that forwards to
        // onClickView.
        view = Utils.findRequiredView(source, 2131231658, "method 'onClickView'");
        view2131231658 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickView(clickedView);
            }
        }
        );

        view = Utils.findRequiredView(source, 2131231660, "method 'onClickView'");
        view2131231660 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickView(clickedView);
            }
        }
        );

        view = Utils.findRequiredView(source, 2131231661, "method 'onClickView'");
        view2131231661 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickView(clickedView);
            }
        }
        );

        view = Utils.findRequiredView(source, 2131231654, "method 'onClickView'");
        view2131231654 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickView(clickedView);
            }
        }
        );

        view = Utils.findRequiredView(source, 2131231666, "method 'onClickView'");
        view2131231666 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickView(clickedView);
            }
        }
        );

        // This is the last of the eight views; unbind releases them in the same order they were
        // bound.
        view = Utils.findRequiredView(source, 2131231664, "method 'onClickView'");
        view2131231664 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickView(clickedView);
            }
        }
        );
    }

    @Override
    public void unbind() {
        Object obj = this.target;
        // A second call throws because target is set to null just below.
        if (obj == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // The listeners are removed because each one captures target, so the views no longer
        // reference the activity through them.
        view2131231655.setOnClickListener(null);
        view2131231655 = null;

        view2131231657.setOnClickListener(null);
        view2131231657 = null;

        view2131231658.setOnClickListener(null);
        view2131231658 = null;

        view2131231660.setOnClickListener(null);
        view2131231660 = null;

        view2131231661.setOnClickListener(null);
        view2131231661 = null;

        view2131231654.setOnClickListener(null);
        view2131231654 = null;

        view2131231666.setOnClickListener(null);
        view2131231666 = null;

        view2131231664.setOnClickListener(null);
        // Once every field is null, this binding holds no views.
        view2131231664 = null;
    }

}
