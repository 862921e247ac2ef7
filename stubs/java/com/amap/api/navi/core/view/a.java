// Stand-in for the AMap navigation SDK (com.amap.api.navi), not served in a version this code fits: only what this app uses.
package com.amap.api.navi.core.view;

import com.amap.api.navi.AMapNaviListener;

/** The SDK's own (view) listeners, which MessageDispatcher notifies after the others. */
public interface a extends AMapNaviListener {
}
