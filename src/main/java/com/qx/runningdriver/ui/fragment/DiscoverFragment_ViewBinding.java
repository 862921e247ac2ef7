/*
 * Connects four views in DiscoverFragment's layout to its onClickView when built, and disconnects
 * them in unbind. Every click handler passes the tapped view on, so onClickView must tell the four
 * apart by id.
 */
package com.qx.runningdriver.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qx.runningdriver.R;

public final class DiscoverFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind; a second unbind throws because of
     * this.
     */
    public DiscoverFragment target;

    public View view2131230933;

    public View view2131230939;

    public View view2131230935;

    public View view2131230943;

    public DiscoverFragment_ViewBinding(final DiscoverFragment target, View source) {
        this.target = target;

        // One variable serves all four lookups; each result is also kept in its own field so that
        // unbind can reach it.
        View viewNode;
        // findRequiredView throws when the id is absent from source, so a layout lacking any of
        // these four views fails here rather than on a click.
        viewNode = Utils.findRequiredView(source, R.id.discover_filter_tv_area, "method 'onClickView'");
        view2131230933 = viewNode;
        viewNode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        viewNode = Utils.findRequiredView(source, R.id.discover_filter_tv_sort, "method 'onClickView'");
        view2131230939 = viewNode;
        viewNode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        viewNode = Utils.findRequiredView(source, R.id.discover_filter_tv_type, "method 'onClickView'");
        view2131230935 = viewNode;
        viewNode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        viewNode = Utils.findRequiredView(source, R.id.tv_wait_review, "method 'onClickView'");
        view2131230943 = viewNode;
        viewNode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });

    }

    @Override
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listeners drops their captured reference to the fragment, and nulling the
        // fields releases the views.
        this.view2131230933.setOnClickListener(null);
        this.view2131230933 = null;
        this.view2131230939.setOnClickListener(null);
        this.view2131230939 = null;
        this.view2131230935.setOnClickListener(null);
        this.view2131230935 = null;
        this.view2131230943.setOnClickListener(null);
        this.view2131230943 = null;

    }
}
