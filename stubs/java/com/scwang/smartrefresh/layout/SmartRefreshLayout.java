// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served by any registry: only what this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * Pull to refresh is SwipeRefreshLayout's. Load-more: when a RecyclerView in the content scrolls
 * down to its end, the OnLoadMoreListener is called, once until finishLoadMore.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    /** Load-more is on once a listener is set, unless setEnableLoadMore decided. */
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private boolean loadingMore;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(() -> {
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        });
    }

    public RefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || !manualLoadMore;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        setEnabled(enabled);
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    public RefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    /**
     * success is ignored; SmartRefreshLayout shows a failed state for false.
     */
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh();
    }

    public RefreshLayout finishLoadMore() {
        loadingMore = false;
        return this;
    }

    /**
     * success is ignored; the library shows a failed footer for false.
     */
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore();
    }

    /** Starts a load-more as reaching the end of the list does; false if one can't start now. */
    public boolean autoLoadMore() {
        if (!enableLoadMore || loadingMore || isRefreshing() || loadMoreListener == null) {
            return false;
        }
        loadingMore = true;
        loadMoreListener.onLoadMore(this);
        return true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        watchLists(this);
    }

    private void watchLists(View view) {
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView list, int dx, int dy) {
                    if (dy > 0 && !list.canScrollVertically(1)) {
                        autoLoadMore();
                    }
                }
            });
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                watchLists(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
