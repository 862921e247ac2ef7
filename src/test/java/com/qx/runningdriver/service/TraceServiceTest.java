package com.qx.runningdriver.service;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qx.runningdriver.TestEnv;
import com.qx.runningdriver.api.QXApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** TraceService: started by intent, in the foreground, it reports the last fix every minute until cmd 2 stops it. */
@RunWith(RobolectricTestRunner.class)
public class TraceServiceTest {

    @After
    public void tearDown() {
        TestEnv.logout();
    }

    /**
     * Returns 0 while nothing has been reported for the user yet.
     */
    private static double reportedLat() {
        for (JsonElement user : TestEnv.SERVER.table("users")) {
            JsonObject u = user.getAsJsonObject();
            if (u.get("phone").getAsString().equals(TestEnv.PHONE)) return u.has("lat") ? u.get("lat").getAsDouble() : 0;
        }
        throw new AssertionError("no user " + TestEnv.PHONE);
    }

    @Test
    public void startedByIntentItReportsTheFixEveryMinuteUntilStopped() throws InterruptedException {
        TestEnv.login();
        // Without this the app's own reports would move the latitude as well, and the test could
        // not tell the service's apart.
        QXApp.companion.getApp().stopLocationTimer(); // the app's own report, which signing in starts
        TestEnv.fix(31.1, 121.1, "310101");
        // cmd_action 1 starts the reports.
        ServiceController<TraceService> service = Robolectric.buildService(TraceService.class, new Intent().putExtra("cmd_action", 1))
                .create().startCommand(0, 1);
        // The service must be in the foreground, with notification 101.
        assertEquals(101, shadowOf(service.get()).getLastForegroundNotificationId());
        TestEnv.waitUntil(() -> reportedLat() == 31.1);

        TestEnv.fix(31.2, 121.2, "310101");
        // A minute on the clock brings the service's next report.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
        TestEnv.waitUntil(() -> reportedLat() == 31.2);

        // cmd_action 2 stops the reports.
        service.withIntent(new Intent().putExtra("cmd_action", 2)).startCommand(0, 2);
        // traceTask is cleared once stopping is done.
        TestEnv.waitUntil(() -> service.get().traceTask == null);
        TestEnv.fix(31.3, 121.3, "310101");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(120));
        // Gives a report that should no longer happen time to arrive; the latitude must still be
        // the one from before stopping.
        Thread.sleep(500);
        assertEquals(31.2, reportedLat(), 0);
        service.destroy();
    }

    @Test
    public void destroyEndsItsWorkerThread() throws InterruptedException {
        ServiceController<TraceService> service = Robolectric.buildService(TraceService.class).create();
        // The looper thread behind workerHandler; destroy must end it.
        Thread worker = service.get().workerHandler.getLooper().getThread();
        assertTrue(worker.isAlive());
        service.destroy();
        // Bounded, so a thread that never ends fails the assertion instead of hanging the test.
        worker.join(5000);
        assertFalse(worker.isAlive());
    }
}
