package com.qx.commonlib.base;

import android.os.Bundle;

import app.core.common.base.BasePresenter;
import app.core.common.base.BaseView;

/**
 * A fragment with a presenter. Presenters are built with the host activity as context, so the
 * fragment attaches itself as their view.
 */
public abstract class BaseMvpFragment<P> extends BaseFragment {
    protected P presenter;

    public abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the presenter exists by initView.
        presenter = createPresenter();
        // Attaches only when both sides have the right types. Otherwise the presenter gets no
        // view.
        if (presenter instanceof BasePresenter && this instanceof BaseView) {
            ((BasePresenter) presenter).attachView((BaseView) this);
        }
    }
}
