package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.qx.commonlib.base.BaseApplication;
import com.qx.commonlib.model.AccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import network.ServiceFactory;

/** The session kept in the "QxDriver" preferences: login stores it, a restart reads it back, logout wipes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SharedSessionTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loginSurvivesARestartAndLogoutWipesIt() {
        AccountInfo account = new AccountInfo();
        account.setUser_id("1001");
        account.setAccess_token("tok-1");
        account.setName("王建国");
        account.setIs_perfect(1);
        UserCenter.getInstance().login(context, account);
        // login also sets the static ServiceFactory.token.
        assertEquals("tok-1", ServiceFactory.token);
        // stored as given, readable by any reader of the file
        assertEquals("tok-1", context.getSharedPreferences("QxDriver", Context.MODE_PRIVATE).getString("Authorization", null));

        UserCenter.getInstance().clearAccount(); // as after a restart: memory empty, preferences kept
        // Rebuilds the account from the QxDriver preferences and restores the static token.
        assertTrue(UserCenter.getInstance().loginFromLocalHistory(context));
        assertEquals("1001", UserCenter.getInstance().getCurrentAccount().getUser_id());
        assertEquals("王建国", AccountPrefs.getAccountInfo().getName());
        assertEquals("tok-1", ServiceFactory.token);

        UserCenter.getInstance().logoutLocal(context);
        assertNull(UserCenter.getInstance().getCurrentAccount());
        assertNull(AccountPrefs.getAccountInfo());
        // After logout the authorization reads back as an empty string, not null.
        assertEquals("", AccountPrefs.getAuthorization());
        // With the preferences wiped there is no session to restore.
        assertFalse(UserCenter.getInstance().loginFromLocalHistory(context));
    }

    @Test
    public void anAccountWithoutATokenIsNoSession() {
        AccountPrefs.saveAccountInfo(new AccountInfo());
        // An account is stored, but its token is empty.
        AccountPrefs.setAuthorization("");
        // An empty token counts as no session, even with account info present.
        assertFalse(UserCenter.getInstance().loginFromLocalHistory(context));
        // the half session is wiped too
        assertNull(AccountPrefs.getAccountInfo());
    }
}
