/*
 * Shows a paged list of ReviewListBean items in a RecyclerView inside a SmartRefreshLayout. Pages
 * are fetched through MyReviewListPresenter, which reports back through showReviews or
 * showReviewError. The fields page and loadingMore hold the paging state: onRefresh and the
 * empty-view tap reset them to page 1, and onLoadMore advances them. The result callbacks read
 * loadingMore to either append or replace rows and to close the matching refresh or load-more
 * indicator. A LoadSir service over the refresh layout shows an EmptyCallback view when a
 * non-append load fails, and tapping its description text reloads from page 1.
 */
package com.qx.runningdriver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.Transport;
import com.qx.commonlib.base.BaseMvpActivity;
import com.qx.runningdriver.R;
import com.qx.runningdriver.model.ReviewListBean;
import com.qx.runningdriver.ui.widget.PoiItemDetailPage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.ui.state.EmptyCallback;
import app.update.VoicePlayer;
import app.ui.adapter.MyReviewAdapter;
import app.driver.presenter.MyReviewListPresenter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.HashMap;
import java.util.List;

public final class MyReviewActivity extends BaseMvpActivity<MyReviewListPresenter> implements MyReviewListPresenter.ReviewView, OnRefreshListener,
        OnLoadMoreListener {

    /**
     * Holds one reflection reference for the lazily created presenter property, built once in the
     * static block.
     */
    public static final KProperty[] $$delegatedProperties;
    public static final Launcher Companion;
    /**
     * Created on first access through PresenterProvider, so the presenter is built once per
     * activity, with this activity as its view.
     */
    public final Lazy reviewListPresenter$delegate = LazyKt.lazy(new PresenterProvider());
    /**
     * One-based page number sent to the presenter; starts at 1 and is stepped back by
     * showReviewError when a load-more fails.
     */
    public int page = 1;
    /**
     * True while the pending request is a load-more; showReviews uses it to choose between
     * appending and replacing rows.
     */
    public boolean loadingMore;
    public MyReviewAdapter reviewListAdapter;
    /**
     * Stays true only until the first pull-to-refresh or load-more; while true, updateEmptyView
     * switches between the empty layout and the list.
     */
    public boolean firstLoad = true;
    public LoadService<Object> loadService;
    /**
     * Lazily created cache of views by id, used by findView.
     */
    public HashMap viewCache;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl reference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MyReviewActivity.class),
                "reviewListPresenter", "getReviewListPresenter()Lcom/qx/runningdriver/ui/presen" +
                "ter/MyReviewListPresenter;");
        Reflection.property1(reference);
        properties[0] = reference;
        $$delegatedProperties = properties;
        // Single shared Launcher used to start this screen.
        Companion = new Launcher(null);
    }

    final class PresenterProvider extends Lambda<MyReviewListPresenter> implements Function0<MyReviewListPresenter> {
        @Override
        public final MyReviewListPresenter invoke() {
            return new MyReviewListPresenter(MyReviewActivity.this);
        }

        PresenterProvider() {
            super(0);
        }
    }

    /**
     * Returns the lazily created presenter; the first call constructs it through
     * PresenterProvider.
     */
    public final MyReviewListPresenter getReviewListPresenter() {
        Lazy lazy = this.reviewListPresenter$delegate;
        KProperty kProperty = $$delegatedProperties[0];
        return (MyReviewListPresenter) lazy.getValue();
    }

    @Override
    public MyReviewListPresenter createPresenter() {
        // Hands BaseMvpActivity the same lazy instance, so the base class and this activity share
        // one presenter.
        return getReviewListPresenter();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131427367);
        // Views and the load service must exist before the first load, because the result
        // callbacks use the adapter and the load service.
        initView();
        loadPage();
    }

    public final void initView() {
        initLoadService();
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) findView(R.id.review_list_refresh);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView recyclerView = (RecyclerView) findView(R.id.review_list_rv);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "review_list_rv");
        recyclerView.setLayoutManager(linearLayoutManager);
        this.reviewListAdapter = new MyReviewAdapter(this);
        // Stable ids let RecyclerView keep item identity across replaceItems and addItems; this
        // requires the adapter to supply real item ids.
        this.reviewListAdapter.setHasStableIds(true);
        recyclerView.setAdapter(this.reviewListAdapter);
        // Tapping a row opens the full-screen POI detail for that row's poi id.
        this.reviewListAdapter.setOnItemClick(new PoiItemClickListener());
    }

    /**
     * One-argument callback given to the adapter; invoke casts the item to ReviewListBean and
     * returns Unit.
     */
    final class PoiItemClickListener extends Lambda implements Function1 {

        @Override
        public Object invoke(Object obj) {
            onItemClick((ReviewListBean) obj);
            return Unit.INSTANCE;
        }

        public final void onItemClick(ReviewListBean reviewListBean) {
            // Throws if the adapter passes null, since the item's poi id is needed.
            Intrinsics.checkParameterIsNotNull(reviewListBean, "it");
            // the second argument is the default distance, -1
            ((PoiItemDetailPage) findView(R.id.poiDetailView)).loadPoiItemFullScreen(reviewListBean.getPoi_id(), -1);
        }

        PoiItemClickListener() {
            super(1);
        }
    }

    public final void loadPage() {
        // Requests the current page; the presenter answers through showReviews or showReviewError.
        getReviewListPresenter().loadReviews(this, this.page);
    }

    public final void initLoadService() {
        LoadSir.Builder builder = new LoadSir.Builder();
        // mask 1: the constructor argument takes its default value
        builder.addCallback(new EmptyCallback(0, 1, null));
        // Registering the refresh layout makes it the area LoadSir swaps for the empty callback
        // view.
        LoadService<Object> service = builder.build().register((SmartRefreshLayout) findView(R.id.review_list_refresh));
        // Runs EmptyViewTransport against the empty callback's view so its text can serve as a
        // retry control.
        service.setCallBack(EmptyCallback.class, new EmptyViewTransport());
        Intrinsics.checkExpressionValueIsNotNull(service, "loadSir.register(review_…         }\n            })");
        this.loadService = service;
    }

    /**
     * Sets up the retry tap on the empty callback's view; a null view or a missing empty_desc_tv
     * leaves no click handler.
     */
    final class EmptyViewTransport implements Transport {
        @Override
        public void order(Context context, View view) {
            if (view != null) {
                TextView textView = (TextView) view.findViewById(R.id.empty_desc_tv);
                if (textView != null) {
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // Retry acts like a refresh: back to page 1, replacing rather than
                            // appending. firstLoad is left unchanged, so the empty-layout check
                            // still runs only if no refresh or load-more has happened.
                            page = 1;
                            loadingMore = false;
                            loadPage();
                        }
                    });
                }
            }
        }

        EmptyViewTransport() {
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        Intrinsics.checkParameterIsNotNull(refreshLayout, "refreshLayout");
        // Advances before the request and is undone on failure. For example, page 2 goes to 3, the
        // load fails, it returns to 2, and the next load-more asks for 3 again.
        this.page++;
        this.loadingMore = true;
        // Any user-driven load ends the first-load phase, so later empty pages no longer swap in
        // the empty layout.
        this.firstLoad = false;
        loadPage();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Intrinsics.checkParameterIsNotNull(refreshLayout, "refreshLayout");
        // Restarting at page 1 with loadingMore false makes showReviews replace the whole list.
        this.page = 1;
        this.loadingMore = false;
        this.firstLoad = false;
        loadPage();
    }

    @Override
    public void showReviews(List<ReviewListBean> list) {
        Intrinsics.checkParameterIsNotNull(list, "lists");
        // Runs before the rows are bound, so an empty first result hides the list and shows the
        // empty layout.
        updateEmptyView(list);
        LoadService<Object> loadService = this.loadService;
        if (loadService != null) {
            // Clears any empty callback left by an earlier failed load.
            loadService.showSuccess();
            if (this.loadingMore) {
                MyReviewAdapter adapter = this.reviewListAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("reviewListAdapter");
                    throw null;
                }
                // Appends the new page and closes only the load-more indicator.
                adapter.addItems(list);
                ((SmartRefreshLayout) findView(R.id.review_list_refresh)).finishLoadMore();
                return;
            }
            MyReviewAdapter adapter = this.reviewListAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("reviewListAdapter");
                throw null;
            }
            // Replaces all rows with the fetched page and closes the refresh indicator.
            adapter.replaceItems(list);
            ((SmartRefreshLayout) findView(R.id.review_list_refresh)).finishRefresh();
            return;
        }
        // Reached only if initLoadService never ran.
        Intrinsics.throwUninitializedPropertyAccessException("loadService");
        throw null;
    }

    public final void updateEmptyView(List<ReviewListBean> list) {
        // Only the first load switches between the empty layout and the list. For example, an
        // empty first page hides the refresh layout, but empty results after any refresh or
        // load-more change nothing here.
        if (this.firstLoad) {
            // Null and zero-size lists both count as empty.
            if (list == null || list.size() == 0) {
                TextView textView = (TextView) findView(R.id.empty_list_layout);
                Intrinsics.checkExpressionValueIsNotNull(textView, "empty_list_layout");
                textView.setVisibility(View.VISIBLE);
                SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) findView(R.id.review_list_refresh);
                Intrinsics.checkExpressionValueIsNotNull(smartRefreshLayout, "review_list_refresh");
                smartRefreshLayout.setVisibility(View.GONE);
            } else {
                TextView textView = (TextView) findView(R.id.empty_list_layout);
                Intrinsics.checkExpressionValueIsNotNull(textView, "empty_list_layout");
                textView.setVisibility(View.GONE);
                SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) findView(R.id.review_list_refresh);
                Intrinsics.checkExpressionValueIsNotNull(smartRefreshLayout, "review_list_refresh");
                smartRefreshLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showReviewError() {
        // A failed load-more keeps the rows already shown, undoes the page step and marks the
        // load-more as failed.
        if (this.loadingMore) {
            this.page--;
            ((SmartRefreshLayout) findView(R.id.review_list_refresh)).finishLoadMore(false);
            return;
        }
        ((SmartRefreshLayout) findView(R.id.review_list_refresh)).finishRefresh(false);
        LoadService<Object> loadService = this.loadService;
        if (loadService != null) {
            loadService.showCallback(EmptyCallback.class);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("loadService");
            throw null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the VoicePlayer instance returned by getInstance when this screen is destroyed.
        VoicePlayer.Companion.getInstance().release();
    }

    /**
     * Static entry point for this screen; start launches it with no extras.
     */
    public static final class Launcher {
        public Launcher() {
        }

        public final void start(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            context.startActivity(new Intent(context, MyReviewActivity.class));
        }

        /**
         * Delegates to the no-argument constructor; the static block uses it to build Companion.
         */
        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Looks each view up once and caches it by id.
     */
    public View findView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        // A null result is stored too but reads back as a miss, so that id is looked up again on
        // the next call.
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }
}
