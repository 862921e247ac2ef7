/*
 * Confirms a finished payment and leads the user back into the app. The title bar's left icon
 * returns to MainActivity, and the goto-order button also opens the order's detail when an order
 * id is present. PayResultLauncher passes the id as KEY_ORDER_ID, which onCreate requires. The
 * hardware back key is swallowed, so those two controls are the only ways out.
 */
package com.qx.runningdriver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.OnClick;

import com.qx.commonlib.base.BaseActivity;
import com.qx.runningdriver.R;
import com.qx.runningdriver.ui.widget.TitleView;

import app.helper.AppLogger;
import app.helper.NetworkUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.HashMap;

public final class PayResultActivity extends BaseActivity {
    public HashMap viewCache;
    public String orderId;
    public static final PayResultActivity.PayResultLauncher launcher = new PayResultActivity.PayResultLauncher((DefaultConstructorMarker)null);

    public PayResultActivity() {
        // Stays empty unless onCreate finds the extra.
        this.orderId = "";
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131427538);
        // A String extra is Serializable, so this finds the id put by the launcher, which is then
        // read again as a String.
        Serializable orderId = this.getIntent().getSerializableExtra("KEY_ORDER_ID");
        if(orderId == null) {
            this.finish();
            AppLogger.debug(this.tag, "productDetail empty");
        } else {
            String orderIdExtra = this.getIntent().getStringExtra("KEY_ORDER_ID");
            Intrinsics.checkExpressionValueIsNotNull(orderIdExtra, "intent.getStringExtra(KEY_ORDER_ID)");
            this.orderId = orderIdExtra;

            ((TitleView)this.findCachedView(R.id.order_pay_success_title)).findViewById(R.id.title_left_icon).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    NetworkUtils.reset();
                    MainActivity.Companion.start(PayResultActivity.this);
                }
            });
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and does nothing, so the user leaves through the title icon or the
        // goto-order button.
        return keyCode == KeyEvent.KEYCODE_BACK ? true :super.onKeyDown(keyCode,event);
    }

    @OnClick({2131231367})
    public final void onViewClicked(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // MainActivity is started before OrderDetailActivity so the detail screen opens on top of
        // it; Integer.parseInt needs orderId to hold a decimal integer.
        if(view.getId() == R.id.order_pay_success_tv_goto_order) {
            NetworkUtils.reset();
            MainActivity.Companion.start(this);
            // A bill payment has no order id (empty), so only an order payment opens its detail.
            if(!orderId.isEmpty()) OrderDetailActivity.Companion.start(this,Integer.parseInt(orderId));
        }

    }

    // Looks up each view by id once and keeps it for later calls
    public View findCachedView(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(Integer.valueOf(id));
        if(view == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    /**
     * Puts the order id under KEY_ORDER_ID, the key onCreate checks before building the screen.
     */
    public static final class PayResultLauncher {
        public PayResultLauncher() {
        }

        public PayResultLauncher(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * 支付结果
         */
        public final void start(Context context, String orderId) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(orderId, "orderId");
            Intent intent = new Intent(context, com.qx.runningdriver.ui.activity.PayResultActivity.class);
            intent.putExtra("KEY_ORDER_ID", orderId);
            context.startActivity(intent);
        }
    }
}
