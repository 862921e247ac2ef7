// Stand-in for the AMap navigation SDK (com.amap.api.navi), not served in a version this code fits: only what this app uses.
package com.amap.api.navi;

import android.view.View;

import com.amap.api.navi.model.AMapNaviLocation;

/** Events of the SDK's navigation page, and the custom views it may show. */
public interface INaviInfoCallback {
    void onInitNaviFailure();
    void onCalculateRouteSuccess(int[] routeIds);
    void onCalculateRouteFailure(int errorCode);
    void onStartNavi(int type);
    void onReCalculateRoute(int type);
    void onArrivedWayPoint(int wayId);
    void onArriveDestination(boolean isEmulator);
    void onGetNavigationText(String text);
    void onLocationChange(AMapNaviLocation location);
    void onExitPage(int type);
    void onStrategyChanged(int strategy);
    View getCustomNaviBottomView();
    View getCustomNaviView();
    View getCustomMiddleView();
    void onStopSpeaking();
    void onMapTypeChanged(int mapType);
}
