package com.qx.runningdriver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qx.commonlib.base.BaseActivity;
import app.core.common.observer.ResponseObserver;
import network.RequestComposer;
import com.qx.runningdriver.R;
import app.city.ApiProvider;
import app.helper.DistanceFormatter;
import app.helper.TimeUtils;
import com.qx.runningdriver.model.ContractDetailBean;
import com.qx.runningdriver.model.ContractLogBean;
import com.qx.runningdriver.ui.widget.TextLeftRightView;
import app.ui.adapter.ContractLogAdapter;

import java.util.List;

/**
 * One contract, loaded by the id passed under "KEY_CONTRACT_ID", with its log below. The two
 * requests are separate, so their results can arrive in either order.
 */
public final class ContractDetailActivity extends BaseActivity {
    /**
     * Launcher instance for callers that open this screen.
     */
    public static final Launcher Companion = new Launcher();
    public String contractId = "";
    public ContractLogAdapter logAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView runs initView, then initData, so contractId is read before either request
        // starts.
        setContentView(R.layout.activity_contract_detail);
    }

    @Override
    public void initView() {
        // getStringExtra returns null when the extra is missing, replacing the "" default. Both
        // requests then receive null.
        this.contractId = getIntent().getStringExtra("KEY_CONTRACT_ID");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.contract_detail_rv_log);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter exists before initData, so an early log reply always has a target.
        this.logAdapter = new ContractLogAdapter(this);
        recyclerView.setAdapter(this.logAdapter);
    }

    @Override
    public void initData() {
        ApiProvider.getApi().getContractDetail(this.contractId)
                .compose(RequestComposer.composeActivityFull(this))
                .subscribe(new ResponseObserver<ContractDetailBean>() {
                    @Override
                    public void onSuccess(ContractDetailBean result) {
                        // The base handling runs before the screen is filled.
                        super.onSuccess(result);
                        showContract(result);
                    }
                });
        ApiProvider.getApi().getContractLog(this.contractId)
                .compose(RequestComposer.composeActivityFull(this))
                .subscribe(new ResponseObserver<List<ContractLogBean>>() {
                    @Override
                    public void onSuccess(List<ContractLogBean> result) {
                        super.onSuccess(result);
                        // Log entries are shown independently of the contract reply.
                        logAdapter.setData(result);
                    }
                });
    }

    /** Amounts are in cents; the term runs from the start date to the end date. */
    public final void showContract(ContractDetailBean contract) {
        setValue(R.id.contract_detail_tv_contract_num, contract.getContractNo());
        setValue(R.id.contract_detail_tv_type, contract.getContractStatusDesc());
        setValue(R.id.contract_detail_tv_product_type, contract.getProductTypeDesc());
        setValue(R.id.contract_detail_tv_car_type, contract.getModelName());
        setValue(R.id.contract_detail_tv_car_num, contract.getPlate());
        setValue(R.id.contract_detail_tv_rent_user, contract.getCustName());
        setValue(R.id.contract_detail_tv_rent_month_money, DistanceFormatter.formatCentsTwoDecimals(contract.getRent()));
        // The raw number, with no unit added.
        setValue(R.id.contract_detail_tv_contract_rent_time, String.valueOf(contract.getRentTime()));
        // Both dates use the same pattern and are joined by " - ", as in "yyyy/MM/dd -
        // yyyy/MM/dd".
        setValue(R.id.contract_detail_tv_contract_duration, TimeUtils.formatDate(contract.getStartDate(), "yyyy/MM/dd")
                + " - " + TimeUtils.formatDate(contract.getEndDate(), "yyyy/MM/dd"));
    }

    /**
     * The id must belong to a TextLeftRightView in this layout, or the cast fails.
     */
    private void setValue(int id, String value) {
        ((TextLeftRightView) findViewById(id)).setRightTextValue(value);
    }

    /** Both forms open the same screen; the extra key must match the one read in initView. */
    public static final class Launcher {
        public final void launch(Context context, String contractId) {
            // Same as start.
            start(context, contractId);
        }

        public final void start(Context context, String contractId) {
            Intent intent = new Intent(context, ContractDetailActivity.class);
            intent.putExtra("KEY_CONTRACT_ID", contractId);
            context.startActivity(intent);
        }
    }
}
