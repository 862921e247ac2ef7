/*
 * Shows the billing periods of one contract. initView reads the contract id and car number from
 * the intent, shows the car number, prepares the list, and then requests the periods. The API call
 * is made directly from here rather than through a presenter, and the result is passed straight to
 * the adapter. initRecyclerView must run before loadBills, because the success callback uses
 * billListAdapter.
 */
package com.qx.runningdriver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qx.commonlib.base.BaseActivity;
import app.core.common.observer.ResponseObserver;
import network.RequestComposer;
import com.qx.runningdriver.R;
import app.city.ApiProvider;
import com.qx.runningdriver.model.BillListBean;
import app.ui.list.BillListAdapter;

import java.util.HashMap;
import java.util.List;

public final class ContractBillListActivity extends BaseActivity {
    public static final Launcher LAUNCHER = new Launcher();
    public String carNumber = "";
    public BillListAdapter billListAdapter;
    public String contractId = "";
    public HashMap _$_findViewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427359);
    }

    @Override
    public void initView() {
        // getStringExtra returns null for a missing extra, which replaces the empty-string
        // defaults of these fields.
        this.contractId = getIntent().getStringExtra("KEY_CONTRACT_ID");
        this.carNumber = getIntent().getStringExtra("KEY_CAR_NUMBER");
        TextView textView = (TextView) _$_findCachedViewById(R.id.contract_bill_tv_num);
        textView.setText(this.carNumber);
        initRecyclerView();
        loadBills();
    }

    public final void loadBills() {
        // The call is passed through RequestComposer.composeActivityFull with this activity. The
        // observer calls the base onSuccess first and then gives the list to the adapter.
        ApiProvider.getApi().getContractPeriodList(5, this.contractId)
                .compose(RequestComposer.composeActivityFull(this))
                .subscribe(new ResponseObserver<List<BillListBean>>() {
                    @Override
                    public void onSuccess(List<BillListBean> result) {
                        super.onSuccess(result);
                        billListAdapter.setData(result);
                    }
                });
    }

    public final void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.contract_bill_list_rv);
        recyclerView.setLayoutManager(linearLayoutManager);
        this.billListAdapter = new BillListAdapter(this);
        recyclerView.setAdapter(this.billListAdapter);
    }

    public static final class Launcher {
        public Launcher() {
        }

        /**
         * The two keys must match the ones that initView reads.
         */
        public final void start(Context context, String contractId, String carNumber) {
            Intent intent = new Intent(context, ContractBillListActivity.class);
            intent.putExtra("KEY_CONTRACT_ID", contractId);
            intent.putExtra("KEY_CAR_NUMBER", carNumber);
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
