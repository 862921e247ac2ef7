/*
 * Lists bills filtered by one of two types, chosen through a two-tab radio group with a line
 * indicator that slides under the selected tab. LoadSir wraps the refresh layout and switches
 * between the list, an empty view and an error view with a retry action. The presenter is created
 * lazily and shared through getBillListPresenter. onCreate sets up LoadSir before anything else,
 * because fetchBills leads to showBillList or showBillListError, and both use loadService.
 */
package com.qx.runningdriver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.Transport;
import com.qx.commonlib.base.BaseMvpActivity;
import app.helper.DimenUtils;
import com.qx.runningdriver.R;
import app.ui.state.EmptyCallback;
import com.qx.runningdriver.callback.ErrorCallback;
import com.qx.runningdriver.model.BillListBean;
import app.ui.adapter.BillAdapter;
import app.driver.presenter.BillListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BillListActivity extends BaseMvpActivity<BillListPresenter> implements BillListPresenter.BillListView {

    public BillAdapter billListAdapter;
    /**
     * Starts at 2 to match the pending tab; the overdue tab sets it to 3, and fetchBills sends
     * whatever value is current.
     */
    public int billType;
    public int screenWidth;
    public int indicatorWidth;
    public LoadService<Object> loadService;
    /**
     * Builds the presenter on first getValue and returns that same instance afterwards, so
     * createPresenter and fetchBills use one object.
     */
    public final Lazy<BillListPresenter> billListPresenter$delegate;

    public static final Launcher LAUNCHER = new Launcher();
    public HashMap _$_findViewCache;

    public BillListActivity() {
        billListPresenter$delegate = LazyKt.lazy(new PresenterFactory());
        billType = 2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427358);
        initLoadSir();
        initIndicator();
        initRecyclerView();
        fetchBills();
    }

    public final void initLoadSir() {
        LoadSir.Builder builder = new LoadSir.Builder();
        builder.addCallback(new EmptyCallback(0, 1, null));
        builder.addCallback(new ErrorCallback(0, 1, null));
        LoadService service = builder
                .build()
                .register((SmartRefreshLayout) _$_findCachedViewById(R.id.bill_list_refresh));
        // On the error view, the action text retries fetchBills with the current bill type.
        service.setCallBack(ErrorCallback.class, new Transport() {
            @Override
            public void order(Context context, View view) {
                if (view != null) {
                    TextView actionTv = (TextView) view.findViewById(R.id.action_tv);
                    if (actionTv != null) {
                        actionTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View clicked) {
                                fetchBills();
                            }
                        });
                    }
                }
            }
        });
        // Replaces the empty view's image and text with this screen's own resources.
        service.setCallBack(EmptyCallback.class, new Transport() {
            @Override
            public void order(Context context, View view) {
                ((ImageView) view.findViewById(R.id.load_image_iv)).setImageResource(2131165282);
                ((TextView) view.findViewById(R.id.load_content_tv)).setText(getString(2131689522));
            }
        });
        this.loadService = service;
    }

    public final void initIndicator() {
        this.screenWidth = DimenUtils.getDisplayMetrics().widthPixels;
        View indicator = _$_findCachedViewById(R.id.bill_list_line_indicator);
        // The indicator's width is known only after layout, so positioning waits for the first
        // layout pass.
        indicator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View indicatorView = _$_findCachedViewById(R.id.bill_list_line_indicator);
                indicatorWidth = indicatorView.getWidth();
                layoutIndicator(0);
                View indicatorLine = _$_findCachedViewById(R.id.bill_list_line_indicator);
                // The listener removes itself, so later layout passes do not move the indicator
                // back to the first tab.
                indicatorLine.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        initRadioGroup();
    }

    public final void initRadioGroup() {
        RadioGroup radioGroup = (RadioGroup) _$_findCachedViewById(R.id.bill_list_rg);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id not listed below leaves billType unchanged and moves the indicator to the
                // first tab.
                int position = 0;
                switch (checkedId) {
                    case R.id.bill_type_cb_overdue:
                        billType = 3;
                        position = 1;
                        break;
                    case R.id.bill_type_cb_pending:
                        billType = 2;
                        break;
                }
                layoutIndicator(position);
                fetchBills();
            }
        });
    }

    public final void initRecyclerView() {
        ((SmartRefreshLayout) _$_findCachedViewById(R.id.bill_list_refresh)).setEnableRefresh(false);
        ((SmartRefreshLayout) _$_findCachedViewById(R.id.bill_list_refresh)).setEnableLoadMore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.bill_list_rv);
        recyclerView.setLayoutManager(linearLayoutManager);
        this.billListAdapter = new BillAdapter(this);
        recyclerView.setAdapter(this.billListAdapter);
    }

    // moves the indicator line under the tab at the given position
    public final void layoutIndicator(int position) {
        // Each tab is half the screen wide, and the line is centered inside its tab. With a width
        // of 1080 and an indicator of 100, the offset is (540 - 100) / 2 = 220, giving 220 for
        // position 0 and 760 for position 1. All of this uses integer division.
        int offset = ((this.screenWidth / 2) - this.indicatorWidth) / 2;
        View indicator = _$_findCachedViewById(R.id.bill_list_line_indicator);
        indicator.setTranslationX((this.screenWidth / 2) * position + offset);
    }

    @Override
    public BillListPresenter createPresenter() {
        return getBillListPresenter();
    }

    public final BillListPresenter getBillListPresenter() {
        return this.billListPresenter$delegate.getValue();
    }

    public final void fetchBills() {
        getBillListPresenter().loadBillList(this.billType);
    }

    @Override
    public void showBillList(List<BillListBean> billLists) {
        // An empty result shows the empty view and leaves the adapter's earlier data unchanged
        // underneath it.
        if (billLists.size() == 0) {
            this.loadService.showCallback(EmptyCallback.class);
            return;
        }
        this.loadService.showSuccess();
        this.billListAdapter.setData(billLists);
    }

    @Override
    public void showBillListError() {
        this.loadService.showCallback(ErrorCallback.class);
    }

    /**
     * The factory passed to LazyKt.lazy; invoke runs at most once, when the presenter is first
     * requested.
     */
    private final class PresenterFactory extends Lambda<BillListPresenter> implements Function0<BillListPresenter> {
        PresenterFactory() {
            super(0);
        }

        @Override
        public final BillListPresenter invoke() {
            return new BillListPresenter(BillListActivity.this);
        }
    }

    public static final class Launcher {
        public Launcher() {
        }

        public final void start(Context context) {
            context.startActivity(new Intent(context, BillListActivity.class));
        }
    }

    // looks up a view once and caches it by id
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
