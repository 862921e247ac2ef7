/*
 * Shows one order's details, loaded by the id in the launching Intent through
 * OrderDetailPresenter, which calls showOrderDetail with the result. That method fills four
 * sections in turn: the paying banner and pay bar, product info, customer info and payment
 * details. The order status drives visibility: 1 shows the paying banner and pay bar and hides the
 * payment-details block, 2 shows payment details with a pay date, and 3 also shows a cancel date.
 * The pay button opens OrderPayActivity with this order's id and earnest money.
 */
package com.qx.runningdriver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qx.commonlib.base.BaseMvpActivity;
import com.qx.runningdriver.R;
import com.qx.runningdriver.model.OrderDetailBean;
import com.qx.runningdriver.ui.widget.TextLeftRightView;

import app.helper.DistanceFormatter;
import app.helper.TimeUtils;
import app.update.CustomNumberSpans;
import app.driver.presenter.OrderDetailPresenter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import java.util.HashMap;

public final class OrderDetailActivity extends BaseMvpActivity<OrderDetailPresenter> implements OrderDetailPresenter.OrderDetailView {

    public static final KProperty[] $$delegatedProperties;
    public static final Launcher Companion;
    /**
     * Built on first access by PresenterProvider, with this activity as its view.
     */
    public final Lazy orderDetailPresenter$delegate = LazyKt.lazy(new PresenterProvider());
    /**
     * Order id from the launching Intent, or 0 when the extra is missing; it is also read when the
     * pay button is tapped.
     */
    public int orderId;
    public HashMap viewCache;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl reference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(OrderDetailActivity.class),
                "orderDetailPresenter", "getOrderDetailPresenter()Lcom/qx/runningdriver/ui/" +
                "presenter/OrderDetailPresenter;");
        Reflection.property1(reference);
        properties[0] = reference;
        $$delegatedProperties = properties;
        // Shared Launcher that opens this screen with an order id.
        Companion = new Launcher(null);
    }

    final class PresenterProvider extends Lambda<OrderDetailPresenter> implements Function0<OrderDetailPresenter> {
        @Override
        public final OrderDetailPresenter invoke() {
            return new OrderDetailPresenter(OrderDetailActivity.this);
        }

        PresenterProvider() {
            super(0);
        }
    }

    public final OrderDetailPresenter getOrderDetailPresenter() {
        Lazy lazy = this.orderDetailPresenter$delegate;
        KProperty kProperty = $$delegatedProperties[0];
        return (OrderDetailPresenter) lazy.getValue();
    }

    @Override
    public OrderDetailPresenter createPresenter() {
        // Returns the same lazy presenter, so the base class and this activity share one instance.
        return getOrderDetailPresenter();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131427368);
        // Must be set before the request, since both the load and the pay button use it.
        this.orderId = getIntent().getIntExtra("order_id", 0);
        getOrderDetailPresenter().loadOrderDetail(this.orderId);
    }

    @Override
    public void showOrderDetail(OrderDetailBean orderDetailBean) {
        // Rejects a null bean before any section reads it.
        Intrinsics.checkParameterIsNotNull(orderDetailBean, "orderDetailBean");
        // Each section reads straight from the bean and sets only its own views, so their order
        // does not matter.
        updatePayingView(orderDetailBean);
        showProductInfo(orderDetailBean);
        showUserInfo(orderDetailBean);
        showPayDetail(orderDetailBean);
    }

    public final void updatePayingView(OrderDetailBean orderDetailBean) {
        // Status 1 is the only case that shows the paying banner and bottom pay bar; every other
        // status hides both.
        if (orderDetailBean.getOrderStatus() == 1) {
            FrameLayout frameLayout = (FrameLayout) findView(R.id.order_detail_paying_fl);
            Intrinsics.checkExpressionValueIsNotNull(frameLayout, "order_detail_paying_fl");
            frameLayout.setVisibility(View.VISIBLE);
            LinearLayout linearLayout = (LinearLayout) findView(R.id.order_detail_bottom_pay_ll);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout, "order_detail_bottom_pay_ll");
            linearLayout.setVisibility(View.VISIBLE);
            int earnestMoney = orderDetailBean.getEarnestMoney();
            // The earnest money is formatted by DistanceFormatter.formatCents and inserted into a
            // string resource; the raw amount is passed on to the pay screen.
            String bookCostDesc = getString(2131689726, new Object[]{DistanceFormatter.formatCents(earnestMoney)});
            Intrinsics.checkExpressionValueIsNotNull(bookCostDesc, "bookCostDesc");
            // Restyles the number inside the text using the two given resources.
            SpannableStringBuilder spannable = CustomNumberSpans.Companion.buildCustomNumberText(this, bookCostDesc, 2131034388, 2131100072);
            TextView textView = (TextView) findView(R.id.order_detail_book_cost_tv);
            Intrinsics.checkExpressionValueIsNotNull(textView, "order_detail_book_cost_tv");
            textView.setText(spannable);
            // The pay button is bound only when it is shown, so it carries this order's earnest
            // money.
            bindPayButton(earnestMoney);
            return;
        }
        FrameLayout frameLayout = (FrameLayout) findView(R.id.order_detail_paying_fl);
        Intrinsics.checkExpressionValueIsNotNull(frameLayout, "order_detail_paying_fl");
        frameLayout.setVisibility(View.GONE);
        LinearLayout linearLayout = (LinearLayout) findView(R.id.order_detail_bottom_pay_ll);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout, "order_detail_bottom_pay_ll");
        linearLayout.setVisibility(View.GONE);
    }

    /**
     * Create date goes through TimeUtils.formatDate with a year/month/day hour:minute pattern, and
     * unit price uses the same formatCents helper as the earnest money.
     */
    public final void showProductInfo(OrderDetailBean orderDetailBean) {
        ((TextLeftRightView) findView(R.id.order_detail_product_type)).setRightTextValue(orderDetailBean.getProductTypeDesc());
        ((TextLeftRightView) findView(R.id.order_detail_product_orderno)).setRightTextValue(orderDetailBean.getOrderNo());
        ((TextLeftRightView) findView(R.id.order_detail_product_book_time)).setRightTextValue(TimeUtils.formatDate(orderDetailBean.getCreateDate(), "yyyy/MM/dd HH:mm"));
        ((TextLeftRightView) findView(R.id.order_detail_product_tenancy)).setRightTextValue(getString(2131689780, new Object[]{String.valueOf(orderDetailBean.getTenancy())}));
        ((TextLeftRightView) findView(R.id.order_detail_product_model_name)).setRightTextValue(orderDetailBean.getModelName());
        ((TextLeftRightView) findView(R.id.order_detail_product_unit_price)).setRightTextValue(getString(2131689727, new Object[]{DistanceFormatter.formatCents(orderDetailBean.getUnitPrice())}));
    }

    /**
     * Customer name, mobile and id number are shown exactly as the bean holds them.
     */
    public final void showUserInfo(OrderDetailBean orderDetailBean) {
        ((TextLeftRightView) findView(R.id.order_detail_user_name)).setRightTextValue(orderDetailBean.getCustName());
        ((TextLeftRightView) findView(R.id.order_detail_user_mobile)).setRightTextValue(orderDetailBean.getMobile());
        ((TextLeftRightView) findView(R.id.order_detail_user_idno)).setRightTextValue(orderDetailBean.getIdNo());
        String introduceName = orderDetailBean.getIntroduceName();
        // A null or whitespace-only introducer name shows the fixed text 无 instead of an empty
        // row.
        if (introduceName == null || StringsKt.isBlank((CharSequence) introduceName)) {
            ((TextLeftRightView) findView(R.id.order_detail_user_introduce_name)).setRightTextValue("无");
        } else {
            ((TextLeftRightView) findView(R.id.order_detail_user_introduce_name)).setRightTextValue(orderDetailBean.getIntroduceName());
        }
        // The flag is a nullable Boolean; null is treated like false and shows 无, and only true
        // shows 有.
        if (orderDetailBean.getHasDidiAccount() != null && orderDetailBean.getHasDidiAccount()) {
            ((TextLeftRightView) findView(R.id.order_detail_user_has_didi)).setRightTextValue("有");
        } else {
            ((TextLeftRightView) findView(R.id.order_detail_user_has_didi)).setRightTextValue("无");
        }
    }

    /**
     * The pay number row shows the order's numeric id rather than getOrderNo, and the pay-way row
     * always shows the same fixed label.
     */
    public final void showPayDetail(OrderDetailBean orderDetailBean) {
        ((TextLeftRightView) findView(R.id.order_detail_pay_no)).setRightTextValue(String.valueOf(orderDetailBean.getId()));
        ((TextLeftRightView) findView(R.id.order_detail_pay_way)).setRightTextValue("微信支付");
        // Any status other than 1, 2 or 3 leaves the payment block as the layout defines it.
        switch (orderDetailBean.getOrderStatus()) {
            // Status 1 hides the whole payment block.
            case 1:
                LinearLayout linearLayout = (LinearLayout) findView(R.id.order_detail_pay_ll);
                Intrinsics.checkExpressionValueIsNotNull(linearLayout, "order_detail_pay_ll");
                linearLayout.setVisibility(View.GONE);
                return;
            // Status 2 shows the block with the pay time and hides the cancel-date row.
            case 2:
                LinearLayout linearLayout2 = (LinearLayout) findView(R.id.order_detail_pay_ll);
                Intrinsics.checkExpressionValueIsNotNull(linearLayout2, "order_detail_pay_ll");
                linearLayout2.setVisibility(View.VISIBLE);
                TextLeftRightView textLeftRightView = (TextLeftRightView) findView(R.id.order_detail_pay_cancel_date);
                Intrinsics.checkExpressionValueIsNotNull(textLeftRightView, "order_detail_pay_cancel_date");
                textLeftRightView.setVisibility(View.GONE);
                ((TextLeftRightView) findView(R.id.order_detail_pay_date)).setRightTextValue(TimeUtils.formatDate(orderDetailBean.getPayTime(), "yyyy/MM/dd HH:mm"));
                break;
            // Status 3 shows both the pay time and the cancel-date rows.
            case 3:
                LinearLayout linearLayout3 = (LinearLayout) findView(R.id.order_detail_pay_ll);
                Intrinsics.checkExpressionValueIsNotNull(linearLayout3, "order_detail_pay_ll");
                linearLayout3.setVisibility(View.VISIBLE);
                TextLeftRightView textLeftRightView2 = (TextLeftRightView) findView(R.id.order_detail_pay_cancel_date);
                Intrinsics.checkExpressionValueIsNotNull(textLeftRightView2, "order_detail_pay_cancel_date");
                textLeftRightView2.setVisibility(View.VISIBLE);
                ((TextLeftRightView) findView(R.id.order_detail_pay_date)).setRightTextValue(TimeUtils.formatDate(orderDetailBean.getPayTime(), "yyyy/MM/dd HH:mm"));
                ((TextLeftRightView) findView(R.id.order_detail_pay_cancel_date)).setRightTextValue(TimeUtils.formatDate(orderDetailBean.getCancelDate(), "yyyy/MM/dd HH:mm"));
                break;
        }
    }

    /**
     * Each call replaces the click listener, so the button uses the amount from the latest bound
     * order.
     */
    public final void bindPayButton(final int earnestMoney) {
        ((TextView) findView(R.id.order_detail_pay)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Reads orderId at tap time and sends it as a string, together with the captured
                // earnest money.
                OrderPayActivity.launcher.startByOrder(OrderDetailActivity.this, String.valueOf(orderId), earnestMoney);
            }

        });
    }

    public static final class Launcher {
        public Launcher() {
        }

        /**
         * Stores the id under the same order_id key that onCreate reads.
         */
        public final void start(Context context, int orderId) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intent intent = new Intent(context, OrderDetailActivity.class);
            intent.putExtra("order_id", orderId);
            context.startActivity(intent);
        }

        /**
         * Delegates to the no-argument constructor; the static block uses it to build Companion.
         */
        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Caches views by id; a null lookup is stored but reads back as a miss, so it is retried on
     * the next call.
     */
    public View findView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }
}
