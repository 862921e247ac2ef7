package com.qx.commonlib.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import butterknife.ButterKnife;

import app.dialog.LoadingDialog;

/**
 * Base of the app's tabs: createView builds the root view, then initView and initData run once
 * it is created. Requests are tied to the fragment (common presenter) or its host activity.
 */
public abstract class BaseFragment extends Fragment {
    protected String tag = getClass().getSimpleName();
    private View rootView;
    private LoadingDialog loadingDialog;

    public abstract View createView(LayoutInflater inflater, ViewGroup container);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView stays null until this runs, and getRootView returns null before then.
        rootView = createView(inflater, container);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds to the created view, before initView, so bound fields are usable there.
        ButterKnife.bind(this, view);
        initView();
        initData();
    }

    public void initView() {
    }

    public void initData() {
    }

    public View getRootView() {
        return rootView;
    }

    public LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            // requireContext throws if the fragment is not attached.
            loadingDialog = new LoadingDialog(requireContext());
        }
        return loadingDialog;
    }

    public LifecycleOwner getCommonPresenter() {
        return this;
    }

    public LifecycleOwner getActivityPresenter() {
        // Null while the fragment is detached from an activity.
        return getActivity();
    }
}
