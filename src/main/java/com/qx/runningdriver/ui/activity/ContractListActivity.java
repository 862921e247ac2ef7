package com.qx.runningdriver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qx.commonlib.base.BaseMvpActivity;
import com.qx.runningdriver.R;
import com.qx.runningdriver.model.ContractItemBean;
import app.driver.presenter.ContractPresenter;
import app.driver.presenter.ContractView;
import app.ui.adapter.ContractAdapter;

import java.util.List;

/**
 * The driver's contracts (first page); no contract or a failed load shows the empty page, whose
 * retry loads again.
 */
public final class ContractListActivity extends BaseMvpActivity<ContractPresenter> implements ContractView {
    /**
     * Named Companion so callers can write ContractListActivity.Companion.start(context).
     */
    public static final Launcher Companion = new Launcher();
    public ContractAdapter contractAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_list);
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.contract_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.contractAdapter = new ContractAdapter(this);
        recyclerView.setAdapter(this.contractAdapter);
        // Retry runs initData again, the same request as the first load.
        findViewById(R.id.contract_list_empty_retry).setOnClickListener(view -> initData());
    }

    @Override
    public void initData() {
        // Always page 1, so the first load and every retry ask for the same page.
        presenter.loadContractList(1);
    }

    @Override
    public ContractPresenter createPresenter() {
        return new ContractPresenter(this);
    }

    @Override
    public void showContracts(List<ContractItemBean> contractItemBeans) {
        // An empty list shows the empty page, a non-empty one hides it, so retry is reachable
        // after an empty answer too.
        findViewById(R.id.contract_list_empty).setVisibility(contractItemBeans.isEmpty() ? View.VISIBLE : View.GONE);
        this.contractAdapter.setData(contractItemBeans);
    }

    @Override
    public void showEmptyState() {
        findViewById(R.id.contract_list_empty).setVisibility(View.VISIBLE);
        // A failed load hands the adapter null, not an empty list.
        this.contractAdapter.setData(null);
    }

    public static final class Launcher {
        public final void start(Context context) {
            context.startActivity(new Intent(context, ContractListActivity.class));
        }
    }
}
