/*
 * Periodically sends the device's last known location to the server as a ServiceTask. Each tick
 * calls reportLocation, which reads the cached fix from QxLocationManager and posts latitude,
 * longitude and a place name through the API. The base class schedules the next tick after
 * intervalMillis, one minute by default. The start, stop and cancel hooks do nothing here. Errors
 * while reporting are logged rather than thrown, so a failed report does not stop the schedule.
 */
package app.service.task;

import android.os.Handler;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.qx.runningdriver.api.QXApp;

import app.city.ApiProvider;
import app.city.ApiService;
import app.helper.AppLogger;
import app.session.QxLocationManager;

import network.RequestComposer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LocationReportTask extends ServiceTask {
    /**
     * Delay between ticks in milliseconds, where 60000 is one minute; ServiceTask.run reads it
     * through getIntervalMillis.
     */
    public int intervalMillis = 60000;

    static {
        new Companion(null);
    }

    public final boolean reportLocation() {
        try {
            QxLocationManager locationManager = QxLocationManager.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(locationManager, "QxLocationManger.getInstance()");
            AMapLocation lastLocation = locationManager.getLocation();
            // With no cached fix yet, nothing is sent on this tick.
            if (lastLocation != null) {
                // Prefers the POI name and falls back to the street address when the POI name is
                // null or empty.
                String address = !TextUtils.isEmpty(lastLocation.getPoiName()) ? lastLocation.getPoiName() : lastLocation.getAddress();
                ApiService api = ApiProvider.getApi();
                double latitude = lastLocation.getLatitude();
                double longitude = lastLocation.getLongitude();
                Intrinsics.checkExpressionValueIsNotNull(address, "addrName");
                // The request is subscribed without a result handler, so its outcome is not
                // observed here.
                api.updateLocation(latitude, longitude, address).compose(RequestComposer.composeContext(QXApp.companion.getApp())).subscribe();
            }
        } catch (Exception e) {
            AppLogger.debug("TraceService", AppLogger.stackTraceOf(e));
        }
        // Returns false whether or not a report was sent.
        return false;
    }

    /**
     * messageWhat is the message code that the base class posts to reschedule and removes on stop.
     */
    public LocationReportTask(Handler handler, int messageWhat) {
        super(requireHandler(handler), messageWhat);
    }

    // A null handler fails here, before the super constructor runs
    private static final Handler requireHandler(Handler handler) {
        if (handler != null) {
            return handler;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override // app.service.task.ServiceTask
    public void onStart() {

    }

    @Override // app.service.task.ServiceTask
    public void onStop() {

    }

    @Override // app.service.task.ServiceTask
    public int getIntervalMillis() {
        return this.intervalMillis;
    }

    @Override // app.service.task.ServiceTask
    public void onCancel() {

    }

    /**
     * Exceptions are caught here as well, so ServiceTask.run still goes on to post the next
     * delayed message.
     */
    @Override // app.service.task.ServiceTask
    public void onTick() {
        try {
            reportLocation();
        } catch (Exception e) {
            AppLogger.debugThrowable(e);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion( DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
