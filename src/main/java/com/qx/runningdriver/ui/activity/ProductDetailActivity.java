/*
 * Shows one product: it reads a product id from the launching intent, sets up a banner pager with
 * a dot indicator, fetches the deposit amount and asks the presenter for the product detail. The
 * detail comes back through showProductDetail and is bound into the text views. The banner
 * advances on its own through a Handler loop: message 1 calls scrollToNext, which moves one page
 * and posts message 1 again after three seconds. onStart restarts that loop when images exist, and
 * onStop removes pending messages. The deposit held in price and the loaded detail are handed on
 * when the next-step view is clicked.
 */
package com.qx.runningdriver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.OnClick;

import com.qx.commonlib.base.BaseMvpActivity;
import com.qx.runningdriver.R;
import com.qx.runningdriver.model.CityBean;
import com.qx.runningdriver.model.ProductDetailBean;
import com.qx.runningdriver.model.RentTimeBean;

import network.RequestComposer;
import app.core.common.observer.ResponseObserver;
import app.helper.AppLogger;
import app.helper.DistanceFormatter;
import app.city.ApiProvider;
import app.common.config.CityHolder;
import app.ui.adapter.PhotoAdapter;
import app.driver.presenter.ProductPresenter;
import app.driver.presenter.ProductView;
import app.update.TextViewUtilsKt;

import kotlin.text.StringsKt;

import java.util.Collection;
import java.util.HashMap;

import me.relex.circleindicator.CircleIndicator3;

/**
 * Product detail page with rental and deposit information.
 *
 * Purpose:
 * Show product details, banner images and pricing, and lead to the rental flow.
 *
 * Interaction:
 * Entry => ProductListActivity. Exit => OrderFillTimeActivity.
 *
 * Parameters:
 * - productId: product identifier.
 */
public final class ProductDetailActivity extends BaseMvpActivity<ProductPresenter> implements ProductView {
    public static final class Companion {

        /**
         * Puts the id under KEY_PRODUCT_ID, the same key onCreate reads, so a caller must pass a
         * non-blank id or the page closes at once.
         */
        public final void launch(Context context, String productId) {
            Intent intent = new Intent(context, ProductDetailActivity.class);
            intent.putExtra(KEY_PRODUCT_ID, productId);
            context.startActivity(intent);
        }

    }

    public static final Companion Companion = new Companion();

    private static final String KEY_PRODUCT_ID = "KEY_PRODUCT_ID";

    /**
     * Maps view ids to views for findView; it is created lazily on the first lookup.
     */
    public HashMap _$_findViewCache;

    /**
     * onCreate replaces this with the intent extra, which may be null until the blank check runs.
     */
    public String productId = "";

    /**
     * Null until the presenter delivers the detail; the next-step click does nothing while it is
     * null.
     */
    public ProductDetailBean detailBean;

    public PhotoAdapter bannerAdapter;

    /**
     * Deposit value set by showPrice; it stays 0 when the request fails or returns an empty
     * string.
     */
    public int price;

    /**
     * Static bridge that lets the handler's message loop reach this activity's scrollToNext.
     */
    public static final void handleAutoScroll(ProductDetailActivity activity) {
        activity.scrollToNext();
    }

