/*
 * On start the app records itself in the static instance and ties login and logout to a repeating
 * location report. It then starts the GPS state helper and registers an empty-state callback with
 * LoadSir. The report loop lives on one Handler: a message whose what equals locationMsgWhat sends
 * the last known location to the server and posts the same message again 60 seconds later.
 * Starting and stopping the loop is done only by posting or removing that message.
 */
package com.qx.runningdriver.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.kingja.loadsir.core.LoadSir;
import com.qx.commonlib.base.BaseApplication;
import com.qx.runningdriver.ui.activity.LoginActivity;

import app.helper.AppLogger;
import network.RequestComposer;
import app.session.GpsStateHelper;
import app.session.QxLocationManager;
import app.session.UrlConfig;
import app.session.UserCenter;
import app.city.ApiProvider;
import app.city.ApiService;
import app.ui.state.EmptyCallback;

import kotlin.jvm.internal.Intrinsics;

/**
 * Application subclass that stores itself as the process-wide instance and runs a repeating
 * location report while logged in.
 */
public final class QXApp extends BaseApplication {
    public static final String TAG = QXApp.class.getSimpleName();

    public static QXApp instance;

    public static final Companion companion = new Companion();

    /**
     * A Handler built without a Looper binds to the looper of the thread that constructs the
     * application, so reports run on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intrinsics.checkParameterIsNotNull(msg, "msg");
            super.handleMessage(msg);
            if (msg.what == locationMsgWhat) {
                reportCurrentLocation();
                // Re-posting after each report keeps one pending message per cycle. removeMessages
                // in stopLocationTimer cancels that message and so ends the loop.
                sendEmptyMessageDelayed(locationMsgWhat, 60 * 1000);
            }
        }
    };

    public static final QXApp getInstance() {
        return instance;
    }

    /**
     * This is a mutable static. Changing it while a message is queued would leave that message
     * unmatched by both handleMessage and removeMessages.
     */
    public static int locationMsgWhat = 1;

    public static final int getLocationMsgWhat() {
        return locationMsgWhat;
    }


    public static final class Companion {
        public final QXApp getApp() {
            QXApp app = QXApp.getInstance();
            if (app != null) {
                return app;
            }
            // This is reached only when getApp is called before onCreate has set instance, and it
            // always throws.
            Intrinsics.throwUninitializedPropertyAccessException("app");
            throw null;
        }

        public final int getLocationMsgWhat() {
            return QXApp.getLocationMsgWhat();
        }

        public Companion() {
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set before the session listener is installed, because a report calls
        // companion.getApp(), which throws while instance is null.
        instance = this;
        initLoginCallback();
        GpsStateHelper.getInstance().start();
        initSdk();
    }

    public final void initLoginCallback() {
        UrlConfig.selectEnvironment(0);
        // onLogin (re)starts the report loop; onLogout stops it and opens the login screen, so
        // reports run only while a user is logged in.
        UserCenter.getInstance().setSessionListener(new UserCenter.SessionListener() {
            @Override
            public void onLogin(Context context) {
                Intrinsics.checkParameterIsNotNull(context, "context");
                // Removing before posting means repeated logins leave a single loop rather than
                // several. The first report goes out at once, not after 60 seconds.
                stopLocationTimer();
                startLocationTimer();
            }

            @Override
            public void onLogout(Context context) {
                Intrinsics.checkParameterIsNotNull(context, "context");
                LoginActivity.Companion.start(context);
                stopLocationTimer();
            }
        });
    }

    public final void startLocationTimer() {
        handler.sendEmptyMessage(locationMsgWhat);
    }

    public final void stopLocationTimer() {
        handler.removeMessages(locationMsgWhat);
    }

    public final void reportCurrentLocation() {
        try {
            QxLocationManager locationManager = QxLocationManager.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(locationManager, "QxLocationManger.getInstance()");
            AMapLocation location = locationManager.getLastLocation();
            // With no fix yet, nothing is sent this cycle, but the handler still schedules the
            // next one.
            if (location == null) {
                return;
            }
            // The POI name is preferred. A null or empty POI name falls back to the address.
            String addrName = !TextUtils.isEmpty(location.getPoiName()) ? location.getPoiName() : location.getAddress();
            ApiService api = ApiProvider.getApi();
            Intrinsics.checkExpressionValueIsNotNull(addrName, "addrName");
            // subscribe() with no callbacks discards the response. Exceptions thrown while
            // building the call are caught below and logged, so control returns to handleMessage
            // and the loop keeps rescheduling.
            api.updateLocation(location.getLatitude(), location.getLongitude(), addrName).compose(RequestComposer.composeContext(companion.getApp())).subscribe();
        } catch (Exception e) {
            AppLogger.debug(TAG, AppLogger.stackTraceOf(e));
        }

    }

    public final void initSdk() {
        // Registers EmptyCallback on LoadSir's shared builder; commit applies the configuration.
        LoadSir.Builder builder = LoadSir.beginBuilder();
        builder.addCallback(new EmptyCallback());
        builder.commit();
    }
}
