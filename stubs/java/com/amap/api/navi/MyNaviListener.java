// Stand-in for the AMap navigation SDK (com.amap.api.navi), not served in a version this code fits: only what this app uses.
package com.amap.api.navi;

import com.amap.api.navi.model.AmapCarLocation;
import com.amap.api.navi.model.InnerNaviInfo;
import com.amap.api.navi.model.NaviPath;
import com.autonavi.ae.guide.model.NaviCongestionInfo;

/** The SDK's inner navigation events, on top of AMapNaviListener's. */
public interface MyNaviListener extends AMapNaviListener {
    void onInnerNaviInfoUpdate(InnerNaviInfo info);
    void onInnerNaviInfoUpdate(InnerNaviInfo[] infos);
    void carProjectionChange(AmapCarLocation location);
    void onUpdateNaviPath();
    void onGpsSignalWeak(boolean weak);
    void onStopNavi();
    void onUpdateTmcStatus(NaviCongestionInfo info);
    void onSelectRouteId(int routeId);
    void onChangeNaviPath(int pathId);
    void onDeletePath(long[] pathIds);
    void updateBackupPath(NaviPath[] paths);
    void onSelectMainPathStatus(long pathId);
    void onSuggestChangePath(long newPathId, long oldPathId, int reason);
}
