/*
 * Lists the current city's products in a two-column grid, loading 10 items per page from the API
 * and appending each page to the adapter. onCreate closes the page when no city is held; otherwise
 * it builds the grid, installs pull-to-refresh and loads page 1. Each refresh advances pageIndex
 * and calls loadProducts. A successful load ends the refresh animation and appends the items,
 * while a failed one steps the index back and ends the animation. Tapping an item opens the detail
 * page with that item's id.
 */
package com.qx.runningdriver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qx.commonlib.base.BaseActivity;
import com.qx.runningdriver.R;
import com.qx.runningdriver.model.CityBean;
import com.qx.runningdriver.model.ProductItemBean;
import com.qx.runningdriver.model.WanJunPageBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import network.RequestComposer;
import app.core.common.observer.ResponseObserver;
import app.helper.AppLogger;
import app.helper.DimenUtils;
import app.city.ApiProvider;
import app.common.config.CityHolder;
import app.ui.adapter.ProductAdapter;
import app.common.widget.SpaceItemDecoration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.HashMap;

public final class ProductListActivity extends BaseActivity {
    public static final class Companion {

        public final void launch(Context context) {
            context.startActivity(new Intent(context, ProductListActivity.class));
        }

    }

    public static final Companion Companion = new Companion();

    public HashMap _$_findViewCache;

    public ProductAdapter productListAdapter;

    /**
     * Starts at page 1. Each pull-to-refresh raises it by one before loading; a failed load
     * steps it back.
     */
    public int pageIndex = 1;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(2131427374);

        // Without a city there is nothing to query, so the page closes before any view setup.
        if (CityHolder.INSTANCE.getCity() == null) {
            AppLogger.debug(this.tag, "cityId empty!");
            this.finish();
            return;
        }

        initRecyclerView();
        initRefresh();
        loadProducts();
    }

    public View findView(int id) {
        if (this._$_findViewCache == null)
            this._$_findViewCache = new HashMap();
        // The int id is boxed for the lookup; a miss falls back to findViewById and caches the
        // result.
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public final void initRecyclerView() {

        // Two spans per row, scrolling vertically.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        RecyclerView recyclerView = (RecyclerView)findView(R.id.car_list_rv);
        recyclerView.setLayoutManager(layoutManager);

        // The dp values are converted to pixels before the decoration receives them.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration((Context)this, 2131034427,
                DimenUtils.dpToPx(10), DimenUtils.dpToPx(20));
        ((RecyclerView)findView(R.id.car_list_rv)).addItemDecoration((RecyclerView.ItemDecoration)spaceItemDecoration);

        productListAdapter = new ProductAdapter(this);
        productListAdapter.setItemClick(new Function1<ProductItemBean, Unit>() {
            @Override
            public Unit invoke(ProductItemBean it) {
                // Passes the tapped item's id, which ProductDetailActivity needs to be non-blank
                // or it closes itself.
                ProductDetailActivity.Companion.launch((Context)ProductListActivity.this, it.getId());
                return Unit.INSTANCE;
            }
        });

        recyclerView.setAdapter(productListAdapter);
    }

    public final void initRefresh() {
        ((SmartRefreshLayout)this.findView(R.id.car_list_refreshLayout)).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public final void onRefresh(RefreshLayout it) {
                // A pull fetches the next page rather than reloading page 1, and its results are
                // appended, so the list grows with each pull.
                ProductListActivity.this.setPageIndex(ProductListActivity.this.getPageIndex() + 1);
                ProductListActivity.this.loadProducts();
            }
        });
    }

    public final void loadProducts() {
        CityBean city = CityHolder.INSTANCE.getCity();
        // A missing city becomes an empty id instead of null.
        String cityId = city == null ? null : city.getCityId();
        if (cityId == null)
            cityId = "";
        ApiProvider.getApi().getProductList(cityId, pageIndex, 10)
                .compose(RequestComposer.composeActivityFull(this))
                .subscribe(new ResponseObserver<WanJunPageBean<ProductItemBean>>() {
                    @Override
                    public void onSuccess(WanJunPageBean<ProductItemBean> result) {
                        super.onSuccess(result);
                        ((SmartRefreshLayout)ProductListActivity.this.findView(R.id.car_list_refreshLayout)).finishRefresh();
                        // addData appends, so earlier pages stay in the list.
                        ProductListActivity.this.getProductListAdapter().addData(result.getList());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // A failed pull for page 3 resets pageIndex to 2, so the next pull asks
                        // for page 3 again.
                        ProductListActivity.this.setPageIndex(ProductListActivity.this.getPageIndex() - 1);
                        ((SmartRefreshLayout)ProductListActivity.this.findView(R.id.car_list_refreshLayout)).finishRefresh();
                    }
                });
    }

    public final ProductAdapter getProductListAdapter() {
        return productListAdapter;
    }

    public final int getPageIndex() {
        return pageIndex;
    }

    public final void setPageIndex(int newIndex) { pageIndex = newIndex; }
}
