package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import org.robolectric.shadows.ShadowLog;

import app.city.ApiProvider;
import network.ServiceFactory;

/** Logout ends the session on the server, then clears it here and opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    @Test
    public void logoutClearsTheSessionAfterTheServerAgrees() {
        Application app = RuntimeEnvironment.getApplication();
        // Kept to search the logs for it below.
        String token = TestEnv.login().getAccess_token();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();

        UserCenter.getInstance().logout(screen);
        // The account is cleared only after the server answers, so the test has to wait for it.
        TestEnv.waitUntil(() -> UserCenter.getInstance().getCurrentAccount() == null);
        // this build isn't debuggable: neither the login answer nor the signed request is logged with its token
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // item.msg doubles as the failure message, so a failure shows the log line that held
            // the token.
            assertFalse(item.msg, item.msg.contains(token));
        }
        assertEquals("", AccountPrefs.getAuthorization());
        assertNull(AccountPrefs.getAccountInfo());
        // The static token is emptied, not set to null.
        assertEquals("", ServiceFactory.token);
        // No location message stays queued on the app handler after logout.
        assertFalse(QXApp.getInstance().handler.hasMessages(QXApp.locationMsgWhat));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** A logout the server refuses (its token already ended) keeps the session here, and nothing is left unhandled. */
    @Test
    public void aFailedLogoutKeepsTheSession() {
        TestEnv.login();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ApiProvider.getApi().logout().blockingFirst(); // the server has already ended this token

        Throwable[] crash = new Throwable[1];
        // The array cell lets the lambda store an exception that escapes to this thread, instead
        // of ending the run.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);

        UserCenter.getInstance().logout(screen);
        // The loading dialog closing marks the end of the request, whether it failed or not.
        TestEnv.waitUntil(() -> !screen.getLoadingDialog().isShowing());
        assertNull(crash[0]);
        assertNotNull(UserCenter.getInstance().getCurrentAccount());
        assertFalse(AccountPrefs.getAuthorization().isEmpty());
    }
}
