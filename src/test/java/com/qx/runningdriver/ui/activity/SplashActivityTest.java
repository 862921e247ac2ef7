package com.qx.runningdriver.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.qx.runningdriver.R;
import com.qx.runningdriver.TestEnv;
import com.qx.runningdriver.api.QXApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.session.AccountPrefs;
import app.session.PermissionHelper;
import app.session.UrlConfig;
import app.session.UserCenter;
import network.ServiceFactory;

/** QXApp from the manifest, the launcher's splash and its routing by the stored session. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    Application app;

    @Before
    public void setUp() {
        TestEnv.SERVER.baseUrl();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Clears the stored session so every test starts with no account.
        UserCenter.getInstance().logoutLocal(app);
    }

    /** Starts the manifest's launcher activity and returns the screen it opens after its 2 s. */
    Intent launch() throws Exception {
        shadowOf(app).grantPermissions(PermissionHelper.permissions); // as the user would on the system prompt
        // The launcher activity is read from the manifest, not named, so the test follows what the
        // manifest declares.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        assertTrue(splash instanceof SplashActivity);
        // The splash both starts the next screen and finishes; waiting for only one would race the
        // other.
        TestEnv.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null && splash.isFinishing());
        return shadowOf(app).getNextStartedActivity();
    }

    /** The app starts from the launcher and reaches the login screen when no account is stored. */
    @Test
    public void appStartsFromLauncherAndReachesLoginWithoutAccount() throws Exception {
        assertSame(app, QXApp.getInstance());
        // The property ends with a slash; UrlConfig.baseUrl does not.
        assertEquals(System.getProperty("runningdriver.baseUrl"), UrlConfig.baseUrl + "/");
        Intent next = launch();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        for (int id : new int[]{R.id.login_et_phone_number, R.id.login_et_verify_code, R.id.login_tv_verify_code_countdown, R.id.login_btn_login}) {
            assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
        }
        // With no account stored, the authorization is the empty string.
        assertEquals("", AccountPrefs.getAuthorization());
    }

    /** A stored account and token (a second start) skip the login screen and restore the session. */
    @Test
    public void storedSessionSkipsLogin() throws Exception {
        String token = TestEnv.login().getAccess_token();
        UserCenter.getInstance().clearAccount(); // a new process: only the stored session is left
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        // The restored token also reaches the network layer, not only UserCenter.
        assertEquals(token, ServiceFactory.token);
        assertEquals(token, UserCenter.getInstance().getCurrentAccount().getAccess_token());
        assertTrue(QXApp.getInstance().handler.hasMessages(QXApp.locationMsgWhat)); // auto-login starts the reports
    }

    /** Refused before (the system asks for a reason): the deny dialog names both permissions; cancel closes the app. */
    @Test
    public void refusedPermissionsShowTheDenyDialog() {
        for (String permission : PermissionHelper.permissions) {
            // A rationale means the user refused before, which makes the splash show the deny
            // dialog.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog deny = (AlertDialog) ShadowDialog.getLatestDialog();
        // One permission per line, each ending in a newline: storage, then location.
        assertEquals("存储\n定位\n", ((TextView) deny.findViewById(android.R.id.message)).getText().toString());
        deny.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestEnv.waitUntil(splash::isFinishing);
        // Cancel closes the app without starting another screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
