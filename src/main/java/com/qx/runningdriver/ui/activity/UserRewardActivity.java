/*
 * Shows the user's reward total and a paged list of reward items, loaded through a lazily created
 * RewardPresenter. page and isLoadingMore are shared state: onResume and pull-to-refresh reset to
 * page 1 and replace the list, while load-more moves to the next page and appends. requestData
 * always sends the current page. Responses go to showReward, which redraws the summary and then
 * the items, or to showRewardError, which undoes a failed load-more or shows LoadSir's error page
 * with retry. onCreate runs initView before onResume makes the first request, so loadService
 * already exists when a response arrives.
 */
package com.qx.runningdriver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.Transport;
import com.qx.commonlib.base.BaseMvpActivity;
import com.qx.commonlib.utils.MoneyUtils;
import com.qx.runningdriver.R;
import com.qx.runningdriver.callback.ErrorCallback;
import com.qx.runningdriver.model.Item;
import com.qx.runningdriver.model.UserRewardBean;
import app.ui.adapter.RewardAdapter;
import app.driver.presenter.RewardPresenter;
import app.update.CustomNumberSpans;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.HashMap;
import java.util.List;

public final class UserRewardActivity extends BaseMvpActivity<RewardPresenter> implements RewardPresenter.RewardView, OnRefreshListener, OnLoadMoreListener {
    // Property metadata for the lazily created presenter
    public static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UserRewardActivity.class), "userRewardPresenter", "getUserRewardPresenter()Lcom/qx/runningdriver/ui/presenter/UserRewardPresenter;"))};
    public static final Companion Companion;
    public HashMap _$_findViewCache;
    public LoadService<Object> loadService;
    public final Lazy userRewardPresenterDelegate = LazyKt.lazy(new UserRewardPresenterInitializer());
    public RewardAdapter userRewardAdapter;
    /**
     * True while the last request was a load-more. It chooses between append and replace in
     * showRewardItems and the recovery path in showRewardError, and only onRefresh and onResume
     * clear it.
     */
    public boolean isLoadingMore;
    /**
     * The 1-based page last requested, which requestData sends unchanged.
     */
    public int page = 1;
    /**
     * Passed with highlightStyle to CustomNumberSpans when the total is formatted.
     */
    public final int highlightColor = 2131100072;
    public final int highlightStyle = 2131034421;

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh starts again from page 1 and clears load-more, so the response replaces
        // the list.
        page = 1;
        isLoadingMore = false;
        requestData();
    }

    public final void initView() {
        initListeners();
        initLoadService();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.user_reward_list_rv);
        recyclerView.setLayoutManager(layoutManager);
        this.userRewardAdapter = new RewardAdapter(this);
        recyclerView.setAdapter(this.userRewardAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads on every resume, including the first, which is why onCreate makes no request. Each
        // resume reloads from the first page, so pages loaded before leaving are not appended again.
        page = 1;
        isLoadingMore = false;
        requestData();
    }

    public final void requestData() {
        // Sends whatever page holds. Callers set page and isLoadingMore first, so the response is
        // handled as either a refresh or an append.
        getUserRewardPresenter().loadReward(this.page);
    }

    /**
     * Registers this activity for refresh and load-more, and opens UserInfoActivity from the
     * jump_user_info row.
     */
    public final void initListeners() {
        ((SmartRefreshLayout) _$_findCachedViewById(R.id.user_reward_list_refresh)).setOnRefreshListener(this);
        ((SmartRefreshLayout) _$_findCachedViewById(R.id.user_reward_list_refresh)).setOnLoadMoreListener(this);
        ((SmartRefreshLayout) _$_findCachedViewById(R.id.user_reward_list_refresh)).setEnableLoadMore(true);
        ((LinearLayout) _$_findCachedViewById(R.id.jump_user_info)).setOnClickListener(new UserInfoClickListener(this));
    }

    public final void showSummary(UserRewardBean userRewardBean) {
        double totalAmount = userRewardBean.getOther().getTotal_amount();
        String tel = userRewardBean.getOther().getTel();
        // isComplete picks which of two views is shown: the info jump row when false, and the
        // service phone text when true.
        boolean isComplete = userRewardBean.getOther().is_complete();
        // The total gets a currency symbol, is put into a string resource, and is then styled by
        // CustomNumberSpans with the highlight style and color.
        String totalText = getString(2131689679, new Object[]{MoneyUtils.formatMoneyWithSymbol(totalAmount)});
        SpannableStringBuilder totalSpan = CustomNumberSpans.Companion.buildCustomNumberText(this, totalText, this.highlightStyle, this.highlightColor);
        TextView totalView = (TextView) _$_findCachedViewById(R.id.user_reward_total_money);
        totalView.setText(totalSpan);
        LinearLayout jumpInfoLayout = (LinearLayout) _$_findCachedViewById(R.id.user_reward_jump_info);
        jumpInfoLayout.setVisibility(isComplete ? View.GONE : View.VISIBLE);
        TextView phoneView = (TextView) _$_findCachedViewById(R.id.user_reward_service_phone);
        phoneView.setVisibility(isComplete ? View.VISIBLE : View.GONE);
        phoneView.setText(getString(2131689885));
    }

    @Override
    public void showReward(UserRewardBean userRewardBean) {
        // Any success, including a load-more page, restores the list area from the error page, and
        // the summary is redrawn from every response.
        this.loadService.showSuccess();
        showSummary(userRewardBean);
        showRewardItems(userRewardBean);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427379);
        initView();
    }

    @Override
    public RewardPresenter createPresenter() {
        return getUserRewardPresenter();
    }

    public final RewardPresenter getUserRewardPresenter() {
        Lazy lazy = this.userRewardPresenterDelegate;
        KProperty kProperty = delegatedProperties[0];
        return (RewardPresenter) lazy.getValue();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page moves forward before the request, and showRewardError steps it back on failure.
        // Example: with page 2 loaded, load-more asks for page 3; if that fails, page returns to
        // 2, so the next load-more asks for page 3 again.
        this.page++;
        this.isLoadingMore = true;
        requestData();
    }

    public final void initLoadService() {
        LoadSir.Builder builder = new LoadSir.Builder();
        builder.addCallback(new ErrorCallback(0, 1, null));
        LoadSir loadSir = builder.build();
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) _$_findCachedViewById(R.id.user_reward_list_refresh);
        // LoadSir wraps the refresh layout, so the error page replaces only the list area.
        LoadService<Object> register = loadSir.register(smartRefreshLayout);
        register.setCallBack(ErrorCallback.class, new Transport() {
            @Override
            public void order(Context context, View view) {
                if (view != null) {
                    TextView retryView = (TextView) view.findViewById(R.id.error_reload);
                    if (retryView != null) {
                        retryView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                // The error page appears only after a failure that was not a
                                // load-more, and then page is 1, so retry reloads the first page
                                // and replaces the list.
                                requestData();
                            }
                        });
                    }
                }
            }
        });
        this.loadService = register;
    }

    @Override
    public void showRewardError() {
        // A failed load-more keeps the list already shown and only ends the footer with a failure.
        // A failed refresh ends the header and shows the error page.
        if (this.isLoadingMore) {
            this.page--;
            ((SmartRefreshLayout) _$_findCachedViewById(R.id.user_reward_list_refresh)).finishLoadMore(false);
            return;
        }
        ((SmartRefreshLayout) _$_findCachedViewById(R.id.user_reward_list_refresh)).finishRefresh(false);
        this.loadService.showCallback(ErrorCallback.class);
    }

    public final void showRewardItems(UserRewardBean userRewardBean) {
        List<Item> items = userRewardBean.getItems();
        // A load-more appends the new items and ends the footer; any other response replaces the
        // list and ends the header refresh.
        if (this.isLoadingMore) {
            this.userRewardAdapter.addData(items);
            ((SmartRefreshLayout) _$_findCachedViewById(R.id.user_reward_list_refresh)).finishLoadMore();
            return;
        }
        this.userRewardAdapter.setData(items);
        ((SmartRefreshLayout) _$_findCachedViewById(R.id.user_reward_list_refresh)).finishRefresh();
    }

    // Caches looked-up views by id
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        // A cache hit returns at once, and a miss is looked up and stored. A stored null reads as
        // a miss, so that id is looked up again next time.
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    final class UserRewardPresenterInitializer extends Lambda<RewardPresenter> implements Function0<RewardPresenter> {
        UserRewardPresenterInitializer() {
            super(0);
        }

        @Override
        public final RewardPresenter invoke() {
            // Passes this activity, which implements RewardPresenter.RewardView, to the presenter.
            return new RewardPresenter(UserRewardActivity.this);
        }
    }

    /**
     * Holds the activity only so it can start UserInfoActivity from it on click.
     */
    static final class UserInfoClickListener implements View.OnClickListener {
        final UserRewardActivity activity;

        UserInfoClickListener(UserRewardActivity userRewardActivity) {
            this.activity = userRewardActivity;
        }

        @Override
        public final void onClick(View view) {
            UserInfoActivity.Companion.start(this.activity);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Opens the reward screen with an explicit Intent that carries no extras.
         */
        public final void start(Context context) {
            context.startActivity(new Intent(context, UserRewardActivity.class));
        }
    }

    static {
        Companion = new Companion(null);
    }
}
