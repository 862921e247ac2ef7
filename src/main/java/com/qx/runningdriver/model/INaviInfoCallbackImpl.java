/*
 * No-op implementation of the AMap navigation page callback, so callers can override only the
 * events they need. Three handlers only check that their argument is non-null and throw if it is
 * null. The three view getters return null.
 */
package com.qx.runningdriver.model;

import android.view.View;

import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;

import kotlin.jvm.internal.Intrinsics;

public class INaviInfoCallbackImpl implements INaviInfoCallback {
    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        // Throws if the array is null; otherwise nothing happens.
        Intrinsics.checkParameterIsNotNull(ints, "ints");
    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onArriveDestination(boolean b) {

    }

    @Override
    public void onGetNavigationText(String s) {
        Intrinsics.checkParameterIsNotNull(s, "s");
    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
        Intrinsics.checkParameterIsNotNull(aMapNaviLocation, "aMapNaviLocation");
    }

    @Override
    public void onExitPage(int i) {

    }

    @Override
    public void onStrategyChanged(int i) {

    }

    @Override
    public View getCustomNaviBottomView() {
        // Returning null supplies no custom view; the other two getters behave the same way.
        return null;
    }

    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public View getCustomMiddleView() {
        return null;
    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }
}
