/*
 * Turns numbered events, posted as Android Messages with a payload object, into callbacks on
 * registered navigation listeners, and runs them on the main looper's thread. handleMessage takes
 * what and obj, passes them to dispatchMessage, and catches anything thrown, so a bad payload or a
 * failing listener cannot take down the looper. dispatchMessage switches on the event code and
 * casts the payload to the type that event carries. It then fans the payload out to the
 * AMapNaviListener or ParallelRoadListener lists, or forwards it to the controller's dataSink or
 * routeHandler. destroy empties both lists, drops pending messages and clears the singleton.
 */
package app.navi.dispatch;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.MyNaviListener;
import com.amap.api.navi.ParallelRoadListener;
import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;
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
import com.amap.api.navi.model.AmapCarLocation;
import com.amap.api.navi.model.InnerNaviInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviPath;
import com.autonavi.ae.guide.model.ExitDirectionInfo;
import com.autonavi.ae.guide.model.ManeuverInfo;
import com.autonavi.ae.guide.model.NaviCongestionInfo;
import com.autonavi.ae.guide.model.ObtainInfo;
import com.autonavi.ae.pos.LocParallelRoads;
import com.autonavi.ae.route.model.LightBarInfo;
import com.autonavi.ae.route.model.RerouteOption;
import com.autonavi.ae.route.route.CalcRouteResult;
import com.autonavi.tbt.TrafficFacilityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Handler bound to the main looper, so every dispatch runs on that thread whichever thread posts
 * the message.
 */
public class MessageDispatcher extends Handler {
    private static final String TAG = "MessageDispatcher";

    /**
     * Values carried in the payload of EVENT_NAVI_OVER, not event codes. They share numbers with
     * EVENT_SHOW_CROSS and EVENT_UPDATE_NAVIINFO, but they are compared only inside that case.
     */
    private static final int END_EMULATOR_NAVI = 2;
    private static final int ARRIVE_DESTINATION = 1;

    /**
     * Event codes matched against Message.what. The numbering has gaps, and a code with no case
     * here falls to the default branch and is dropped without notice.
     */
    private static final int EVENT_UPDATE_NAVIINFO = 1;
    private static final int EVENT_SHOW_CROSS = 2;
    private static final int EVENT_HIDE_CROSS = 3;
    private static final int EVENT_SHOW_LANEINFO = 4;
    private static final int EVENT_HIDE_LANEINFO = 5;
    private static final int EVENT_PARALLEL_ROAD = 6;
    private static final int EVENT_UPDATE_NAVI_ROAD_STATE = 7;
    private static final int EVENT_UPDATE_SERVICE_AREA_INFO = 8;
    private static final int EVENT_NAVI_OVER = 9;
    private static final int EVENT_ARRIVED_WAYPOINT = 10;
    private static final int EVENT_UPDATE_CAMERA = 11;
    private static final int EVENT_NAVI_TTS = 17;
    private static final int EVENT_NAVI_TRAFFIC_FACILITY_UPDATE = 18;
    private static final int EVENT_AIMLESS_UPDATE_INFO = 19;
    private static final int EVENT_AIMLESS_UPDATE_CONGESTION_INFO = 20;
    private static final int EVENT_LOCATION_INFO_UPDATE = 22;
    private static final int EVENT_PLAY_RING = 23;
    private static final int EVENT_SHOW_MODE_CROSS = 24;
    private static final int EVENT_HIDE_MODE_CROSS = 25;
    private static final int EVENT_START_NAVI = 26;
    private static final int EVENT_NAVI_UPDATE_INNERNAVINFO = 27;
    private static final int EVENT_CALCULATE_ROUTE_SUCCESS = 28;
    private static final int EVENT_CALCULATE_ROUTE_FAILURE = 29;
    private static final int EVENT_RECALCULATE_ROUTE_FOR_YAW = 30;
    private static final int EVENT_RECALCULATE_ROUTE_FOR_TRAFFIC_JAM = 31;
    private static final int EVENT_INIT_NAVI_SUCCESS = 32;
    private static final int EVENT_GPS_PROJECTION_CALLBACK = 33;
    private static final int EVENT_INIT_NAVI_FAILURE = 34;
    private static final int EVENT_GPS_STATUS_UPDATE = 35;
    private static final int EVENT_GPS_SIGNAL_WEAK = 36;
    private static final int EVENT_UPDATE_INTERVAL_CAMERA = 37;
    private static final int EVENT_STOP_NAVI = 38;
    private static final int EVENT_UPDATE_BEST_LANE = 39;
    private static final int EVENT_CALCULATE_ROUTE_SUCCESS2 = 40;
    private static final int EVENT_CALCULATE_ROUTE_FAILURE2 = 41;
    private static final int EVENT_UPDATE_TMC_STATE = 42;
    private static final int EVENT_SELECT_ROUTE_RESULT = 43;
    private static final int EVENT_NOTIFY_ROUTE_RESULT = 44;
    private static final int EVENT_ROUTE_SWITCHED = 45;
    private static final int EVENT_DELETE_PATH = 46;
    private static final int EVENT_BACKUP_PATH_UPDATE = 47;
    private static final int EVENT_REROUTE_MAINPATH = 48;
    private static final int EVENT_SUGGEST_CHANGE_ROUTE = 50;
    private static final int EVENT_CALCULATE_ROUTE_RES = 51;
    private static final int EVENT_CALCULATE_ROUTE_ERR = 52;
    private static final int EVENT_CALCULATE_ROUTE_REROUTE = 53;
    private static final int EVENT_CALCULATE_ROUTE_DELETE_PATH = 55;
    private static final int EVENT_CALCULATE_ROUTE_REPORT_CURRENTPATH = 56;
    private static final int EVENT_INFORMATION_UPDATE = 57;
    private static final int EVENT_INFORMATION_UPDATE_OBTAIN = 58;
    private static final int EVENT_INFORMATION_UPDATE_NAVIINFO = 59;
    private static final int EVENT_UPDATE_INNERNAVINFO_LIST = 60;
    private static final int EVENT_NOTIFICATION_GUIDE_UPDATE = 61;
    private static final int EVENT_INFORMATION_UPDATION_DIRECTION = 62;

