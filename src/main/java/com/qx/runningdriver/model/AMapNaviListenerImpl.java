/*
 * Listener for AMap navigation events; most callbacks do nothing or only log. It keeps trip state
 * in public fields. totalTime and totalDistance hold the remaining time and distance taken from
 * the first navigation info update of a route. naviIndex holds a server timestamp taken on each
 * successful route calculation. Both a successful calculation and a navigation start reset the
 * totals to zero, and the next onNaviInfoUpdate fills them again. Empty callbacks can be
 * overridden by a subclass.
 */
package com.qx.runningdriver.model;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.TrafficFacilityInfo;

import app.helper.AppLogger;
import app.helper.TimeUtils;

public class AMapNaviListenerImpl implements AMapNaviListener {
    public String TAG = getClass().getSimpleName();
    /**
     * Remaining path time at the first info update after a reset. Zero in both totals means the
     * values are not captured yet.
     */
    public int totalTime;
    public int totalDistance;
    /**
     * Server time from TimeUtils at the latest successful route calculation. It stays 0 until the
     * first one.
     */
    public long naviIndex;

    @Override
    public void onInitNaviFailure() {
        AppLogger.debug(TAG, "onInitNaviFailure");
    }

    @Override
    public void onInitNaviSuccess() {
        AppLogger.debug(TAG, "onInitNaviSuccess");
    }

    @Override
    public void onStartNavi(int i) {
        // Clears the totals so the next info update records this trip's starting values.
        totalTime = 0;
        totalDistance = 0;
    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
    }

    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onReCalculateRouteForYaw() {
        AppLogger.debug(TAG, "onReCalculateRouteForYaw");
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
        // Both totals at zero is the not-captured marker. After a reset, a first update reporting
        // 1200 and 8000 sets them, and later updates are ignored. If that first update reports 0
        // and 0, capture is retried on the next update.
        if (totalTime == 0 && totalDistance == 0) {
            totalTime = naviInfo.getPathRetainTime();
            totalDistance = naviInfo.getPathRetainDistance();
            AppLogger.debugTagged("AMapNaviListenerImpl update:totalTime" + totalTime + "totalDistance :" + totalDistance);
        }
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
        AppLogger.debug(TAG, "onCalculateRouteFailure");
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
        // A new successful calculation also clears the totals and stamps naviIndex, so the
        // captured totals follow the latest computed route.
        totalTime = 0;
        totalDistance = 0;
        naviIndex = TimeUtils.getServerTime();
        AppLogger.debug(TAG, "onCalculateRouteSuccess");
    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {
    }
}
