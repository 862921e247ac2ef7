/*
 * Lets the user pay either a whole order or part of a bill period, choosing between two payment
 * layouts, and hands the request to PayPresenter. PayLauncher sets KEY_FROM to 1 with an order id,
 * or to 2 with a period id. onCreate reads the mode, the matching id and the amount due before
 * building the screen. In mode 1 the amount is fixed and payOrder is called; in mode 2,
 * submitMoney checks the typed amount against the amount due before calling payBill. Success
 * arrives later as a PayResultEvent over EventBus, and the screen then closes and opens
 * PayResultActivity.
 */
package com.qx.runningdriver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.OnClick;

import com.qx.commonlib.base.BaseMvpActivity;
import com.qx.runningdriver.R;
import com.qx.runningdriver.model.PayResultEvent;
import com.qx.runningdriver.ui.widget.TitleView;

import app.helper.AppLogger;
import app.helper.DistanceFormatter;
import app.helper.FontLoader;
import app.helper.ToastUtils;
import app.driver.presenter.PayPresenter;
import app.driver.presenter.ProgressView;
import app.common.widget.DecimalInputFilter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class OrderPayActivity extends BaseMvpActivity<PayPresenter> implements ProgressView {
    /**
     * Created on first use by findCachedView; maps a view id to its View.
     */
    public HashMap viewCache;
    /**
     * 1 means order payment and 2 means bill period payment; submitPay does nothing for any other
     * value.
     */
    public int from;
    /**
     * Stays empty unless the screen is started in order mode. It is also the id PayResultActivity
     * receives, so a bill payment passes an empty id.
     */
    public String orderId;
    public String periodId;
    /**
     * The amount due, in the same units as the cent value that submitMoney computes.
     */
    public int frontMoney;
    /**
     * 1 marks the alipay layout and 2 the wechat layout; initPayView resets it to 2 through
     * selectWechat on every start.
     */
    public int payType;
    public View payFailView;
    public View paySuccessView;
    public static final OrderPayActivity.PayLauncher launcher = new OrderPayActivity.PayLauncher((DefaultConstructorMarker)null);

    public OrderPayActivity() {
        this.orderId = "";
        this.periodId = "";
        this.payType = 2;
    }

    /**
     * Validates the typed amount for a bill payment and calls payBill only when every check
     * passes.
     */
    public final void submitMoney() {
        EditText moneyEdit = (EditText)this.findCachedView(R.id.order_pay_et_money);
        Intrinsics.checkExpressionValueIsNotNull(moneyEdit, "order_pay_et_money");
        String amountStr = moneyEdit.getText().toString();
        boolean isEmpty = amountStr == null || StringsKt.isBlank((CharSequence)amountStr);
        if(isEmpty) {
            ToastUtils.show("请输入付款金额");
        } else {
            // Amounts are in cents, so 20000 is the 200 yuan minimum
            int amount = (int)Math.round(Double.parseDouble(amountStr) * (double)100);
            if(amount > this.frontMoney) {
                ToastUtils.show("付款金额不能大于待付款金额");
            } else if(this.frontMoney >= 20000 && amount < 20000) {
                ToastUtils.show("付款金额不能少于200");
            } else if(this.frontMoney < 20000 && amount < this.frontMoney) {
                ToastUtils.show("付款金额不能小于待付款金额");
            } else {
                this.presenter.payBill(this.periodId, this.payType, amount);
            }
        }
    }

    /**
     * Sends only the order id and payType; the amount field is not read in order mode.
     */
    public final void submitOrderPay() {
        this.presenter.payOrder(this.orderId, this.payType);
    }

    /**
     * Marks the alipay option by swapping the two background drawables and the check icons.
     * selectWechat does the exact reverse, so the two methods must stay mirror images.
     */
    public final void selectAlipay() {
        this.payType = 1;
        ((ConstraintLayout)this.findCachedView(R.id.order_pay_layout_wechat)).setBackgroundResource(2131165304);
        ((ConstraintLayout)this.findCachedView(R.id.order_pay_layout_alipay)).setBackgroundResource(2131165305);
        ImageView imageView = (ImageView)this.findCachedView(R.id.order_pay_iv_wechat_selected);
        Intrinsics.checkExpressionValueIsNotNull(imageView, "order_pay_iv_wechat_selected");
        imageView.setVisibility(View.GONE);
        imageView = (ImageView)this.findCachedView(R.id.order_pay_iv_alipay_selected);
        Intrinsics.checkExpressionValueIsNotNull(imageView, "order_pay_iv_alipay_selected");
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Prefills the amount due. In mode 1 it locks the field and sets the order title; in any other
     * mode it sets the bill title. It always starts on the wechat option.
     */
    public final void initPayView() {
        ((EditText)this.findCachedView(R.id.order_pay_et_money)).setText((CharSequence)DistanceFormatter.formatCents(this.frontMoney));
        TitleView titleView;
        if(this.from == 1) {
            EditText moneyEdit = (EditText)this.findCachedView(R.id.order_pay_et_money);
            Intrinsics.checkExpressionValueIsNotNull(moneyEdit, "order_pay_et_money");
            // Locked because submitOrderPay never reads the field.
            moneyEdit.setEnabled(false);
            titleView = (TitleView)this.findCachedView(R.id.order_pay_title);
            titleView.setTitleName("订单支付");
        } else {
            titleView = (TitleView)this.findCachedView(R.id.order_pay_title);
            titleView.setTitleName("账单支付");
        }

        this.selectWechat();
    }

    public final void selectWechat() {
        this.payType = 2;
        ((ConstraintLayout)this.findCachedView(R.id.order_pay_layout_wechat)).setBackgroundResource(2131165305);
        ((ConstraintLayout)this.findCachedView(R.id.order_pay_layout_alipay)).setBackgroundResource(2131165304);
        ImageView imageView = (ImageView)this.findCachedView(R.id.order_pay_iv_wechat_selected);
        Intrinsics.checkExpressionValueIsNotNull(imageView, "order_pay_iv_wechat_selected");
        imageView.setVisibility(View.VISIBLE);
        imageView = (ImageView)this.findCachedView(R.id.order_pay_iv_alipay_selected);
        Intrinsics.checkExpressionValueIsNotNull(imageView, "order_pay_iv_alipay_selected");
        imageView.setVisibility(View.GONE);
    }

    public final void submitPay() {
        if(this.from == 1) {
            this.submitOrderPay();
        } else if(this.from == 2) {
            this.submitMoney();
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131427372);
        // Defaults to order mode when KEY_FROM is absent.
        this.from = this.getIntent().getIntExtra("KEY_FROM", 1);
        if(this.from == 1) {
            String orderIdExtra = this.getIntent().getStringExtra("KEY_ORDER_ID");
            // Throws if the id extra for the chosen mode is missing.
            Intrinsics.checkExpressionValueIsNotNull(orderIdExtra, "intent.getStringExtra(KEY_ORDER_ID)");
            this.orderId = orderIdExtra;
        } else if(this.from == 2) {
            String periodIdExtra = this.getIntent().getStringExtra("KEY_PERIOD_ID");
            Intrinsics.checkExpressionValueIsNotNull(periodIdExtra, "intent.getStringExtra(KEY_PERIOD_ID)");
            this.periodId = periodIdExtra;
        }

        // Defaults to 0 when the extra is absent.
        this.frontMoney = this.getIntent().getIntExtra("KEY_FRONT_MONEY", 0);
        EditText moneyEdit = (EditText)this.findCachedView(R.id.order_pay_et_money);
        Intrinsics.checkExpressionValueIsNotNull(moneyEdit, "order_pay_et_money");
        // The input filter is set before initPayView writes the prefilled amount.
        InputFilter[] filters = new InputFilter[]{new DecimalInputFilter()};
        moneyEdit.setFilters(filters);
        this.initPayView();
        // Paired with the unregister in onDestroy, so a destroyed screen stops receiving
        // PayResultEvent.
        EventBus.getDefault().register(this);

        moneyEdit.setTypeface(FontLoader.loadDefaultTypeface((Context)this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, where finish and the start of the next activity run. Any code
     * other than 0 leaves this screen open.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onMessageEvent(PayResultEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        if(event.getCode() == 0) {
            this.finish();
            PayResultActivity.launcher.start(this, this.orderId);
        }

    }

    public final void setOrderPaySuccessView(View orderPaySuccessView) {
        this.paySuccessView = orderPaySuccessView;
    }

    public final void setOrderPayFailView(View orderPayFailView) {
        this.payFailView = orderPayFailView;
    }

    @Override
    public PayPresenter createPresenter() {
        return new PayPresenter(this);
    }

    /**
     * These ids match the three views that OrderPayActivity_ViewBinding wires to this method.
     */
    @OnClick({2131231363, 2131231362, 2131231371})
    public final void onViewClicked(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        switch(view.getId()) {
            case R.id.order_pay_ll_wechat:
                this.selectWechat();
                break;
            case R.id.order_pay_ll_alipay:
                this.selectAlipay();
                break;
            case R.id.order_pay_tv_submit:
                this.submitPay();
        }

    }

    @Override
    public void showLoading() {
        ToastUtils.show("发起支付失败");
    }

    @Override
    public void hideLoading() {
        AppLogger.debugTagged("发起支付成功");
    }


    // Looks up each view by id once and keeps it for later calls
    public View findCachedView(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(Integer.valueOf(id));
        if(view == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    /**
     * Has one entry point per mode; each sets only the id extra that onCreate reads for that mode,
     * along with KEY_FRONT_MONEY and KEY_FROM.
     */
    public static final class PayLauncher {
        public PayLauncher() {
        }

        public PayLauncher(DefaultConstructorMarker marker) {
            this();
        }

        public final void startByOrder(Context context, String orderId, int frontMoney) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(orderId, "orderId");
            Intent intent = new Intent(context, OrderPayActivity.class);
            intent.putExtra("KEY_ORDER_ID", orderId);
            intent.putExtra("KEY_FRONT_MONEY", frontMoney);
            intent.putExtra("KEY_FROM", 1);
            context.startActivity(intent);
        }

        public final void startByPeriod(Context context, String periodId, int frontMoney) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(periodId, "periodId");
            Intent intent = new Intent(context, OrderPayActivity.class);
            intent.putExtra("KEY_PERIOD_ID", periodId);
            intent.putExtra("KEY_FRONT_MONEY", frontMoney);
            intent.putExtra("KEY_FROM", 2);
            context.startActivity(intent);
        }
    }
}