    /**
     * Singleton slot filled lazily by getInstance and cleared by destroy. After destroy, the next
     * getInstance call builds a fresh dispatcher with empty listener lists.
     */
    public static MessageDispatcher instance;
    /**
     * Target for events that update navigation data or routing rather than listeners. Several
     * cases test it and its dataSink for null and skip the work, but the road-state and engine
     * navi-info cases use it without a test, so it must be set before those events arrive.
     */
    public NaviController controller = null;
    /**
     * List order is notification order; addNaviListener decides placement. The lists are walked
     * with for-each, so a listener that adds or removes listeners inside a callback can make the
     * iterator throw ConcurrentModificationException. handleMessage catches it, and delivery of
     * that event ends there.
     */
    public List<AMapNaviListener> naviListeners = new ArrayList<>();
    public List<ParallelRoadListener> parallelRoadListeners = new ArrayList<>();
    /**
     * Last value delivered by EVENT_GPS_SIGNAL_WEAK, kept so it can be read after the event has
     * passed.
     */
    public boolean gpsSignalWeak = false;

    /**
     * Synchronized so that two threads racing on first use cannot build two dispatchers. The
     * context is used only on that first call, for its main looper; later calls ignore it.
     */
    public static synchronized MessageDispatcher getInstance(Context context) {
        if (instance == null) {
            instance = new MessageDispatcher(context);
        }
        return instance;
    }

    /**
     * Only the context's main looper is taken; the context itself is not stored.
     */
    public MessageDispatcher(Context context) {
        super(context.getMainLooper());
    }

    public void removeNaviListener(AMapNaviListener listener) {
        naviListeners.remove(listener);
    }

    @Override
    public void handleMessage(Message message) {
        // Any Throwable from a cast, an unboxing or a listener stops the remaining deliveries of
        // that one event. It is printed and reported instead of reaching the looper.
        try {
            dispatchMessage(message.what, message.obj);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            ErrorReporter.reportException(throwable, "MessageDispatcher", "handleMessage()");
        }
    }

