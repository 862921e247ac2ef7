/*
 * Persists the signed-in account, its authorization token and a few app settings in one named
 * preferences store, through static accessors that share a single lazily opened PrefsStore. The
 * account is written as JSON under one key and read back by parsing that same key, so
 * saveAccountInfo and getAccountInfo must agree on the AccountInfo shape. Each getter supplies its
 * own default for a missing key.
 */
package app.session;

import android.content.SharedPreferences;

import com.qx.commonlib.base.BaseApplication;
import com.qx.commonlib.model.AccountInfo;

import app.helper.AppLogger;
import app.helper.FormatUtils;
import app.helper.PrefsStore;

public class AccountPrefs {

    public static PrefsStore prefs;

    public static String authorizationKey = "Authorization";
    public static String accountInfoKey = "AccountInfo";
    public static String driverIndexKey = "driver_index_info";

    /**
     * Opens the store on first use from the application context and reuses it afterward, so
     * callers must not run before BaseApplication can supply its context.
     */
    public static PrefsStore getPrefs() {
        if (prefs == null) {
            SharedPreferences rawSharePref = PrefsStore.openPrefs(
                    BaseApplication.getContext(), "QxDriver");
            prefs = new PrefsStore(rawSharePref);
        }
        return prefs;
    }

    public static void saveAccountInfo(AccountInfo account) {
        String jsonAccount = FormatUtils.toJson(account);
        // the JSON carries the access token, so it is not logged
        AppLogger.debug("QxSharePref", "saveAccountInfo");
        getPrefs().putString(accountInfoKey, jsonAccount);
    }

    public static AccountInfo getAccountInfo() {
        // With nothing stored, the empty default goes to fromJson; UserCenter treats a null result
        // here as having no saved session.
        String jsonAccount = getPrefs().getString(accountInfoKey, "");
        AppLogger.debug("QxSharePref", "getAccountInfo");
        return FormatUtils.fromJson(jsonAccount, AccountInfo.class);
    }

    public static void setAuthorization(String authorizationKeyValue) {
        getPrefs().putString(authorizationKey, authorizationKeyValue);
    }

    public static String getAuthorization() {
        return getPrefs().getString(authorizationKey, "");
    }

    public static String getVoicePlay() {
        return getPrefs().getString("voice_play", "");
    }

    public static void setVoicePlay(String num) {
        getPrefs().putString("voice_play", num);
    }

    public static void clearVoicePlay() {
        getPrefs().removeKey("voice_play");
    }

    public static String getServicePhone() {
        return getPrefs().getString("service_phone", "");
    }

    public static void setServicePhone(String servicePhone) {
        getPrefs().putString("service_phone", servicePhone);
    }

    public static void clearDriverIndexInfo() {
        getPrefs().delete(driverIndexKey);
    }

    public static boolean isGuidePageDialogShown() {
        return getPrefs().getBoolean("guide_page_dialog", false);
    }

    public static void setGuidePageDialogShown(boolean enable) {
        getPrefs().putBoolean("guide_page_dialog", enable);
    }

    public static String getAppUpdateDate() {
        // Without a stored value this returns a fixed default date string rather than an empty
        // one.
        return getPrefs().getString("app_update_date", "2018-06-06");
    }

    public static void setAppUpdateDate(String date) {
        getPrefs().putString("app_update_date", date);
    }
}