    // Each message 1 moves the banner one page on.
    public Handler autoScrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleAutoScroll(ProductDetailActivity.this);
        }

    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131427373);

        this.productId = getIntent().getStringExtra(KEY_PRODUCT_ID);

        boolean isEmpty;
        // Null and whitespace-only ids both count as empty, so an id of " " finishes the page.
        if (productId != null && !StringsKt.isBlank(productId))
            isEmpty = false;
        else
            isEmpty = true;

        if (isEmpty) {
            // Returning here skips initBanner, so bannerAdapter stays null in this case.
            finish();

            AppLogger.debug(tag, "productId empty");
            return;
        }

        // The banner must exist before the presenter's result arrives, because bindDetail feeds
        // the images into bannerAdapter.
        initBanner();
        loadPrice();
        presenter.loadProductDetail(productId);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skips when a scroll is already queued, so returning to the page does not start a second
        // loop that would advance twice per cycle.
        if (autoScrollHandler.hasMessages(1)) {
            return;
        }
        if (bannerAdapter.getData().size() > 0) {
            autoScrollHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing message 1 halts the loop while the page is hidden; onStart resumes it.
        autoScrollHandler.removeMessages(1);
    }

    @Override
    public ProductPresenter createPresenter() {
        return new ProductPresenter(this);
    }

    public View findView(int id) {
        if (this._$_findViewCache == null)
            this._$_findViewCache = new HashMap();
        // The int id is boxed for the lookup; a miss calls findViewById and stores the result, so
        // later calls skip the search of the view tree.
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public final void initBanner() {
        this.bannerAdapter = new PhotoAdapter(this);
        ViewPager2 viewpager = (ViewPager2)findView(R.id.product_detail_viewpager);
        viewpager.setAdapter(bannerAdapter);
        ((CircleIndicator3)findView(R.id.product_detail_indicator)).setViewPager((ViewPager2)findView(R.id.product_detail_viewpager));
        // The indicator's observer is registered so its dots redraw when setData changes the
        // number of images.
        bannerAdapter.registerAdapterDataObserver(((CircleIndicator3)findView(R.id.product_detail_indicator)).getAdapterDataObserver());
    }

    public final void loadPrice() {
        // The deposit is requested for the city currently held by CityHolder, and both outcomes
        // end in showPrice.
        ApiProvider.getApi().getFrontMoney(CityHolder.INSTANCE.getCity().getCityId())
                .compose(RequestComposer.composeActivityFull(this))
                .subscribe(new ResponseObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        ProductDetailActivity.this.showPrice(result);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // An error is shown as an empty amount, which showPrice turns into 0.
                        ProductDetailActivity.this.showPrice("");
                    }
                });
    }

    public final void showPrice(String moneyStr) {
        boolean isEmpty;
        if (moneyStr.length() == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }

        // For example "2500" parses to 2500, which is formatted by formatCentsTwoDecimals after a
        // "¥" sign and followed by " /定金". A non-numeric string makes parseInt throw
        // NumberFormatException.
        if (isEmpty) {
            price = 0;
        } else {
            price = Integer.parseInt(moneyStr);
        }
        String content = "¥" + DistanceFormatter.formatCentsTwoDecimals(price);
        TextView priceView = (TextView)findView(R.id.product_detail_tv_price);
        String suffix = " /定金";
        // The null color argument is its default, so only the size resource is applied.
        TextViewUtilsKt.setTextCustomNumbersWithFont(priceView, content + suffix, null, Integer.valueOf(2131100068));
    }

    public final void scrollToNext() {
        int size;
        Collection localList = bannerAdapter.getData();
        // size first serves as a flag: 0 means the adapter has images and 1 means it has none, in
        // which case the loop stops without rescheduling.
        if (localList != null && !localList.isEmpty()) {
            size = 0;
        } else {
            size = 1;
        }

        if (size != 0) return;

        int currentItem = ((ViewPager2)findView(R.id.product_detail_viewpager)).getCurrentItem();
        size = currentItem + 1;
        // Wraps to the first image after the last one: with 3 images and current item 2, (2+1) % 3
        // = 0.
        int index = size % bannerAdapter.getData().size();
        ((ViewPager2)findView(R.id.product_detail_viewpager)).setCurrentItem(index, true);
        // Re-queues message 1 so the handler calls this method again in 3000 ms, which keeps the
        // loop going until onStop removes it.
        autoScrollHandler.sendEmptyMessageDelayed(1, 3000);
    }

    @Override
    public void showProductDetail(ProductDetailBean result) {
        // The detail is kept for the next-step click before it is bound.
        detailBean = result;
        bindDetail(result);
    }

    public final void bindDetail(ProductDetailBean detailBean) {
        ((TextView)findView(R.id.product_detail_tv_title)).setText("　　　 " + detailBean.getModel());

        // The remaining-days label appears only when an end date exists; otherwise it is set to
        // GONE so it takes no space.
        if (detailBean.getEndDate() != null) {
            ((TextView)findView(R.id.product_detail_tv_rest_days)).setText("剩余 天");
            ((TextView)findView(R.id.product_detail_tv_rest_days)).setVisibility(View.VISIBLE);
        } else {
            ((TextView)findView(R.id.product_detail_tv_rest_days)).setVisibility(View.GONE);
        }

        ((TextView)findView(R.id.product_detail_tv_product_tag)).setText(detailBean.getTypeDesc());

        CityBean city = CityHolder.INSTANCE.getCity();
        // The city name is compared with the literal 上海 to choose the 300 km text. Any other city,
        // or no city at all, gets 333.
        if ("上海".equals(city != null ? city.getCityName() : null)) {
            ((TextView)findView(R.id.product_detail_tv_distance_limit)).setText("日均限300公里");
        } else {
            ((TextView)findView(R.id.product_detail_tv_distance_limit)).setText("日均限333公里");
        }

        // Only the first rent option sets the minimum-term text, so rentList must hold at least
        // one entry; a tenancy of 3 gives "3个月起租".
        String rentTimeText = ((RentTimeBean) detailBean.getRentList().get(0)).getTenancy() + "个月起租";
        ((TextView)findView(R.id.product_detail_tv_rent_time_limit)).setText(rentTimeText);

        if (detailBean.getImagesVO() != null) {
            bannerAdapter.setData(detailBean.getImagesVO().getSquareImages());
            // Starts the auto-scroll once images arrive. Without image data the banner stays empty
            // and onStart will not start the loop.
            autoScrollHandler.sendEmptyMessage(1);
        }
    }

    /**
     * The check below names the view the annotation binds.
     */
    @OnClick({2131231416})
    public final void onViewClicked(View view) {
        if (view.getId() == R.id.product_detail_tv_next_step) {
            ProductDetailBean productDetailBean = detailBean;
            if (productDetailBean == null) return;
            // Passes the loaded detail and the current deposit to the time-filling page.
            OrderFillTimeActivity.launcher.start(this, productDetailBean, price);
        }
    }
}