    /**
     * Removing a listener that was never added leaves the list unchanged.
     */
    public void removeParallelRoadListener(ParallelRoadListener listener) {
        parallelRoadListeners.remove(listener);
    }

    /**
     * After this, queued messages never run, the controller is dropped and getInstance returns a
     * new object. Listeners registered here are not carried over to it.
     */
    public void destroy() {
        try {
            if (naviListeners != null) {
                naviListeners.clear();
            }
            if (parallelRoadListeners != null) {
                parallelRoadListeners.clear();
            }

            // A null token removes every pending callback and message posted to this handler.
            removeCallbacksAndMessages(null);
            controller = null;
            instance = null;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Null and already-registered listeners are ignored. Example: adding non-view listeners A then
     * B gives [B, A], because each goes to index 0; a view listener V added afterwards gives [B,
     * A, V].
     */
    public void addNaviListener(AMapNaviListener listener) {
        if (!naviListeners.contains(listener) && null != listener) {
            // view listeners are appended, all others are notified first
            if (listener instanceof com.amap.api.navi.core.view.a) {
                naviListeners.add(listener);
            } else {
                naviListeners.add(0, listener);
            }
        }
    }

    /**
     * Returns the live list rather than a copy, so a caller's changes alter who gets notified.
     */
    public List<AMapNaviListener> getNaviListeners() {
        return naviListeners;
    }

    /**
     * Appended in registration order; null and duplicates are ignored.
     */
    public void addParallelRoadListener(ParallelRoadListener listener) {
        if (!parallelRoadListeners.contains(listener) && null != listener) {
            parallelRoadListeners.add(listener);
        }
    }

    public void setController(NaviController controller) {
        this.controller = controller;
    }

    /**
     * Each case casts data to the type its event carries. A mismatched payload throws
     * ClassCastException, and a null payload unboxed to a primitive throws NullPointerException.
     * Both are caught only when the call comes through handleMessage.
     */
    public final void dispatchMessage(int what, Object data) {
        switch (what) {
            case EVENT_UPDATE_NAVIINFO: {
                Log.i(TAG, "更新导航信息");
                NaviInfo naviInfo = (NaviInfo) data;
                // Each listener gets two callbacks in turn: the full NaviInfo, then a smaller
                // AMapNaviInfo built from the remaining path distance and time.
                for (AMapNaviListener listener : naviListeners) {
                    listener.onNaviInfoUpdate(naviInfo);
                    listener.onNaviInfoUpdated(new AMapNaviInfo(naviInfo.getPathRetainDistance(), naviInfo.getPathRetainTime()));
                }
                return;
            }
            case EVENT_SHOW_CROSS: {
                Log.i(TAG, "显示路口放大图");
                AMapNaviCross naviCross = (AMapNaviCross) data;
                for (AMapNaviListener listener : naviListeners) {
                    listener.showCross(naviCross);
                }
                return;
            }
            case EVENT_HIDE_CROSS: {
                Log.i(TAG, "隐藏路口放大图");
                for (AMapNaviListener listener : naviListeners) {
                    listener.hideCross();
                }
                return;
            }
            case EVENT_SHOW_LANEINFO: {
                Log.i(TAG, "显示车道信息");
                // Lane payload slots: primary holds the background bytes, secondary the icon bytes
                // and tertiary the lane array. The callback takes them in a different order, with
                // lanes first.
                Payload payload = (Payload) data;
                byte[] backgroundInfo = (byte[]) payload.primary;
                byte[] icon = (byte[]) payload.secondary;
                AMapLaneInfo[] lanes = (AMapLaneInfo[]) payload.tertiary;

                for (AMapNaviListener listener : naviListeners) {
                    listener.showLaneInfo(lanes, backgroundInfo, icon);
                }
                return;
            }

            case EVENT_HIDE_LANEINFO: {
                Log.i(TAG, "隐藏车道信息");
                for (AMapNaviListener listener : naviListeners) {
                    listener.hideLaneInfo();
                }
                return;
            }
            case EVENT_PARALLEL_ROAD: {
                LocParallelRoads locParallelRoads = (LocParallelRoads) data;
                // One status object is built and shared by every ParallelRoadListener, while
                // AMapNaviListeners receive only the raw nFlag value.
                AMapNaviParallelRoadStatus parallelRoadStatus = new AMapNaviParallelRoadStatus();
                parallelRoadStatus.setStatus(locParallelRoads.nStatus);
                parallelRoadStatus.setmParallelRoadStatusFlag(locParallelRoads.nFlag);
                parallelRoadStatus.setmElevatedRoadStatusFlag(locParallelRoads.hwFlag);
                for (AMapNaviListener listener : naviListeners) {
                    listener.notifyParallelRoad(locParallelRoads.nFlag);
                }
                for (ParallelRoadListener listener : parallelRoadListeners) {
                    listener.notifyParallelRoad(parallelRoadStatus);
                }
                return;
            }

            case EVENT_UPDATE_NAVI_ROAD_STATE: {
                Log.i(TAG, "更新当前路线路况");
                Payload payload = (Payload) data;
                LightBarInfo[] lightBarInfos = payload.lightBars;
                // Light bars go to the controller's dataSink, not to listeners.
                controller.dataSink.updateLightBarInfo(lightBarInfos);
                return;
            }

            case EVENT_UPDATE_SERVICE_AREA_INFO: {
                Log.i(TAG, "更新服务区信息");

                AMapServiceAreaInfo[] serviceAreaInfos = (AMapServiceAreaInfo[]) data;
                for (AMapNaviListener listener : naviListeners) {
                    listener.onServiceAreaUpdate(serviceAreaInfos);
                }
                return;
            }

            case EVENT_NAVI_OVER: {
                Log.i(TAG, "导航结束回调");
                // Only END_EMULATOR_NAVI (2) and ARRIVE_DESTINATION (1) are acted on; any other
                // end type is ignored.
                int endType = (int) data;
                if (END_EMULATOR_NAVI == endType) {
                    for (AMapNaviListener listener : naviListeners) {
                        listener.onEndEmulatorNavi();

                    }
                } else if (ARRIVE_DESTINATION == endType) {
                    for (AMapNaviListener listener : naviListeners) {
                        listener.onArriveDestination();
                    }
                }
                return;
            }

            case EVENT_ARRIVED_WAYPOINT: {
                Log.i(TAG, "更新到达途径点信息");
                int wayPointIndex = (int) data;

                for (AMapNaviListener listener : naviListeners) {
                    listener.onArrivedWayPoint(wayPointIndex);
                }
                return;
            }
            case EVENT_UPDATE_CAMERA: {
                Log.i(TAG, "EVENT_UPDATE_CAMERA");

                AMapNaviCameraInfo[] cameraInfo = (AMapNaviCameraInfo[]) data;
                for (AMapNaviListener listener : naviListeners) {
                    listener.updateCameraInfo(cameraInfo);
                }
                return;
            }
            case EVENT_NAVI_TTS: {
                // The whole speech event is skipped while NaviConfig.voiceDisabled is set.
                if (!NaviConfig.voiceDisabled) {
                    String tts = (String) data;
                    Log.i(TAG, "语音播报:" + tts);
                    for (AMapNaviListener listener : naviListeners) {
                        // In emulator mode only the one-argument callback fires, even for empty
                        // text. With silent mode off, only VoiceListener instances receive it;
                        // with it on, every listener does. Example: emulator on, silent off,
                        // listeners [VoiceListener, other] gives a call on the first only.
                        if (NaviFlags.isEmulatorMode()) {
                            if (!NaviFlags.isSilentMode() && !(listener instanceof VoiceListener)) {
                                continue;
                            }
                            listener.onGetNavigationText(tts);
                            continue;
                        } else if (!TextUtils.isEmpty(tts)) {
                            listener.onGetNavigationText(tts);
                            listener.onGetNavigationText(1, tts);
                        }
                    }
                }
                return;
            }
            case EVENT_NAVI_TRAFFIC_FACILITY_UPDATE: {
                Log.i(TAG, "更新交通设施信息");
                final AMapNaviTrafficFacilityInfo[] facilityInfo = (AMapNaviTrafficFacilityInfo[]) data;
                for (AMapNaviListener listener : naviListeners) {
                    // The array callback always runs, even for a null or empty array. The
                    // single-item callbacks fire only when there is at least one entry, and they
                    // use only the first: once as it is and once wrapped in TrafficFacilityInfo.
                    listener.OnUpdateTrafficFacility(facilityInfo);
                    if (facilityInfo != null && facilityInfo.length > 0) {
                        listener.OnUpdateTrafficFacility(facilityInfo[0]);
                        listener.OnUpdateTrafficFacility(new TrafficFacilityInfo(facilityInfo[0]));
                    }
                }
                return;
            }

            case EVENT_AIMLESS_UPDATE_INFO: {
                Log.i(TAG, "巡航模式信息更新回调");

                AimLessModeStat stat = (AimLessModeStat) data;
                for (AMapNaviListener listener : naviListeners) {
                    listener.updateAimlessModeStatistics(stat);
                }
                return;
            }

            case EVENT_AIMLESS_UPDATE_CONGESTION_INFO: {
                Log.i(TAG, "巡航模式拥堵信息回调");
                AimLessModeCongestionInfo aimLessModeCongestionInfo = (AimLessModeCongestionInfo) data;
                for (AMapNaviListener listener : naviListeners) {
                    listener.updateAimlessModeCongestionInfo(aimLessModeCongestionInfo);
                }
                return;
            }
            case EVENT_LOCATION_INFO_UPDATE: {
                AMapNaviLocation location = (AMapNaviLocation) data;
                // Location changes reach listeners only when the controller and its dataSink
                // exist; otherwise the update is dropped.
                if (controller != null && controller.dataSink != null) {
                    for (AMapNaviListener listener : naviListeners) {
                        listener.onLocationChange(location);
                    }
                }
                return;
            }
            case EVENT_PLAY_RING: {
                Log.i(TAG, "播放RING语音...");
                int numOfLoops = (int) data;
                for (AMapNaviListener listener : naviListeners) {
                    listener.onPlayRing(numOfLoops);
                }
                return;
            }
            case EVENT_SHOW_MODE_CROSS: {
                Log.i(TAG, "显示模型路口放大图");
                AMapModelCross naviCross = (AMapModelCross) data;
                for (AMapNaviListener listener : naviListeners) {
                    listener.showModeCross(naviCross);
                }
                return;
            }

            case EVENT_HIDE_MODE_CROSS: {
                Log.i(TAG, "隐藏模型路况放大图");
                for (AMapNaviListener listener : naviListeners) {
                    listener.hideModeCross();
                }
                return;
            }
            case EVENT_START_NAVI: {
                Log.i(TAG, "开始导航回调");
                int startType = (int) data;
                for (AMapNaviListener listener : naviListeners) {
                    listener.onStartNavi(startType);
                }
                return;
            }
            case EVENT_NAVI_UPDATE_INNERNAVINFO: {

                InnerNaviInfo innerNaviInfo = (InnerNaviInfo) data;
                for (AMapNaviListener listener : naviListeners) {
                    // Only listeners that also implement MyNaviListener get the extended callbacks
                    // here and in the later cases that test for it; plain AMapNaviListeners skip
                    // them.
                    if (listener instanceof MyNaviListener) {
                        ((MyNaviListener) listener).onInnerNaviInfoUpdate(innerNaviInfo);
                    }
                }
                return;
            }

            case EVENT_CALCULATE_ROUTE_SUCCESS: {
                Log.i(TAG, "算路成功");
                int[] routeId = (int[]) data;
                for (AMapNaviListener listener : naviListeners) {
                    // Each listener first receives the route IDs, then, if it is a MyNaviListener,
                    // is told to refresh its path.
                    listener.onCalculateRouteSuccess(routeId);
                    if (listener instanceof MyNaviListener) {
                        ((MyNaviListener) listener).onUpdateNaviPath();
                    }
                }
                return;
            }


            case EVENT_CALCULATE_ROUTE_FAILURE: {
                Log.e(TAG, "算路失败");
                int errorId = (int) data;
                for (AMapNaviListener listener : naviListeners) {
                    listener.onCalculateRouteFailure(errorId);
                }
                return;
            }

            case EVENT_RECALCULATE_ROUTE_FOR_YAW: {
                Log.i(TAG, "偏航重算回调");

                for (AMapNaviListener listener : naviListeners) {
                    listener.onReCalculateRouteForYaw();
                }
                return;
            }

            case EVENT_RECALCULATE_ROUTE_FOR_TRAFFIC_JAM: {
                Log.i(TAG, "拥堵重算回调");
                for (AMapNaviListener listener : naviListeners) {
                    listener.onReCalculateRouteForTrafficJam();
                }
                return;
            }

            case EVENT_INIT_NAVI_SUCCESS: {
                Log.i(TAG, "初始化成功");
                for (AMapNaviListener listener : naviListeners) {
                    listener.onInitNaviSuccess();
                }
                return;
            }

            case EVENT_GPS_PROJECTION_CALLBACK: {
                Log.i(TAG, "EVENT_GPS_PROJECTION_CALLBACK");
                AmapCarLocation amapLocation = (AmapCarLocation) data;
                for (AMapNaviListener listener : naviListeners) {
                    if (listener instanceof MyNaviListener) {
                        ((MyNaviListener) listener).carProjectionChange(amapLocation);
                    }
                }
            }
            return;
            case EVENT_INIT_NAVI_FAILURE: {
                Log.i(TAG, "初始化失败");
                for (AMapNaviListener listener : naviListeners) {
                    listener.onInitNaviFailure();
                }
                return;
            }

            case EVENT_GPS_STATUS_UPDATE: {
                boolean status = (boolean) data;
                Log.i(TAG, "GPS开关状态更新，status=" + status);
                for (AMapNaviListener listener : naviListeners) {
                    listener.onGpsOpenStatus(status);
                }
                return;
            }

            case EVENT_GPS_SIGNAL_WEAK: {
                // Stored before the loop, so the field already holds the new value while listeners
                // run; the payload must be a non-null Boolean.
                gpsSignalWeak = ((Boolean) data).booleanValue();
                for (AMapNaviListener listener : naviListeners) {
                    if (listener instanceof MyNaviListener) {
                        ((MyNaviListener) listener).onGpsSignalWeak(gpsSignalWeak);
                    }
                }
                return;
            }
            case EVENT_UPDATE_INTERVAL_CAMERA: {
                Log.i(TAG, "EVENT_UPDATE_INTERVEL_CAMERA");
                Payload payload = (Payload) data;
                AMapNaviCameraInfo cameraInfo1 = (AMapNaviCameraInfo) payload.primary;
                AMapNaviCameraInfo cameraInfo2 = (AMapNaviCameraInfo) payload.secondary;
                // The distance slot is read through toString, so any object whose text is a
                // decimal integer works: Integer 850 gives "850" and then 850. Non-numeric text
                // throws NumberFormatException.
                int remainDis = Integer.parseInt(payload.tertiary.toString());
                for (AMapNaviListener listener : naviListeners) {
                    listener.updateIntervalCameraInfo(cameraInfo1, cameraInfo2, remainDis);
                }
                return;
            }
            case EVENT_STOP_NAVI: {
                for (AMapNaviListener listener : naviListeners) {
                    if (listener instanceof MyNaviListener) {
                        ((MyNaviListener) listener).onStopNavi();
                    }
                }
                return;
            }
            case EVENT_UPDATE_BEST_LANE: {
                Payload payload = (Payload) data;
                // Only the primary slot is read for the best-lane event.
                AMapLaneInfo amapLaneInfo = (AMapLaneInfo) payload.primary;
                for (AMapNaviListener listener : naviListeners) {
                    listener.showLaneInfo(amapLaneInfo);
                }
                return;
            }
            case EVENT_CALCULATE_ROUTE_SUCCESS2: {
                AMapCalcRouteResult naviRouteResult = (AMapCalcRouteResult) data;
                for (AMapNaviListener listener : naviListeners) {
                    listener.onCalculateRouteSuccess(naviRouteResult);
                }
                return;
            }
            case EVENT_CALCULATE_ROUTE_FAILURE2: {
                AMapCalcRouteResult aMapCalcRouteResult = (AMapCalcRouteResult) data;
                for (AMapNaviListener listener : naviListeners) {
                    listener.onCalculateRouteFailure(aMapCalcRouteResult);
                }
                return;
            }

            case EVENT_UPDATE_TMC_STATE: {
                NaviCongestionInfo naviCongestionInfo = (NaviCongestionInfo) data;
                for (AMapNaviListener listener : naviListeners) {
                    if (listener instanceof MyNaviListener) {
                        ((MyNaviListener) listener).onUpdateTmcStatus(naviCongestionInfo);
                    }
                }
            }
            return;
            case EVENT_SELECT_ROUTE_RESULT: {
                int selectId = (int) data;
                for (AMapNaviListener listener : naviListeners) {
                    if (listener instanceof MyNaviListener) {
                        ((MyNaviListener) listener).onSelectRouteId(selectId);
                    }
                }
            }
            return;
            case EVENT_NOTIFY_ROUTE_RESULT: {
                AMapNaviRouteNotifyData aMapNaviRouteNotifyData = (AMapNaviRouteNotifyData) data;
                for (AMapNaviListener listener : naviListeners) {
                    listener.onNaviRouteNotify(aMapNaviRouteNotifyData);
                }
                return;
            }
            case EVENT_ROUTE_SWITCHED: {
                int switchId = (int) data;
                for (AMapNaviListener listener : naviListeners) {
                    if (listener instanceof MyNaviListener) {
                        ((MyNaviListener) listener).onChangeNaviPath(switchId);
                    }
                }
            }
            return;
            case EVENT_DELETE_PATH: {
                // Listeners hear of the deletion before the dataSink's deletePaths runs. The
                // dataSink step still happens when no MyNaviListener is registered.
                long[] pathIds = (long[]) data;
                for (AMapNaviListener listener : naviListeners) {
                    if (listener instanceof MyNaviListener) {
                        ((MyNaviListener) listener).onDeletePath(pathIds);
                    }
                }
                if (controller != null && controller.dataSink != null) {
                    controller.dataSink.deletePaths(pathIds);
                }
            }
            return;
            case EVENT_BACKUP_PATH_UPDATE: {
                // A null payload is passed on as a null array rather than skipping the event.
                NaviPath[] naviPaths = null;
                if (data != null) {
                    naviPaths = (NaviPath[]) data;
                }
                for (AMapNaviListener listener : naviListeners) {
                    if (listener instanceof MyNaviListener) {
                        ((MyNaviListener) listener).updateBackupPath(naviPaths);
                    }
                }
            }
            return;
            case EVENT_REROUTE_MAINPATH: {
                // The payload must be a boxed Long; an Integer would throw ClassCastException. The
                // dataSink's main path is set before listeners are told, the reverse of the order
                // in the delete-path case.
                long pathId = (long) data;
                if (controller != null && controller.dataSink != null) {
                    controller.dataSink.setMainPathId(pathId);
                }
                for (AMapNaviListener listener : naviListeners) {
                    if (listener instanceof MyNaviListener) {
                        ((MyNaviListener) listener).onSelectMainPathStatus(pathId);
                    }
                }
            }
            return;
            case EVENT_SUGGEST_CHANGE_ROUTE: {
                long newRouteId = 0;
                long oldRouteId = 0;
                int switchReason = 0;
                Bundle bundle = (Bundle) data;
                // A null bundle or a missing key leaves the value at 0, so listeners then receive
                // zero IDs and reason.
                if (bundle != null) {
                    newRouteId = bundle.getLong("newpathid");
                    oldRouteId = bundle.getLong("oldpathid");
                    switchReason = bundle.getInt("reason");
                }
                for (AMapNaviListener listener : naviListeners) {
                    if (listener instanceof MyNaviListener) {
                        ((MyNaviListener) listener).onSuggestChangePath(newRouteId, oldRouteId, switchReason);
                    }
                }
            }
            return;
            case EVENT_CALCULATE_ROUTE_RES: {
                // Route-result payload: primary is a boxed int, secondary the CalcRouteResult, and
                // tertiary a request object passed unchanged to the routeHandler. The whole event
                // is dropped when no controller is set.
                Payload payload = (Payload) data;
                int gravity = (int) payload.primary;
                CalcRouteResult calcRouteResult = (CalcRouteResult) payload.secondary;
                Object req = payload.tertiary;
                if (controller != null) {
                    controller.routeHandler.handleRouteResult(gravity, calcRouteResult, req);
                }
            }
            return;
            case EVENT_CALCULATE_ROUTE_ERR: {
                Payload payload = (Payload) data;
                // Error payload: primary holds the error code and secondary the request ID, both
                // boxed ints; tertiary holds the request object.
                int errorId = (int) payload.primary;
                int reqId = (int) payload.secondary;
                Object req = payload.tertiary;
                if (controller != null) {
                    controller.routeHandler.handleRouteError(errorId, reqId, req);
                }
            }
            return;
            case EVENT_CALCULATE_ROUTE_REROUTE: {
                RerouteOption rerouteOption = (RerouteOption) data;
                if (controller != null) {
                    // Rerouting is dropped when no controller is set.
                    controller.reroute(rerouteOption, true);
                }
            }
            return;
            case EVENT_CALCULATE_ROUTE_DELETE_PATH: {
                long pathId = (long) data;
                if (controller != null && controller.dataSink != null) {
                    // The single path ID is wrapped in a one-element array so the batch
                    // deletePaths can be reused.
                    controller.dataSink.deletePaths(new long[]{pathId});
                }
            }
            return;
            case EVENT_CALCULATE_ROUTE_REPORT_CURRENTPATH: {
                if (controller != null && controller.dataSink != null) {
                    controller.dataSink.reportCurrentPath();
                }
            }
            return;

            case EVENT_INFORMATION_UPDATE: {
                ManeuverInfo maneuverInfo = (ManeuverInfo) data;
                if (controller != null && controller.dataSink != null) {
                    controller.dataSink.updateManeuverInfo(maneuverInfo);
                }
                return;
            }
            case EVENT_INFORMATION_UPDATE_OBTAIN: {
                ObtainInfo obtainInfo = (ObtainInfo) data;
                if (controller != null && controller.dataSink != null) {
                    controller.dataSink.updateObtainInfo(obtainInfo);
                }
            }
            return;

            case EVENT_INFORMATION_UPDATE_NAVIINFO: {
                Log.i(TAG, "更新导航信息");
                Payload payload = (Payload) data;
                // Uses the payload's naviInfos array, whose engine-side NaviInfo type differs from
                // the one EVENT_UPDATE_NAVIINFO carries; the controller and its dataSink must
                // already be set.
                controller.dataSink.updateNaviInfo(payload.naviInfos);
            }
            return;

            case EVENT_UPDATE_INNERNAVINFO_LIST:
                // Array form of EVENT_NAVI_UPDATE_INNERNAVINFO, delivered through the overload
                // that takes InnerNaviInfo[].
                InnerNaviInfo[] innernaviInfo = (InnerNaviInfo[]) data;
                for (AMapNaviListener listener : naviListeners) {
                    if (listener instanceof MyNaviListener) {
                        ((MyNaviListener) listener).onInnerNaviInfoUpdate(innernaviInfo);
                    }
                }
                return;
            case EVENT_NOTIFICATION_GUIDE_UPDATE:
                // No payload is read; MyNaviListeners are only asked to refresh their path.
                for (AMapNaviListener listener : naviListeners) {
                    if (listener instanceof MyNaviListener) {
                        ((MyNaviListener) listener).onUpdateNaviPath();
                    }
                }
                return;
            case EVENT_INFORMATION_UPDATION_DIRECTION: {
                ExitDirectionInfo exitDirectionInfo = (ExitDirectionInfo) data;
                if (controller != null && controller.dataSink != null) {
                    controller.dataSink.updateExitDirectionInfo(exitDirectionInfo);
                }
                return;
            }
            // Unknown event codes are ignored.
            default:
                return;

        }
    }

    /**
     * Carrier for events that need several values in one Message.obj; each event reads only the
     * fields it uses. naviInfos is fully qualified because the imported NaviInfo is a different
     * class.
     */
    public static class Payload {
        public com.autonavi.ae.guide.model.NaviInfo[] naviInfos;
        public LightBarInfo[] lightBars;
        public Object primary;
        public Object secondary;
        public Object tertiary;
    }
}
