/*
 * Shows a fixed notice layout; the nested launcher starts it with no extras, and onCreate only
 * inflates the layout.
 */
package com.qx.runningdriver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qx.commonlib.base.BaseActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OrderNoticeActivity extends BaseActivity {
    /**
     * Other screens start this one through this shared instance, for example
     * OrderFillTimeActivity's notice link.
     */
    public static final OrderNoticeActivity.NoticeLauncher launcher = new OrderNoticeActivity.NoticeLauncher((DefaultConstructorMarker)null);

    public static final class NoticeLauncher {
        public NoticeLauncher() {
        }

        /**
         * Ignores the marker and delegates to the no-argument constructor.
         */
        public NoticeLauncher(DefaultConstructorMarker marker) {
            this();
        }

        public final void start(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            context.startActivity(new Intent(context, OrderNoticeActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131427371);
    }
}
