package com.qx.runningdriver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qx.commonlib.base.BaseMvpActivity;
import com.qx.runningdriver.R;
import com.qx.runningdriver.model.InspectListBean;
import com.qx.runningdriver.model.InspectModel;
import com.qx.runningdriver.model.PreInspect;
import app.driver.presenter.InspectListPresenter;
import app.ui.adapter.InspectAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The driver's inspection records; the coming annual inspection is the first row (status 0), whose
 * button opens InspectSubmitActivity. Pull to refresh loads again.
 */
public final class InspectListActivity extends BaseMvpActivity<InspectListPresenter> implements InspectListPresenter.InspectListView {
    public static final Launcher LAUNCHER = new Launcher();
    /**
     * The same object as LAUNCHER, for callers of either name.
     */
    public static final Launcher Companion = LAUNCHER;
    public InspectAdapter inspectAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspect_list);
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.inspect_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.inspectAdapter = new InspectAdapter(this);
        recyclerView.setAdapter(this.inspectAdapter);
        ((SmartRefreshLayout) findViewById(R.id.inspect_list_refresh)).setOnRefreshListener(refreshLayout -> initData());
    }

    @Override
    public void initData() {
        presenter.loadInspectList();
    }

    @Override
    public InspectListPresenter createPresenter() {
        return new InspectListPresenter(this);
    }

    @Override
    public void showInspectList(InspectListBean data) {
        ((SmartRefreshLayout) findViewById(R.id.inspect_list_refresh)).finishRefresh();
        // A copy, so the pending row is inserted without changing the list held by data.
        List<InspectModel> models = new ArrayList<>(data.getList());
        PreInspect pre = data.getPreAnnualInspect();
        if (pre != null) {
            // The coming inspection becomes row 0 with status 0, and its valid date fills both
            // date fields. Example: an interval of 12 days formats inspect_pending with 12.
            models.add(0, new InspectModel(0, getString(R.string.inspect_pending, pre.getIntervalDay()), false, null,
                    pre.getValidDate(), "", pre.getPlate(), pre.getValidDate(), null));
        }
        this.inspectAdapter.setInspectModels(models);
    }

    @Override
    public void showInspectListError() {
        ((SmartRefreshLayout) findViewById(R.id.inspect_list_refresh)).finishRefresh(false);
    }

    public static final class Launcher {
        public final void start(Context context) {
            context.startActivity(new Intent(context, InspectListActivity.class));
        }
    }
}
