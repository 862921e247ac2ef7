/*
 * Checks the server for a newer app version and leads the user from a version dialog, through
 * storage permission and network checks, to starting AppUpdateService with the download address.
 * checkUpdate records the host activity and requests the version. handleVersionResponse sets
 * isForceUpdate, and prepareDownload stores downloadUrl and shows the dialog. Confirming leads to
 * checkPermissionAndUpdate and then resumeUpdateInner, which downloads at once on Wi-Fi or asks
 * first through a second dialog otherwise. Every step reads the activity, the two cached dialogs,
 * isForceUpdate and downloadUrl on the one shared instance, so checkUpdate must run before any of
 * them.
 */
package app.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import com.qx.commonlib.base.BaseActivity;
import com.qx.runningdriver.R;
import com.qx.runningdriver.model.VersionUpdateBean;
import com.qx.runningdriver.service.AppUpdateService;

import app.city.ApiProvider;
import app.city.ApiService;
import app.helper.AppLogger;
import app.helper.AppUtils;
import app.helper.NetworkUtils;
import app.helper.StorageUtils;
import app.helper.TimeUtils;
import app.helper.ToastUtils;
import network.RequestComposer;
import app.core.common.observer.ResponseObserver;
import app.poi.filter.DialogHelper;
import app.session.AccountPrefs;
import app.session.PermissionHelper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class AppUpdateManager {

    public static final Companion Companion = new Companion(null);
    /**
     * One shared manager, built on the first Companion.getInstance call under a lock, so every
     * screen drives the same update state.
     */
    public static final Lazy instance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new Function0<AppUpdateManager>() {
        @Override
        public AppUpdateManager invoke() {
            return new AppUpdateManager();
        }
    });
    /**
     * Host activity from the last checkUpdate call; toasts, dialogs, the permission request and
     * the service start all go through it.
     */
    public BaseActivity activity;
    /**
     * Set by handleVersionResponse: when true, cancelling the Wi-Fi hint exits the app, confirming
     * it leaves it open, resumeUpdateInner keeps the version dialog up, and the once-a-day limit
     * is skipped.
     */
    public boolean isForceUpdate;
    /**
     * When true, a response whose version equals the installed one shows a toast; otherwise that
     * case is only logged.
     */
    public boolean showLatestToast;
    public final String TAG = "appUpdateManger";
    /**
     * Set by prepareDownload only from a non-empty server address, then passed to AppUpdateService
     * as the download_url extra; a null value is sent as an empty string.
     */
    public String downloadUrl;
    /**
     * Built on first show and reused afterwards by the same activity; checkUpdate from another
     * activity drops both dialogs, so they are built again on that activity's window.
     */
    public androidx.appcompat.app.AlertDialog updateDialog;
    public androidx.appcompat.app.AlertDialog wifiHintDialog;

    /**
     * Result of the permission request: a grant continues into resumeUpdateInner, while a refusal
     * ends the flow with no message.
     */
    public final class PermissionResultConsumer implements io.reactivex.functions.Consumer<Boolean> {
        @Override
        public final void accept(Boolean bool) {
            Intrinsics.checkExpressionValueIsNotNull(bool, "isGrant");
            if (bool.booleanValue() != false) {
                AppLogger.debug(AppUpdateManager.this.getTAG(), "Version update permission applied successfully");
                resumeUpdate(AppUpdateManager.this);
            }
        }
    }

    /**
     * Listener for the mobile-data hint: cancel exits the app on a forced update or closes the
     * hint on an optional one; confirm closes it only when optional, then rechecks network and
     * service before downloading.
     */
    public final class WifiHintDialogListener implements DialogHelper.DialogListener {
        @Override
        public void onCancel() {
            if (isForceUpdate(AppUpdateManager.this) != false) {
                NetworkUtils.exitApp();
            } else {
                Dialog dialog = getWifiHintDialog(AppUpdateManager.this);
                if (dialog == null) {
                    Intrinsics.throwNpe();
                }
                dialog.dismiss();
            }
        }

        @Override
        public void onConfirm() {
            if (isForceUpdate(AppUpdateManager.this) == false) {
                Dialog dialog = getWifiHintDialog(AppUpdateManager.this);
                if (dialog == null) {
                    Intrinsics.throwNpe();
                }
                dialog.dismiss();
            }
            checkService(AppUpdateManager.this);
        }
    }

    /**
     * Listener for the version dialog: cancel closes it, and confirm needs a live connection,
     * toasting poor network otherwise, before the permission step.
     */
    public final class UpdateDialogListener implements DialogHelper.DialogListener {
        @Override
        public void onCancel() {
            Dialog dialog = getUpdateDialog(AppUpdateManager.this);
            if (dialog == null) {
                Intrinsics.throwNpe();
            }
            dialog.dismiss();
        }

        @Override
        public void onConfirm() {
            if (!NetworkUtils.isNetworkConnected(getActivity(AppUpdateManager.this))) {
                Activity activity = getActivity(AppUpdateManager.this);
                if (activity == null) {
                    Intrinsics.throwNpe();
                }
                ToastUtils.show(activity.getString(R.string.PoorNetworkModule), new Object[0]);
                return;
            }
            checkPermission(AppUpdateManager.this);
        }
    }

    public static final class Companion {
        public static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "instance", "getInstance()Lcom/qx/runningdriver/util/AppVersionUpdateManager;"))};

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Reads the lazy holder, so the first call creates the manager and later calls return that
         * same object.
         */
        public final AppUpdateManager getInstance() {
            Lazy lazy = AppUpdateManager.getInstanceLazy();
            return (AppUpdateManager) lazy.getValue();
        }
    }

    public AppUpdateManager() {
    }

    /**
     * These static helpers let the inner listener classes reach the manager's steps and fields
     * through an explicit instance.
     */
    public static final void resumeUpdate(AppUpdateManager appUpdateManager) {
        appUpdateManager.resumeUpdateInner();
    }

    public static final void checkPermission(AppUpdateManager appUpdateManager) {
        appUpdateManager.checkPermissionAndUpdate();
    }

    public static final BaseActivity getActivity(AppUpdateManager appUpdateManager) {
        return appUpdateManager.activity;
    }

    public static final androidx.appcompat.app.AlertDialog getUpdateDialog(AppUpdateManager appUpdateManager) {
        return appUpdateManager.updateDialog;
    }

    public static final androidx.appcompat.app.AlertDialog getWifiHintDialog(AppUpdateManager appUpdateManager) {
        return appUpdateManager.wifiHintDialog;
    }

    public static final boolean isForceUpdate(AppUpdateManager appUpdateManager) {
        return appUpdateManager.isForceUpdate;
    }

    public static final void checkService(AppUpdateManager appUpdateManager) {
        appUpdateManager.checkServiceAndDownload();
    }

    public static final Lazy getInstanceLazy() {
        return instance;
    }

    /**
     * Last gate before downloading: no connection gives a poor-network toast, a running
     * AppUpdateService gives an already-downloading toast so a second download never starts, and
     * only otherwise is the service started.
     */
    public final void checkServiceAndDownload() {
        if (!NetworkUtils.isNetworkConnected(this.activity)) {
            Activity activity = this.activity;
            if (activity == null) {
                Intrinsics.throwNpe();
            }
            ToastUtils.show(activity.getString(R.string.PoorNetworkModule), new Object[0]);
        } else if (NetworkUtils.isServiceRunning(this.activity, AppUpdateService.class.getName())) {
            Activity activity2 = this.activity;
            if (activity2 == null) {
                Intrinsics.throwNpe();
            }
            ToastUtils.show(activity2.getString(R.string.is_download_package), new Object[0]);
        } else {
            startDownloadService();
        }
    }

    /**
     * The result arrives asynchronously in PermissionResultConsumer, so nothing after this call
     * may assume the permission is held.
     */
    public final void requestPermission() {
        PermissionHelper.instance.requestAll(this.activity).subscribe(new PermissionResultConsumer());
    }

    /**
     * Builds the hint on first use with give-up and update labels and its listener; later calls
     * only re-show the cached dialog if it is hidden, so the listener is attached once.
     */
    public final void showWifiHintDialog() {
        Dialog dialog = this.wifiHintDialog;
        if (dialog == null) {
            Activity activity = this.activity;
            if (activity == null) {
                Intrinsics.throwNpe();
            }
            String string = activity.getString(R.string.tipl);
            Activity activity2 = this.activity;
            if (activity2 == null) {
                Intrinsics.throwNpe();
            }
            String string2 = activity2.getString(R.string.AppUpdateModule);
            Activity activity3 = this.activity;
            if (activity3 == null) {
                Intrinsics.throwNpe();
            }
            this.wifiHintDialog = DialogHelper.showCallbackDialog(activity, string, activity3.getString(R.string.GiveUpModule), string2, new WifiHintDialogListener());
        } else if (dialog == null) {
            Intrinsics.throwNpe();
        } else if (!dialog.isShowing()) {
            Dialog dialog2 = this.wifiHintDialog;
            if (dialog2 == null) {
                Intrinsics.throwNpe();
            }
            dialog2.show();
        }
    }

    /**
     * Returns silently on a dead activity; with no mounted storage card it toasts and starts
     * nothing.
     */
    public final void startDownloadService() {
        if (isActivityAlive()) {
            if (!StorageUtils.isSdCardMounted()) {
                ToastUtils.show("抱歉！该手机没有存储卡，不能下载体验新版本", new Object[0]);
                return;
            }
            ToastUtils.show("开始下载新版本安装包", new Object[0]);
            AppLogger.debug(this.TAG, "start service download apk");
            Intent intent = new Intent(this.activity, AppUpdateService.class);
            String url = this.downloadUrl;
            if (url == null) {
                url = "";
            }
            intent.putExtra("download_url", url);
            Activity activity = this.activity;
            if (activity == null) {
                Intrinsics.throwNpe();
            }
            activity.startService(intent);
        }
    }

    /**
     * The version request is composed with this activity, and only VersionUpdateBean results reach
     * handleVersionResponse; other result types are ignored.
     */
    public final void checkUpdate(BaseActivity baseActivity) {
        if (this.activity != baseActivity) {
            this.updateDialog = null;
            this.wifiHintDialog = null;
        }
        this.activity = baseActivity;
        if (isActivityAlive()) {
            String versionName = AppUtils.getVersionName();
            ApiService apiService = ApiProvider.getApi();
            Intrinsics.checkExpressionValueIsNotNull(versionName, "versionName");
            apiService.getVersionUpdate(versionName).compose(RequestComposer.composeActivityFull(baseActivity)).subscribe(new ResponseObserver<Object>() {
                @Override
                public void onSuccess(Object result) {
                    Intrinsics.checkParameterIsNotNull(result, "result");
                    if (result instanceof VersionUpdateBean) {
                        handleVersionResponse((VersionUpdateBean) result);
                    }
                }
            });
        }
    }

    /**
     * forceUpdate and the message only take effect when the dialog is first built; a cached dialog
     * is re-shown as it was built.
     */
    public final void showUpdateDialog(VersionUpdateBean versionUpdateBean, boolean forceUpdate) {
        Dialog dialog = this.updateDialog;
        if (dialog == null) {
            this.updateDialog = DialogHelper.showVersionDialog(this.activity, versionUpdateBean.getMessage(), versionUpdateBean.getVersion_number(), forceUpdate, new UpdateDialogListener());
        } else if (dialog == null) {
            Intrinsics.throwNpe();
        } else if (!dialog.isShowing()) {
            Dialog dialog2 = this.updateDialog;
            if (dialog2 == null) {
                Intrinsics.throwNpe();
            }
            dialog2.show();
        }
    }

    /**
     * An empty or null address toasts and returns before any dialog, so downloadUrl keeps whatever
     * value it had before.
     */
    public final void prepareDownload(VersionUpdateBean versionUpdateBean, boolean forceUpdate) {
        if (isActivityAlive()) {
            if (TextUtils.isEmpty(versionUpdateBean.getDownload_address())) {
                ToastUtils.show("下载地址不存在", new Object[0]);
                return;
            }
            this.downloadUrl = versionUpdateBean.getDownload_address();
            showUpdateDialogOncePerDay(versionUpdateBean, forceUpdate);
        }
    }

    /**
     * Hides whichever dialogs are showing but keeps both cached, so later show calls re-show them
     * instead of rebuilding.
     */
    public final void dismissDialogs() {
        Dialog dialog = this.updateDialog;
        if (dialog != null) {
            if (dialog == null) {
                Intrinsics.throwNpe();
            }
            if (dialog.isShowing()) {
                Dialog dialog2 = this.updateDialog;
                if (dialog2 == null) {
                    Intrinsics.throwNpe();
                }
                dialog2.dismiss();
            }
        }
        Dialog dialog3 = this.wifiHintDialog;
        if (dialog3 != null) {
            if (dialog3 == null) {
                Intrinsics.throwNpe();
            }
            if (dialog3.isShowing()) {
                Dialog dialog4 = this.wifiHintDialog;
                if (dialog4 == null) {
                    Intrinsics.throwNpe();
                }
                dialog4.dismiss();
            }
        }
    }

    public final String getTAG() {
        return this.TAG;
    }

    /**
     * checkUpdate, prepareDownload, startDownloadService, checkNetworkAndDownload and
     * hasStoragePermission stop when this returns false, meaning there is no activity or it is
     * finishing.
     */
    public final boolean isActivityAlive() {
        Activity activity = this.activity;
        if (activity == null || activity == null) {
            return false;
        }
        if (activity == null) {
            Intrinsics.throwNpe();
        }
        if (activity.isFinishing()) {
            return false;
        }
        return true;
    }

    /**
     * Equal version strings count as current. Otherwise only AppUtils.isVersionNewer(server,
     * installed) returning true leads anywhere, and a false result does nothing. Any is_force
     * value other than "0", null included, is treated as forced; for example "1" sets
     * isForceUpdate true and calls prepareDownload(bean, true).
     */
    public final void handleVersionResponse(VersionUpdateBean versionUpdateBean) {
        if (isActivityAlive() && versionUpdateBean != null) {
            String versionName = AppUtils.getVersionName();
            String version_number = versionUpdateBean.getVersion_number();
            String is_force = versionUpdateBean.is_force();
            if (Intrinsics.areEqual(versionName, version_number)) {
                AppLogger.debug(this.TAG, "The latest version of app");
                if (this.showLatestToast) {
                    ToastUtils.show("已经是最新版本了", new Object[0]);
                }
            } else if (AppUtils.isVersionNewer(version_number, versionName)) {
                AppLogger.debug(this.TAG, "The new version is larger than the current version");
                // "0" marks an optional update
                if (Intrinsics.areEqual(is_force, "0")) {
                    this.isForceUpdate = false;
                    prepareDownload(versionUpdateBean, false);
                    return;
                }
                this.isForceUpdate = true;
                prepareDownload(versionUpdateBean, true);
            }
        }
    }

    /**
     * With permission already held the flow continues at once; otherwise it resumes only from
     * PermissionResultConsumer after a grant.
     */
    public final void checkPermissionAndUpdate() {
        if (hasStoragePermission()) {
            AppLogger.debug(this.TAG, "appUpdatePermission Authorized");
            resumeUpdateInner();
            return;
        }
        requestPermission();
    }

    /**
     * Reports false for a dead activity without asking PermissionHelper.
     */
    public final boolean hasStoragePermission() {
        if (isActivityAlive()) {
            return PermissionHelper.instance.hasPermissions(this.activity);
        }
        return false;
    }

    /**
     * The day key is server time, multiplied by 1000 before formatting, written as yyyy-MM-dd. A
     * forced update skips the comparison but still writes the key, so an optional prompt later
     * that day is suppressed.
     */
    public final void showUpdateDialogOncePerDay(VersionUpdateBean versionUpdateBean, boolean forceUpdate) {
        // Optional updates prompt at most once a day
        if (!forceUpdate) {
            String appUpdateDate = AccountPrefs.getAppUpdateDate();
            if (Intrinsics.areEqual(TimeUtils.formatTimestamp(TimeUtils.getServerTime() * 1000, "yyyy-MM-dd"), appUpdateDate)) {
                AppLogger.debug(this.TAG, "dialog only shows once a day");
                return;
            }
        }
        showUpdateDialog(versionUpdateBean, forceUpdate);
        AccountPrefs.setAppUpdateDate(TimeUtils.formatTimestamp(TimeUtils.getServerTime() * 1000, "yyyy-MM-dd"));
    }

    /**
     * Shared continuation after permission is settled: a running service gives a toast and stops.
     * An optional update closes the version dialog before the network step, while a forced one
     * leaves it open.
     */
    public final void resumeUpdateInner() {
        if (NetworkUtils.isServiceRunning(this.activity, AppUpdateService.class.getName())) {
            Activity activity = this.activity;
            if (activity == null) {
                Intrinsics.throwNpe();
            }
            ToastUtils.show(activity.getString(R.string.is_download_package), new Object[0]);
            return;
        }
        if (!this.isForceUpdate) {
            Dialog dialog = this.updateDialog;
            if (dialog != null) {
                if (dialog == null) {
                    Intrinsics.throwNpe();
                }
                dialog.dismiss();
            }
        }
        checkNetworkAndDownload();
    }

    /**
     * On Wi-Fi the download starts at once. On another connection the version dialog closes and
     * the hint appears, and its confirm goes through checkServiceAndDownload. With no connection
     * it shows the poor-network toast.
     */
    public final void checkNetworkAndDownload() {
        if (isActivityAlive()) {
            if (NetworkUtils.isNetworkConnected(this.activity)) {
                if (NetworkUtils.isWifiConnected(this.activity)) {
                    startDownloadService();
                    return;
                }
                // Off Wi-Fi the user confirms the download first
                Dialog dialog = this.updateDialog;
                if (dialog != null) {
                    if (dialog == null) {
                        Intrinsics.throwNpe();
                    }
                    dialog.dismiss();
                }
                AppLogger.debug(this.TAG, "non-WiFi display dialog");
                showWifiHintDialog();
                return;
            }
            Activity activity = this.activity;
            if (activity == null) {
                Intrinsics.throwNpe();
            }
            ToastUtils.show(activity.getString(R.string.PoorNetworkModule), new Object[0]);
        }
    }
}
