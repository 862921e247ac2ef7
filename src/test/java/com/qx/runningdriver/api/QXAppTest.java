package com.qx.runningdriver.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.qx.runningdriver.TestEnv;
import com.qx.runningdriver.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.session.UserCenter;
import stubs.server.StubServer;

/** The location report runs while a user is logged in (QXApp's session listener) and posts the last fix. */
@RunWith(RobolectricTestRunner.class)
public class QXAppTest {
    StubServer server = TestEnv.SERVER;

    JsonObject user(String phone) {
        for (com.google.gson.JsonElement u : server.table("users")) {
            if (u.getAsJsonObject().get("phone").getAsString().equals(phone)) return u.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void reportsTheLastFixEveryMinuteWhileLoggedIn() {
        QXApp app = QXApp.getInstance();
        // The fix comes before sign-in so the first report already has a position.
        TestEnv.fix(31.2304, 121.4737, "310101");
        String phone = TestEnv.login().getPhone();
        TestEnv.waitUntil(() -> user(phone).has("lat"));
        assertEquals(31.2304, user(phone).get("lat").getAsDouble(), 1e-6);
        assertEquals(121.4737, user(phone).get("lon").getAsDouble(), 1e-6);
        assertEquals("人民广场", user(phone).get("location_name").getAsString()); // the POI name before the address

        TestEnv.fix(31.25, 121.5, "310115");
        // Moves the main looper's clock a minute ahead so the next report message fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // The report is posted from an io thread, so the new latitude is waited for.
        TestEnv.waitUntil(() -> user(phone).get("lat").getAsDouble() == 31.25);

        UserCenter.getInstance().logoutLocal(app);
        // Logging out must take the pending report message off the handler.
        assertFalse(app.handler.hasMessages(QXApp.locationMsgWhat));
        // Logging out also sends the user to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
