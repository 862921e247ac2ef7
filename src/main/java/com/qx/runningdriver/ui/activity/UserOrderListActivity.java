/*
 * Shows the user's orders and lets them change the rental city shared through CityHolder. The same
 * lazily built CityPickPresenter is returned from createPresenter and used for every loadOrders
 * call, and its results arrive in showOrders, showOrdersError and showCities. LoadSir wraps the
 * refresh layout, so the list area can switch between content, an empty page and an error page
 * with retry. The city dialog is built once, from the first non-empty city load, and is reused
 * afterwards. Picking a city writes it to CityHolder and to the on-screen label.
 */
package com.qx.runningdriver.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.Transport;
import com.qx.commonlib.base.BaseMvpActivity;
import app.helper.ToastUtils;
import com.qx.runningdriver.R;
import app.ui.state.EmptyCallback;
import com.qx.runningdriver.callback.ErrorCallback;
import app.common.config.CityHolder;
import com.qx.runningdriver.model.CityBean;
import com.qx.runningdriver.model.OrderListBean;
import app.ui.adapter.OrderListAdapter;
import app.driver.presenter.CityPickPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.HashMap;
import java.util.List;

public final class UserOrderListActivity extends BaseMvpActivity<CityPickPresenter> implements CityPickPresenter.OrderListView {
    // Property metadata for the lazily created presenter
    public static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UserOrderListActivity.class), "orderListPresenter", "getOrderListPresenter()Lcom/qx/runningdriver/ui/presenter/OrderListPresenter;"))};
    public static final Companion Companion;
    /**
     * Backing map for _$_findCachedViewById, from view id to view, created on the first lookup.
     */
    public HashMap _$_findViewCache;
    /**
     * Stays null until showCities receives a non-empty list, and showCityDialog uses that null to
     * choose between loading cities and reopening the dialog.
     */
    public AlertDialog cityDialog;
    public OrderListAdapter orderListAdapter;
    /**
     * Set by initLoadService, and showOrders and showOrdersError dereference it, so it must exist
     * before any order result arrives.
     */
    public LoadService<Object> loadService;
    /**
     * LazyKt.lazy builds the presenter on the first getValue, so createPresenter and
     * getOrderListPresenter both get the same instance.
     */
    public final Lazy orderListPresenterDelegate = LazyKt.lazy(new OrderListPresenterInitializer());

    /**
     * Both bound buttons route here, and the id decides whether to close the screen or open the
     * city picker; any other id is ignored.
     */
    @OnClick({R.id.back_button, R.id.city_button})
    public final void onClickView(View view) {
        int id = view.getId();
        if (id == R.id.back_button) {
            finish();
        } else if (id == R.id.city_button) {
            showCityDialog();
        }
    }

    public final void showCityDialog() {
        // The first tap, or any tap after a failed or empty city load, asks the presenter for
        // cities, and the dialog then comes back through showCities. Later taps reopen the stored
        // dialog without loading again.
        if (cityDialog == null) {
            presenter.loadCities();
        } else {
            cityDialog.show();
        }
    }

    @Override
    public void showOrders(List<OrderListBean> orderListBeans) {
        // An empty result shows the city label and the empty page, whose jump button leads toward
        // renting; the adapter keeps whatever list it already had.
        if (orderListBeans.size() == 0) {
            TextView textView = (TextView) _$_findCachedViewById(R.id.rent_tv_city);
            textView.setVisibility(View.VISIBLE);
            this.loadService.showCallback(EmptyCallback.class);
            return;
        }
        // A non-empty result hides the city label and replaces the adapter's whole list, since
        // this screen has no paging.
        this.loadService.showSuccess();
        TextView textView = (TextView) _$_findCachedViewById(R.id.rent_tv_city);
        textView.setVisibility(View.GONE);
        this.orderListAdapter.setDataList(orderListBeans);
    }

    @Override
    public void showCities(List<CityBean> list) {
        // A null or empty list leaves cityDialog null and shows a toast, so the next city tap
        // tries to load the cities again.
        if (list != null && !list.isEmpty()) {
            // Adapts the selection callback to the Function1 the presenter takes, returning Unit
            // as that interface requires.
            final class CitySelectedListener extends Lambda<Unit> implements Function1<CityBean, Unit> {
                CitySelectedListener() {
                    super(1);
                }

                @Override
                public Unit invoke(CityBean city) {
                    onCitySelected(city);
                    return Unit.INSTANCE;
                }

                public final void onCitySelected(CityBean city) {
                    // The choice is stored globally in CityHolder, which CityCheckClickListener
                    // checks before it opens the product list.
                    CityHolder.INSTANCE.setCity(city);
                    TextView textView = (TextView) UserOrderListActivity.this._$_findCachedViewById(R.id.rent_tv_city);
                    textView.setText(city.getCityName());
                    // The field is read at selection time rather than captured, because cityDialog
                    // is only assigned after presenter.showCityDialog returns. The null check
                    // covers a selection made before that assignment.
                    AlertDialog alertDialog = UserOrderListActivity.this.cityDialog;
                    if (alertDialog != null) {
                        alertDialog.cancel();
                    }
                }
            }
            this.cityDialog = presenter.showCityDialog(this, list, new CitySelectedListener());
            return;
        }
        ToastUtils.showToast("获取城市列表失败", new Object[0]);
    }

    public final void initView() {
        initLoadService();
        ((SmartRefreshLayout) _$_findCachedViewById(R.id.user_order_list_refresh)).setEnableRefresh(false);
        ((SmartRefreshLayout) _$_findCachedViewById(R.id.user_order_list_refresh)).setEnableLoadMore(false);
        // Fills the city label from an earlier choice kept in CityHolder; with no city set, the
        // label keeps its layout text.
        if (CityHolder.INSTANCE.getCity() != null) {
            TextView textView = (TextView) _$_findCachedViewById(R.id.rent_tv_city);
            CityBean city = CityHolder.INSTANCE.getCity();
            textView.setText(city != null ? city.getCityName() : null);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.user_order_list_rv);
        recyclerView.setLayoutManager(linearLayoutManager);
        this.orderListAdapter = new OrderListAdapter(this);
        recyclerView.setAdapter(this.orderListAdapter);
    }

    public final void initLoadService() {
        LoadSir.Builder builder = new LoadSir.Builder();
        builder.addCallback(new EmptyCallback(0, 1, null));
        builder.addCallback(new ErrorCallback(0, 1, null));
        LoadSir loadSir = builder.build();
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) _$_findCachedViewById(R.id.user_order_list_refresh);
        // register wraps the refresh layout in LoadSir's container, so each callback replaces only
        // the list area.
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
                                // Retry reloads the orders through the lazy presenter.
                                getOrderListPresenter().loadOrders();
                            }
                        });
                    }
                }
            }
        });
        // Fills the empty page with an image, a message and a visible "我要租车" jump button. The
        // button goes through CityCheckClickListener, so it opens the product list only once a
        // city is chosen.
        register.setCallBack(EmptyCallback.class, new Transport() {
            @Override
            public void order(Context context, View view) {
                ((ImageView) view.findViewById(R.id.load_image_iv)).setImageResource(2131165615);
                ((TextView) view.findViewById(R.id.load_content_tv)).setText(UserOrderListActivity.this.getString(2131689586));
                ((TextView) view.findViewById(R.id.load_jump)).setText("我要租车");
                ((TextView) view.findViewById(R.id.load_jump)).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.load_jump)).setOnClickListener(new CityCheckClickListener(context));
            }
        });
        this.loadService = register;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427378);
        // setContentView runs initView first, so loadService and the adapter exist before
        // loadOrders can report back.
        getOrderListPresenter().loadOrders();
    }

    /**
     * Hides the city label and swaps the list area for the error page, whose retry button calls
     * loadOrders again.
     */
    @Override
    public void showOrdersError() {
        TextView textView = (TextView) _$_findCachedViewById(R.id.rent_tv_city);
        textView.setVisibility(View.GONE);
        this.loadService.showCallback(ErrorCallback.class);
    }

    @Override
    public CityPickPresenter createPresenter() {
        return getOrderListPresenter();
    }

    /**
     * The KProperty read is only the delegated-property metadata; the presenter itself comes from
     * the Lazy and is created on the first call.
     */
    public final CityPickPresenter getOrderListPresenter() {
        Lazy lazy = this.orderListPresenterDelegate;
        KProperty kProperty = delegatedProperties[0];
        return (CityPickPresenter) lazy.getValue();
    }

    // Caches looked-up views by id
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        // A cache hit returns at once. A miss calls findViewById and stores the result; a null
        // result is stored too, but because get then returns null, that id is looked up again on
        // the next call.
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    final class OrderListPresenterInitializer extends Lambda<CityPickPresenter> implements Function0<CityPickPresenter> {
        OrderListPresenterInitializer() {
            super(0);
        }

        @Override
        public final CityPickPresenter invoke() {
            // Passes this activity, which implements CityPickPresenter.OrderListView, to the
            // presenter.
            return new CityPickPresenter(UserOrderListActivity.this);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Opens this screen from any Context with an explicit Intent that carries no extras.
         */
        public final void start(Context context) {
            context.startActivity(new Intent(context, UserOrderListActivity.class));
        }
    }

    static {
        Companion = new Companion(null);
    }
}
