package com.qx.runningdriver.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.qx.runningdriver.model.PayResultEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat hands its pay response here; its errCode (0 = paid) goes to OrderPayActivity as a
 * PayResultEvent.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pay result in the launch intent comes back through onResp.
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        EventBus.getDefault().post(new PayResultEvent(resp.errCode));
        // There is no screen of its own to show, so it closes as soon as the result is posted.
        finish();
    }
}
