/*
 * Shows a product's car details and rental periods so the user can pick one, then passes the
 * product, the chosen period and the deposit amount on to OrderFillActivity. FillTimeLauncher
 * packs the product and amount into an Intent. onCreate unpacks them, stores the product in
 * productDetail, and then fills the list and the car labels from it. The product's rent list
 * drives both the RecyclerView and the minimum-rent label, and the submit click reads the selected
 * row back out of the same adapter. Every view lookup goes through findCachedView, which keeps
 * found views in viewCache.
 */
package com.qx.runningdriver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.qx.commonlib.base.BaseMvpActivity;
import com.qx.runningdriver.R;
import com.qx.runningdriver.model.CityBean;
import com.qx.runningdriver.model.ProductDetailBean;
import com.qx.runningdriver.model.RentTimeBean;

import app.base.adapter.BaseListAdapter;
import app.helper.AppLogger;
import app.helper.DimenUtils;
import app.helper.DistanceFormatter;
import app.helper.ToastUtils;
import app.common.config.CityHolder;
import app.ui.adapter.RentTimeAdapter;
import app.driver.presenter.PlaceholderPresenter;
import app.driver.presenter.PlainView;
import app.common.widget.SpacingItemDecoration;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public final class OrderFillTimeActivity extends BaseMvpActivity<PlaceholderPresenter> implements PlainView {

    /**
     * Shared launcher instance, so callers use OrderFillTimeActivity.launcher.start rather than
     * building the Intent themselves, and the extra keys stay in step with onCreate.
     */
    public static final OrderFillTimeActivity.FillTimeLauncher launcher = new OrderFillTimeActivity.FillTimeLauncher((DefaultConstructorMarker)null);
    /**
     * Created on first use by findCachedView; maps a boxed view id to its View.
     */
    public HashMap viewCache;
    /**
     * Assigned in onCreate before any method that reads it; each reader throws
     * UninitializedPropertyAccessException if it is still null.
     */
    public ProductDetailBean productDetail;
    /**
     * Read from KEY_FRONT_MONEY with a default of 0, shown by showBookMoney and forwarded
     * unchanged to the next screen.
     */
    public int frontMoney;
    /**
     * Created in initRecyclerView; onViewClicked relies on it for both the selected position and
     * the data list.
     */
    public RentTimeAdapter rentTimeAdapter;

    public OrderFillTimeActivity() {
    }

    /**
     * Binds productDetail's rent list to the RecyclerView with a vertical LinearLayoutManager and
     * a 10 dp spacing decoration between rows; it must run after productDetail is assigned.
     */
    public final void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager((Context)this);
        RecyclerView recyclerView = (RecyclerView)this.findCachedView(R.id.order_fill_time_recyclerview);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "order_fill_time_recyclerview");
        recyclerView.setLayoutManager((RecyclerView.LayoutManager)layoutManager);
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(1, this.getResources().getColor(2131034427), DimenUtils.dpToPx(10));
        ((RecyclerView)this.findCachedView(R.id.order_fill_time_recyclerview)).addItemDecoration((RecyclerView.ItemDecoration)itemDecoration);
        this.rentTimeAdapter = new RentTimeAdapter((Context)this);
        recyclerView = (RecyclerView)this.findCachedView(R.id.order_fill_time_recyclerview);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "order_fill_time_recyclerview");
        RentTimeAdapter adapter = this.rentTimeAdapter;
        if(adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rentTimeAdapter");
        }

        recyclerView.setAdapter((RecyclerView.Adapter)adapter);
        RentTimeAdapter selectionAdapter = this.rentTimeAdapter;
        if(selectionAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rentTimeAdapter");
        }

        // Preselects row 0, the same rent list entry that bindProductInfo uses for the
        // minimum-rent label.
        selectionAdapter.setSelectedPosition(0);
        BaseListAdapter listAdapter = this.rentTimeAdapter;

        if(listAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rentTimeAdapter");
        }

        List dataList;

        ProductDetailBean product = this.productDetail;
        if(product == null) {
            Intrinsics.throwUninitializedPropertyAccessException("productDetail");
        }

        // The list goes to setData as it is, so adapter row i is rent list entry i, which
        // onViewClicked relies on when it indexes getDataList by the selected position.
        dataList = product.getRentList();
        listAdapter.setData(dataList);
    }

    /**
     * Fills the car tag, name, image, daily mileage limit and minimum-rent labels from
     * productDetail and the current city.
     */
    public final void bindProductInfo() {
        TextView textView = (TextView)this.findCachedView(R.id.order_fill_time_tv_car_tag);
        Intrinsics.checkExpressionValueIsNotNull(textView, "order_fill_time_tv_car_tag");

        //车类型描述
        {
            ProductDetailBean product = this.productDetail;

            if(product == null) {
                Intrinsics.throwUninitializedPropertyAccessException("productDetail");
            }

            textView.setText((CharSequence)product.getTypeDesc());
        }
            //车名称
        textView = (TextView)this.findCachedView(R.id.order_fill_time_tv_car_name);
        Intrinsics.checkExpressionValueIsNotNull(textView, "order_fill_time_tv_car_name");

        {
            ProductDetailBean product = this.productDetail;

            if(product == null) {
                Intrinsics.throwUninitializedPropertyAccessException("productDetail");
            }

            // String.valueOf turns a null model into the text "null" instead of throwing.
            textView.setText((CharSequence)String.valueOf(product.getModel()));
        }

        //指定样式的车图片
        RequestManager requestManager = Glide.with(this);
        ProductDetailBean product = this.productDetail;
        if(product == null) {
            Intrinsics.throwUninitializedPropertyAccessException("productDetail");
        }

        String imageUrl = product.getImage();
        RequestBuilder imageRequest = requestManager.load(imageUrl);
        RequestBuilder placeholderRequest = Glide.with(this).load(Integer.valueOf(2131165613));
        RequestBuilder roundedRequest = (RequestBuilder)placeholderRequest.centerCrop();
        roundedRequest = (RequestBuilder)roundedRequest.transform(new RoundedCorners(DimenUtils.dpToPx(7)));
        RequestBuilder combinedRequest = imageRequest.thumbnail((RequestBuilder)roundedRequest);
        roundedRequest = (RequestBuilder)combinedRequest.centerCrop();
        ImageView bannerView = (ImageView)this.findCachedView(R.id.order_fill_time_iv_car_banner);
        combinedRequest = (RequestBuilder)roundedRequest.transform(new RoundedCorners(DimenUtils.dpToPx(7)));
        combinedRequest.into(bannerView);
        // CityHolder may hold no city; cityName is then null, areEqual returns false, and the 333
        // km text is used.
        CityBean city = CityHolder.INSTANCE.getCity();
        String cityName = city != null?city.getCityName():null;

        //上海走300公里一下
        if(Intrinsics.areEqual(cityName, "上海")) {
            textView = (TextView)this.findCachedView(R.id.order_fill_time_tv_miles_limit);
            Intrinsics.checkExpressionValueIsNotNull(textView, "order_fill_time_tv_miles_limit");
            textView.setText((CharSequence)"日均限300公里");
        } else {
            textView = (TextView)this.findCachedView(R.id.order_fill_time_tv_miles_limit);
            Intrinsics.checkExpressionValueIsNotNull(textView, "order_fill_time_tv_miles_limit");
            textView.setText((CharSequence)"日均限333公里");
        }

        textView = (TextView)this.findCachedView(R.id.order_fill_time_tv_car_min_rent_time);
        Intrinsics.checkExpressionValueIsNotNull(textView, "order_fill_time_tv_car_min_rent_time");
        StringBuilder builder = new StringBuilder();
        ProductDetailBean productForRent = this.productDetail;
        if(productForRent == null) {
            Intrinsics.throwUninitializedPropertyAccessException("productDetail");
        }

        // Takes the minimum tenancy from rent list entry 0, so the list must hold at least one
        // entry, because get(0) throws on an empty list. For a tenancy of 3 the label reads 3个月起租
        // (rent from 3 months).
        RentTimeBean firstRentTime = (RentTimeBean)productForRent.getRentList().get(0);
        int tenancy = firstRentTime.getTenancy();
        Object minRentText = builder.append(tenancy).append("个月起租").toString();
        textView.setText((CharSequence)minRentText);
        return;
    }

    /**
     * Passes frontMoney through DistanceFormatter.formatCentsTwoDecimals and appends 元 (yuan). It
     * depends only on frontMoney, which is why onCreate can call it before productDetail is set.
     */
    public final void showBookMoney() {
        TextView textView = (TextView)this.findCachedView(R.id.order_fill_time_tv_book_money);
        Intrinsics.checkExpressionValueIsNotNull(textView, "order_fill_time_tv_book_money");
        int money = this.frontMoney;
        String formattedMoney = DistanceFormatter.formatCentsTwoDecimals(money);
        String moneyText = formattedMoney + "元";
        textView.setText((CharSequence)moneyText);
    }

    /**
     * A missing KEY_PRODUCT_DETAIL extra closes the screen and skips all binding. Otherwise
     * frontMoney and productDetail are set first, because showBookMoney reads frontMoney and both
     * initRecyclerView and bindProductInfo read productDetail.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131427370);
        Serializable productExtra = this.getIntent().getSerializableExtra("KEY_PRODUCT_DETAIL");
        if(productExtra == null) {
            this.finish();
            AppLogger.debug(this.tag, "productDetail empty");
        } else {
            this.frontMoney = this.getIntent().getIntExtra("KEY_FRONT_MONEY", 0);
            this.showBookMoney();
            this.productDetail = (ProductDetailBean)productExtra;
            this.initRecyclerView();
            this.bindProductInfo();
        }
    }

    @Override
    public PlaceholderPresenter createPresenter() {
        return new PlaceholderPresenter(this);
    }

    /**
     * Ids here must match order_fill_time_submit and order_fill_time_tv_notice used in the switch
     * below.
     */
    @OnClick({2131231338, 2131231348})
    public final void onViewClicked(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        switch(view.getId()) {
            case R.id.order_fill_time_submit:
                RentTimeAdapter adapter = this.rentTimeAdapter;
                if(adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rentTimeAdapter");
                }

                // A negative position means no row is selected, so a toast asks the user to choose
                // a rental period and nothing is launched.
                if(adapter.getSelectedPosition() < 0) {
                    ToastUtils.show("请选择租车时间");
                    return;
                }

                CheckBox ruleBox = (CheckBox)this.findCachedView(R.id.order_fill_time_cb_rule);
                Intrinsics.checkExpressionValueIsNotNull(ruleBox, "order_fill_time_cb_rule");
                // The terms box must be ticked; otherwise a toast asks the user to read and accept
                // the booking notice.
                if(!ruleBox.isChecked()) {
                    ToastUtils.show("请阅读并同意《预定须知》");
                    return;
                }

                OrderFillActivity.Companion fillLauncher = OrderFillActivity.Companion;
                ProductDetailBean product = this.productDetail;
                if(product == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("productDetail");
                }

                BaseListAdapter listAdapter = this.rentTimeAdapter;
                if(listAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rentTimeAdapter");
                }

                List dataList = listAdapter.getDataList();
                RentTimeAdapter selectionAdapter = this.rentTimeAdapter;
                if (selectionAdapter ==null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rentTimeAdapter");
                }

                // The RentTimeBean at the selected position is sent on, together with the product
                // and frontMoney. This screen is not finished, so it stays underneath
                // OrderFillActivity.
                Object selectedItem = dataList.get(selectionAdapter.getSelectedPosition());
                Intrinsics.checkExpressionValueIsNotNull(selectedItem, "rentTimeAdapter.dataList…Adapter.selectedPosition]");
                fillLauncher.start((Context)this, product, (RentTimeBean)selectedItem, this.frontMoney);
                return;
            case R.id.order_fill_time_tv_notice:
                // The notice link only opens OrderNoticeActivity; it does not tick the rule
                // checkbox.
                OrderNoticeActivity.launcher.start((Context)this);
                return;
            // Any other id falls through and is ignored.
            default:
        }
    }

    // Looks up each view by id once and keeps it for later calls
    public View findCachedView(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(Integer.valueOf(id));
        // A null result from findViewById is stored too, but because get then returns null, the
        // next call searches again.
        if(view == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    /**
     * Builds the Intent for this screen; the extra keys used here must match the ones onCreate
     * reads.
     */
    public static final class FillTimeLauncher {
        public FillTimeLauncher() {
        }

        /**
         * The marker is ignored; this overload only delegates to the no-argument constructor and
         * is the one the static launcher field uses.
         */
        public FillTimeLauncher(DefaultConstructorMarker marker) {
            this();
        }

        public final void start(Context context, ProductDetailBean productDetail, int frontMoney) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(productDetail, "productDetail");
            Intent intent = new Intent(context, OrderFillTimeActivity.class);
            // The product travels as a Serializable extra, and onCreate casts it back to
            // ProductDetailBean.
            intent.putExtra("KEY_PRODUCT_DETAIL", (Serializable)productDetail);
            intent.putExtra("KEY_FRONT_MONEY", frontMoney);
            context.startActivity(intent);
        }
    }
}
