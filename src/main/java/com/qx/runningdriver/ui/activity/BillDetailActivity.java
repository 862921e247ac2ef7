/*
 * Shows one bill's details and lets the user pay what is still owed. initData reads the bill id
 * from the intent, closes the screen if the id is missing or blank, and asks the presenter for the
 * bill and for its payment records. The scroll view stays hidden until showBillDetail binds the
 * bill. initRecyclerViews creates the three adapters, and they must exist before showBillDetail or
 * showPayments runs, because both call setData on them. The unpaid amount worked out in
 * bindBillDetail controls the pay bar, and the pay button sends that amount on to
 * OrderPayActivity.
 */
package com.qx.runningdriver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.qx.commonlib.base.BaseMvpActivity;
import app.helper.DimenUtils;
import app.helper.DistanceFormatter;
import app.helper.TimeUtils;
import app.helper.ToastUtils;
import com.qx.runningdriver.R;
import com.qx.runningdriver.model.BillDetailBean;
import com.qx.runningdriver.model.BillPaymentItemBean;
import app.ui.adapter.BillDetailAdapter;
import app.ui.adapter.BillPaymentAdapter;
import app.ui.adapter.DeductionAdapter;
import app.driver.presenter.BillDetailPresenter;
import app.driver.presenter.BillDetailView;

import java.util.HashMap;
import java.util.List;

import kotlin.text.StringsKt;

public final class BillDetailActivity extends BaseMvpActivity<BillDetailPresenter> implements BillDetailView {

    public String billId = "";
    public BillDetailAdapter billDetailListAdapter;
    public DeductionAdapter deductionListAdapter;
    public BillPaymentAdapter paymentListAdapter;
    public BillDetailBean billDetail;
    /**
     * Plan minus paid minus deduction, kept so that onViewClicked can pass it to the payment
     * screen.
     */
    public int unpaidMoney;

