package com.qx.commonlib.base;

import android.os.Bundle;

/** An activity with a presenter, created in onCreate before the content view is set. */
public abstract class BaseMvpActivity<P> extends BaseActivity {
    protected P presenter;

    public abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses call setContentView after super.onCreate, so initView and initData already
        // see the presenter.
        presenter = createPresenter();
    }
}
