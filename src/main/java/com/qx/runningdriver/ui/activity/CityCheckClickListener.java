/*
 * Guards the rental product list behind a chosen city: a click opens ProductListActivity only once
 * CityHolder holds a city, and otherwise shows a toast asking the user to pick one.
 */
package com.qx.runningdriver.ui.activity;

import android.content.Context;
import android.view.View;

import app.helper.ToastUtils;
import app.common.config.CityHolder;

public final class CityCheckClickListener implements View.OnClickListener {
    public final Context context;

    public CityCheckClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        if (CityHolder.INSTANCE.getCity() != null) {
            ProductListActivity.Companion.launch(this.context);
            return;
        }
        ToastUtils.showToast("请选择租车城市", new Object[0]);
    }
}