    public static final Launcher LAUNCHER = new Launcher();
    public HashMap _$_findViewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427357);
    }

    @Override
    public void initData() {
        // getStringExtra returns null when the extra is absent, so the field can briefly hold null
        // before the check below finishes the activity.
        String billId = getIntent().getStringExtra("KEY_BILL_ID");
        this.billId = billId;
        if (billId == null || StringsKt.isBlank(billId)) {
            finish();
            return;
        }
        presenter.loadBillDetail(this.billId);
        presenter.loadPaymentItems(this.billId);
    }

    @Override
    public void initView() {
        // set expected height
        float height = DimenUtils.getDisplayMetrics().heightPixels - DimenUtils.dpToPx(65) - getResources().getDimension(2131099827);
        LinearLayout contentLayout = (LinearLayout) _$_findCachedViewById(R.id.bill_detail_layout_content);
        contentLayout.setMinimumHeight((int) height);

        NestedScrollView scrollView = (NestedScrollView) _$_findCachedViewById(R.id.bill_detail_layout_scrollview);
        // Hidden until showBillDetail has data to show, so empty fields never appear;
        // showEmptyState hides it again.
        scrollView.setVisibility(View.GONE);

        initRecyclerViews();

    }

    /**
     * Each list gets its own LinearLayoutManager, because a layout manager can be attached to only
     * one RecyclerView.
     */
    public final void initRecyclerViews() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView rvDetails = (RecyclerView) _$_findCachedViewById(R.id.bill_detail_items_rv);
        rvDetails.setLayoutManager(llm);

        this.billDetailListAdapter = new BillDetailAdapter(this);
        RecyclerView rvDetailItems = (RecyclerView) _$_findCachedViewById(R.id.bill_detail_items_rv);
        rvDetailItems.setAdapter(this.billDetailListAdapter);


        llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView deductionRV = (RecyclerView) _$_findCachedViewById(R.id.bill_detail_deduction_rv);
        deductionRV.setLayoutManager(llm);

        this.deductionListAdapter = new DeductionAdapter(this);
        RecyclerView deductionListRv = (RecyclerView) _$_findCachedViewById(R.id.bill_detail_deduction_rv);
        deductionListRv.setAdapter(this.deductionListAdapter);


        llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView paymentRv = (RecyclerView) _$_findCachedViewById(R.id.bill_detail_payment_rv);
        paymentRv.setLayoutManager(llm);

        paymentListAdapter = new BillPaymentAdapter(this);
        RecyclerView paymentListRv = (RecyclerView) _$_findCachedViewById(R.id.bill_detail_payment_rv);
        paymentListRv.setAdapter(this.paymentListAdapter);

    }

    @Override
    public void showBillDetail(BillDetailBean billDetail) {
        // Stored so that onViewClicked can tell whether a bill has loaded.
        this.billDetail = billDetail;
        bindBillDetail(billDetail);
        NestedScrollView scrollView = (NestedScrollView) _$_findCachedViewById(R.id.bill_detail_layout_scrollview);
        scrollView.setVisibility(View.VISIBLE);
    }

    public final void bindBillDetail(BillDetailBean billDetail) {
        // The start date includes the year and the end date does not, so the range reads as one
        // span within a year.
        String start = TimeUtils.formatDate(billDetail.getStartDate(), "yyyy/MM/dd");
        String end = TimeUtils.formatDate(billDetail.getEndDate(), "MM/dd");
        TextView timeTV = (TextView) _$_findCachedViewById(R.id.bill_detail_tv_time);
        timeTV.setText(start + " - " + end);
        // For example, a plan of 10000, 6000 paid and a 1000 deduction leave 3000, which shows the
        // unpaid views and the bottom bar. Any result of zero or less, including an overpayment,
        // is treated as fully paid.
        unpaidMoney = billDetail.getPaymentPlan() - billDetail.getPaymentFact() - billDetail.getDeduction();
        if (unpaidMoney > 0) {
            TextView unpayMoneyTv = (TextView) _$_findCachedViewById(R.id.bill_detail_tv_unpay_money);
            unpayMoneyTv.setVisibility(View.VISIBLE);
            TextView unpayTextTv = (TextView) _$_findCachedViewById(R.id.bill_detail_tv_unpay_text);
            unpayTextTv.setVisibility(View.VISIBLE);
            LinearLayout bottomLayout = (LinearLayout) _$_findCachedViewById(R.id.bill_detail_bottom_layout);
            bottomLayout.setVisibility(View.VISIBLE);
            TextView paidTextTv = (TextView) _$_findCachedViewById(R.id.bill_detail_tv_payed_text);
            paidTextTv.setVisibility(View.GONE);
        } else {
            TextView unpayMoneyTv = (TextView) _$_findCachedViewById(R.id.bill_detail_tv_unpay_money);
            unpayMoneyTv.setVisibility(View.GONE);
            TextView unpayTextTv = (TextView) _$_findCachedViewById(R.id.bill_detail_tv_unpay_text);
            unpayTextTv.setVisibility(View.GONE);
            LinearLayout bottomLayout = (LinearLayout) _$_findCachedViewById(R.id.bill_detail_bottom_layout);
            bottomLayout.setVisibility(View.GONE);
            TextView paidTextTv = (TextView) _$_findCachedViewById(R.id.bill_detail_tv_payed_text);
            paidTextTv.setVisibility(View.VISIBLE);
        }
        ImageView overdueIv = (ImageView) _$_findCachedViewById(R.id.bill_detail_iv_overdue);
        overdueIv.setVisibility(billDetail.getOverdue() > 0 ? View.VISIBLE : View.GONE);
        TextView unpayMoneyTv = (TextView) _$_findCachedViewById(R.id.bill_detail_tv_unpay_money);
        // The text is set even when the unpaid views are hidden, so it can hold zero or a negative
        // figure.
        unpayMoneyTv.setText(DistanceFormatter.formatCentsTwoDecimals(unpaidMoney));
        String totalMoney = DistanceFormatter.formatCentsTwoDecimals(billDetail.getPaymentPlan());
        TextView totalMoneyTv = (TextView) _$_findCachedViewById(R.id.bill_detail_tv_total_money);
        totalMoneyTv.setText("总账单" + totalMoney + "元");
        TextView deductMoneyTv = (TextView) _$_findCachedViewById(R.id.bill_detail_tv_money_deduction);
        deductMoneyTv.setText(DistanceFormatter.formatCentsTwoDecimals(billDetail.getDeduction()));
        TextView paidMoneyTv = (TextView) _$_findCachedViewById(R.id.bill_detail_tv_money_payed);
        paidMoneyTv.setText(DistanceFormatter.formatCentsTwoDecimals(billDetail.getPaymentFact()));

        LinearLayout detailLayout = (LinearLayout) _$_findCachedViewById(R.id.bill_detail_layout_details);
        // getItems and getDeductions must not return null, because isEmpty is called on them
        // directly; an empty list hides its whole section.
        detailLayout.setVisibility(billDetail.getItems().isEmpty() ? View.GONE : View.VISIBLE);
        this.billDetailListAdapter.setData(billDetail.getItems());

        LinearLayout deductionsLayout = (LinearLayout) _$_findCachedViewById(R.id.bill_detail_layout_deduction_details);
        deductionsLayout.setVisibility(billDetail.getDeductions().isEmpty() ? View.GONE : View.VISIBLE);
        this.deductionListAdapter.setData(billDetail.getDeductions());
    }

    @Override
    public void showPayments(List<BillPaymentItemBean> payments) {
        LinearLayout paidLayout = (LinearLayout) _$_findCachedViewById(R.id.bill_detail_layout_payed);
        // Both a null list and an empty list hide the paid section.
        paidLayout.setVisibility((payments == null || payments.isEmpty()) ? View.GONE : View.VISIBLE);
        this.paymentListAdapter.setData(payments);
    }

    @Override
    public void showEmptyState() {
        NestedScrollView scrollView = (NestedScrollView) _$_findCachedViewById(R.id.bill_detail_layout_scrollview);
        scrollView.setVisibility(View.GONE);
        // Called when the bill cannot be shown: the content is hidden, a toast is shown and the
        // screen closes.
        ToastUtils.show("该订单信息有误", new Object[0]);
        finish();
    }

    @Override
    public BillDetailPresenter createPresenter() {
        return new BillDetailPresenter(this);
    }

    @OnClick({R.id.pay_button})
    public final void onViewClicked(View view) {
        // A tap before the bill loads, or when nothing is owed, does nothing.
        if (view.getId() == R.id.pay_button && this.billDetail != null && this.unpaidMoney > 0) {
            OrderPayActivity.launcher.startByPeriod(this, this.billId, this.unpaidMoney);
        }
    }

    public static final class Launcher {
        public Launcher() {
        }

        /**
         * Stores the id under the same key that initData reads.
         */
        public final void start(Context context, String billId) {
            Intent intent = new Intent(context, BillDetailActivity.class);
            intent.putExtra("KEY_BILL_ID", billId);
            context.startActivity(intent);
        }
    }

    // looks up a view once and caches it by id
    public View _$_findCachedViewById(int id) {
        // The cache is created on first use.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        // A null lookup result is stored, but because get then returns null, later calls will
        // search the view tree again.
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
