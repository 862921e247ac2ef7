/*
 * Keeps the signed-in account in memory on one shared instance, mirrors its token into
 * ServiceFactory.token for requests, and persists both through AccountPrefs. A session starts
 * either from stored data via loginFromLocalHistory or from a fresh AccountInfo via login, and
 * both end by calling the registered SessionListener's onLogin. logout asks the server first. Only
 * after the server succeeds does it clear memory, storage, cache and driver index data and then
 * call onLogout.
 */
package app.session;

import android.content.Context;
import android.text.TextUtils;

import com.qx.commonlib.base.BaseActivity;
import com.qx.commonlib.model.AccountInfo;
import com.qx.commonlib.model.EmptyBean;

import app.helper.AppLogger;
import app.helper.NetworkUtils;
import app.city.ApiProvider;
import network.RequestComposer;
import network.ServiceFactory;
import io.reactivex.functions.Consumer;

public class UserCenter {

    public static UserCenter instance;

    public AccountInfo currentAccount;

    public SessionListener listener;

    public interface SessionListener {

        void onLogin(Context context);

        void onLogout(Context context);
    }

    public static UserCenter getInstance() {
        if (instance == null) {
            synchronized (UserCenter.class) {
                if (instance == null) {
                    instance = new UserCenter();
                }
            }
        }
        return instance;
    }

    /**
     * Restores the session saved by login. If either the stored account or the token is missing,
     * both the stored and the in-memory state are wiped, so no half session remains, and false is
     * returned without calling the listener.
     */
    public synchronized boolean loginFromLocalHistory(Context context) {
        final AccountInfo accountInfo = AccountPrefs.getAccountInfo();
        final String authorization = AccountPrefs.getAuthorization();
        AppLogger.debug("QxUserCenter", "loginByLocalHistory authorization:" + !TextUtils.isEmpty(authorization));
        if (accountInfo == null || TextUtils.isEmpty(authorization)) {
            clearLocalSession();
            clearAccount();
            return false;
        }
        updateAccount(accountInfo, authorization);
        if (listener != null) {
            listener.onLogin(context);
        }
        return true;
    }

    public AccountInfo getCurrentAccount() {
        return currentAccount;
    }

    // Not effecting any stored accountInfo
    public void updateAccount(final AccountInfo newAccount, String accessToken) {
        if (newAccount == null) {
            AppLogger.debug("QxUserCenter", "currentAccount empty");
            return;
        }
        currentAccount = newAccount;
        ServiceFactory.token = accessToken;
    }

    public void saveCredentials(final AccountInfo newAccount, String accessToken) {
        AccountPrefs.setAuthorization(accessToken);
        AccountPrefs.saveAccountInfo(newAccount);
    }

    public void clearAccount() {
        currentAccount = null;
        ServiceFactory.token = "";
    }

    /**
     * The token is taken from the account itself and set in memory before it is written to
     * storage, so requests made from onLogin already carry it.
     */
    public synchronized void login(Context context, final AccountInfo newAccount) {
        if (newAccount == null) {
            AppLogger.debug("QxUserCenter", "currentAccount empty");
            return;
        }
        final String jwtToken = newAccount.getAccess_token();
        updateAccount(newAccount, jwtToken);
        saveCredentials(newAccount, jwtToken);
        if (listener != null) {
            listener.onLogin(context);
        }
    }

    /**
     * Local state is cleared only when the server call succeeds; a failed request is logged and
     * leaves the user logged in.
     */
    public synchronized void logout(final BaseActivity context) {
        ApiProvider.getApi().logout().compose(RequestComposer.composeActivityFull(context)).subscribe(new Consumer<EmptyBean>() {
            @Override
            public void accept(EmptyBean emptyBean) {
                AppLogger.debugTagged("server requestLogout success");
                logoutLocal(context);
            }
        }, AppLogger::errorThrowable);
    }

    public synchronized void logoutLocal(Context context) {
        AppLogger.debugTagged("server requestLogout success");
        clearAccount();
        clearLocalSession();
        NetworkUtils.clearCache();
        AccountPrefs.clearDriverIndexInfo();
        if (listener != null) {
            listener.onLogout(context);
        }
    }

    public final void clearLocalSession() {
        // Overwrites rather than removes the two keys; the token key becomes empty, and that alone
        // makes loginFromLocalHistory report no session.
        AccountPrefs.saveAccountInfo((AccountInfo) null);
        AccountPrefs.setAuthorization("");
    }

    /**
     * Only one listener is kept: a later call replaces the earlier one, and null disables the
     * callbacks.
     */
    public void setSessionListener(SessionListener listener) {
        this.listener = listener;
    }
}
