/*
 * Opens a screen for a point of interest: onCreate inflates the layout, requires a POI_ID extra,
 * and then calls init.
 */
package com.qx.runningdriver.ui.activity;

import android.os.Bundle;

import com.qx.commonlib.base.BaseActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PoiItemDetailActivity extends BaseActivity {
    static {
        new PoiItemDetailActivity.PoiDetailLauncher((DefaultConstructorMarker)null);
    }

    public static final class PoiDetailLauncher {
        public PoiDetailLauncher() {
        }

        public PoiDetailLauncher(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131427539);
        String poiId = this.getIntent().getStringExtra("POI_ID");
        // Throws if POI_ID is absent; the value is checked but not stored.
        Intrinsics.checkExpressionValueIsNotNull(poiId, "intent.getStringExtra(KEY_POI_ITEM)");
        this.init();
    }

    public final void init() {
    }
}
