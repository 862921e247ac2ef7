/*
 * Shared click listener that ignores the clicked view and shows a fixed toast saying that editing
 * is not supported yet.
 */
package com.qx.runningdriver.ui.widget;

import android.view.View;

import app.helper.ToastUtils;

public final class ReadOnlyClickListener implements View.OnClickListener {
    public static final ReadOnlyClickListener INSTANCE = new ReadOnlyClickListener();

    @Override
    public final void onClick(View it) {
        ToastUtils.show("暂不支持修改", new Object[0]);
    }
}
