package com.qx.runningdriver;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.qx.commonlib.model.AccountInfo;
import com.qx.commonlib.model.LoginInfoBean;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import app.helper.FormatUtils;
import app.session.QxLocationManager;
import app.session.UserCenter;
import network.ApiClient;
import stubs.server.StubServer;

/** Shared by the tests: the stand-in server on the port the build reserved, sign-in, location fixes, waiting. */
public final class TestEnv {
    /**
     * Started once, when the class is first used, and shared by every test in the run.
     */
    public static final StubServer SERVER = start();
    public static final String PHONE = "13800138000";

    private static StubServer start() {
        try {
            // Uses port 0 when the stub.port system property is not set.
            return StubServer.start(Integer.getInteger("stub.port", 0));
        } catch (IOException e) {
            // A static initializer cannot throw a checked exception, so the failure is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    /** Signs in through the app's own calls, as LoginPresenter does, and lets UserCenter store the session. */
    public static LoginInfoBean login(String phone) {
        // The server only has a code for the phone once one has been requested.
        ApiClient.getInstance().sendCode(phone).blockingFirst();
        LoginInfoBean info = ApiClient.getInstance().login(phone, SERVER.codeFor(phone), "310101").blockingFirst().getData();
        // The JSON round trip turns the login reply into an AccountInfo by matching field names.
        UserCenter.getInstance().login(RuntimeEnvironment.getApplication(), FormatUtils.fromJson(FormatUtils.toJson(info), AccountInfo.class));
        return info;
    }

    public static LoginInfoBean login() {
        return login(PHONE);
    }

    public static void logout() {
        UserCenter.getInstance().logoutLocal(RuntimeEnvironment.getApplication());
    }

    /** Hands a fix to the app's location listener, as the AMap location client would. */
    public static AMapLocation fix(double lat, double lon, String adCode) {
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAdCode(adCode);
        location.setAddress("上海市黄浦区人民大道");
        location.setPoiName("人民广场");
        QxLocationManager.getInstance().onLocationChanged(location);
        return location;
    }

    public static AMapLocation fixShanghai() {
        return fix(31.23037, 121.4737, "310101");
    }

    /** Runs the main looper until the condition holds; requests run on RxJava's io threads. */
    public static void waitUntil(BooleanSupplier condition) {
        // Gives up after 10 seconds, so a condition that never holds fails the test instead of
        // hanging it.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling first lets callbacks that io threads posted to the main thread run before the
            // check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not met within 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; polling goes on until the condition holds or the
                // deadline passes.
                Thread.currentThread().interrupt();
            }
        }
    }
}
