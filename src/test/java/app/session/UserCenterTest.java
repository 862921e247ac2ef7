package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.qx.runningdriver.TestEnv;
import com.qx.runningdriver.api.QXApp;
import com.qx.runningdriver.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import network.ServiceFactory;

/** J39: logout ends the session on the server, then clears it here and opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    @Test
    public void logoutClearsTheSessionAfterTheServerAgrees() {
        Application app = RuntimeEnvironment.getApplication();
        TestEnv.login();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();

        UserCenter.getInstance().logout(screen);
        TestEnv.waitUntil(() -> UserCenter.getInstance().getCurrentAccount() == null);
        assertEquals("", AccountPrefs.getAuthorization());
        assertNull(AccountPrefs.getAccountInfo());
        assertEquals("", ServiceFactory.token);
        assertFalse(QXApp.getInstance().handler.hasMessages(QXApp.locationMsgWhat));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
