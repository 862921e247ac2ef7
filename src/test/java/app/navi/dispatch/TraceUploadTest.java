package app.navi.dispatch;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.trace.UploadListener;
import com.amap.api.trace.model.OrderInfo;
import com.amap.api.trace.model.UploadErrorInfo;
import com.amap.api.trace.model.VehicleInfo;
import com.google.gson.JsonObject;
import com.qx.runningdriver.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LocTraceManager and TraceUploader: the fixes of a started trace reach the trace service in batches of at most 100. */
@RunWith(RobolectricTestRunner.class)
public class TraceUploadTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static AMapLocation fix(int i) {
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(31.0 + i / 10000.0);
        location.setLongitude(121.0);
        return location;
    }

    /**
     * No upload running, none active and none queued: only then are the server's counts final.
     */
    private static boolean idle(TraceUploader uploader) {
        return !uploader.running && uploader.executor.getActiveCount() == 0 && uploader.executor.getQueue().isEmpty();
    }

    @Test
    public void pointsReachTheTraceServiceInBatchesOfAtMostAHundred() {
        // The server is shared across tests, so counts are taken relative to what it already
        // holds.
        int before = TestEnv.SERVER.tracePoints("vehicles").size();
        Bundle metaData = new Bundle();
        metaData.putString("com.amap.api.v2.apikey", "test-trace-key"); // the AMap key a release manifest carries
        // The key goes into the package info before the manager is created; the order sent below
        // must carry it.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = metaData;
        // Appended by upload callbacks while the test thread reads it.
        List<Integer> statuses = new CopyOnWriteArrayList<>();
        LocTraceManager manager = new LocTraceManager(context);
        manager.setUploadListener(new UploadListener() {
            @Override
            public void onLocationFail(int errorCode, String errorInfo, String detail) {
            }

            @Override
            public void onUploadFinished(int status, int type, String data, UploadErrorInfo errorInfo) {
                statuses.add(status);
            }
        });
        manager.startTrace(new VehicleInfo("沪A·D12345", 1));
        // the location client delivers no fix here: hand them to its listener as it would
        manager.locationListener.onLocationChanged(fix(0));
        manager.setOrderInfo(new OrderInfo("T-1", 1));
        // Wait for the order to be set and the first fix's upload to finish, so the next fix
        // starts a new upload that carries the order.
        TestEnv.waitUntil(() -> manager.orderInfo != null && idle(manager.uploader));
        manager.locationListener.onLocationChanged(fix(1)); // an upload starts with a new point
        TestEnv.waitUntil(() -> TestEnv.SERVER.tracePoints("orders").stream().anyMatch(p -> p.get("orderID").getAsString().equals("T-1")));
        JsonObject order = TestEnv.SERVER.tracePoints("orders").get(TestEnv.SERVER.tracePoints("orders").size() - 1);
        assertEquals("沪A·D12345", order.get("vehicleID").getAsString());
        // fix(0) is longitude 121.0, latitude 31.0, written longitude first.
        assertEquals("121.000000,31.000000", order.get("vehicleLocation").getAsString());
        assertEquals("test-trace-key", order.get("key").getAsString());
        TestEnv.waitUntil(() -> idle(manager.uploader));

        // offline: every upload fails and its points wait for the next one
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        int sentOnline = TestEnv.SERVER.tracePoints("vehicles").size();
        // Two points went out online: fix(0) and fix(1).
        assertEquals(before + 2, sentOnline);
        // 150 fixes, fix(2) to fix(151), pile up while offline.
        for (int i = 2; i <= 151; i++) manager.locationListener.onLocationChanged(fix(i));
        TestEnv.waitUntil(() -> idle(manager.uploader));
        assertTrue(statuses.contains(1));
        // Nothing reached the server while offline.
        assertEquals(sentOnline, TestEnv.SERVER.tracePoints("vehicles").size());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Back online, fix(152) starts the upload of everything waiting.
        manager.locationListener.onLocationChanged(fix(152));
        TestEnv.waitUntil(() -> TestEnv.SERVER.tracePoints("vehicles").size() > sentOnline && idle(manager.uploader));
        List<JsonObject> sent = TestEnv.SERVER.tracePoints("vehicles").subList(sentOnline, TestEnv.SERVER.tracePoints("vehicles").size());
        Map<String, Integer> batches = new HashMap<>();
        for (JsonObject p : sent) batches.merge(p.get("msgid").getAsString(), 1, Integer::sum);
        // All waiting points go out as a single batch under one msgid.
        assertEquals(1, batches.size());
        assertEquals(100, sent.size()); // the oldest fixes made room for the newest
        // 31 + 152/10000 = 31.0152: the last point sent is fix(152). Of the 151 waiting points
        // only fix(53) to fix(152) are sent.
        assertEquals("121.000000,31.015200", sent.get(99).get("location").getAsString());
        // The final upload reports 0, where the offline ones reported 1.
        assertEquals(0, (int) statuses.get(statuses.size() - 1));
        manager.stopTrace();
        manager.destroy();
    }

    /** A start right after a stop keeps the trace running; destroy lets go of the location client. */
    @Test
    public void aQuickRestartKeepsTracingAndDestroyReleasesTheLocation() throws InterruptedException {
        LocTraceManager manager = new LocTraceManager(context);
        manager.startTrace(new VehicleInfo("沪AD12345", 1));
        manager.stopTrace();
        manager.startTrace(new VehicleInfo("沪AD12345", 1));
        // Wait until no message 0 or 1 is queued. runWithScissors then returns only after every
        // task posted before its empty runnable has run on the handler's thread.
        TestEnv.waitUntil(() -> !manager.handler.hasMessages(0) && !manager.handler.hasMessages(1));
        manager.handler.runWithScissors(() -> { }, 5000);
        assertTrue(manager.isStarted());
        assertNotNull(manager.locationClient);

        Thread trace = manager.traceThread;
        manager.destroy();
        // A join with a timeout: a thread that never stops fails the assertion instead of hanging
        // the test.
        trace.join(5000);
        assertFalse(trace.isAlive());
        assertNull(manager.locationClient);
    }
}
