package com.qx.commonlib.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

import butterknife.ButterKnife;

import app.dialog.LoadingDialog;
import app.helper.NetworkUtils;

/**
 * Base of the app's screens. Setting the content view runs initView, then initData. Requests are
 * tied to the activity's lifecycle through its common presenter.
 */
public class BaseActivity extends AppCompatActivity {
    protected String tag = getClass().getSimpleName();
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each activity is registered while it lives and removed in onDestroy. Without the remove,
        // the list keeps destroyed activities.
        NetworkUtils.activities.add(this);
    }

    @Override
    protected void onDestroy() {
        NetworkUtils.activities.remove(this);
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The checked-in *_ViewBinding classes (@OnClick, @BindView) are bound here.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /** Sets up the views once the content view is set. */
    public void initView() {
    }

    /** Reads the intent and starts the first loads, after initView. */
    public void initData() {
    }

    /**
     * Created on first use, then reused for this activity.
     */
    public LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        return loadingDialog;
    }

    public LifecycleOwner getCommonPresenter() {
        // The activity itself, so requests end with its lifecycle.
        return this;
    }
}
