package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.qx.runningdriver.R;
import com.qx.runningdriver.TestEnv;
import com.qx.runningdriver.model.VersionUpdateBean;
import com.qx.runningdriver.service.AppUpdateService;
import com.qx.runningdriver.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipFile;

import app.session.AccountPrefs;
import app.session.PermissionHelper;
import app.session.UserCenter;
import stubs.server.StubServer;

/** The update offer; confirming downloads the package from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateManagerTest {
    StubServer server = TestEnv.SERVER;
    /**
     * The manager is a single instance kept across tests, so setUp clears the dialogs it holds.
     */
    AppUpdateManager manager = AppUpdateManager.Companion.getInstance();
    Application app;
    String message = "1. 地图找单更流畅\n2. 修复账单支付偶发失败";

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestEnv.login("13800138000");
        AccountPrefs.setGuidePageDialogShown(true);
        // A past date, so today's offer has not been shown yet.
        AccountPrefs.setAppUpdateDate("2018-06-06");
        manager.updateDialog = null; // a new process: no dialog built yet
        manager.wifiHintDialog = null;
        shadowOf(app).grantPermissions(PermissionHelper.permissions);
    }

    @After
    public void tearDown() {
        UserCenter.getInstance().logoutLocal(app);
    }

    Dialog offerShownByMain() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The version check comes back later: wait for the dialog to be built and showing.
        TestEnv.waitUntil(() -> manager.updateDialog != null && manager.updateDialog.isShowing());
        return manager.updateDialog;
    }

    @Test
    public void newerVersionIsOfferedOncePerDayAndForcedHasNoCancel() {
        Dialog offer = offerShownByMain();
        assertEquals("V1.1.0", ((TextView) offer.findViewById(R.id.versionNum)).getText().toString());
        assertEquals(message, ((TextView) offer.findViewById(R.id.message_tv)).getText().toString());
        // Showing the offer records today's date, and that date blocks another optional offer
        // today.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), AccountPrefs.getAppUpdateDate());
        offer.findViewById(R.id.cancel_tv).performClick();
        assertFalse(offer.isShowing());
        // The fourth argument is "0" here, against "1" for the forced offer below.
        VersionUpdateBean optional = new VersionUpdateBean(message, "1.1.0", server.baseUrl() + "files/runningdriver-1.1.0.apk", "0", 2);
        manager.handleVersionResponse(optional);
        assertFalse(offer.isShowing()); // once a day
        // Moving the stored date back lets the same offer show again.
        AccountPrefs.setAppUpdateDate("2018-06-06");
        manager.handleVersionResponse(optional);
        assertTrue(offer.isShowing()); // another day

        offer.dismiss();
        // Cleared so that the assertNull below tells whether the next response built a dialog at
        // all.
        manager.updateDialog = null;
        manager.handleVersionResponse(new VersionUpdateBean(message, "1.0.0", optional.getDownload_address(), "1", 1));
        assertNull(manager.updateDialog); // the installed version: nothing to offer
        manager.handleVersionResponse(new VersionUpdateBean(message, "1.1.0", optional.getDownload_address(), "1", 2));
        Dialog forced = manager.updateDialog;
        assertTrue(forced.isShowing()); // forced: shown on the same day too
        assertEquals(View.GONE, forced.findViewById(R.id.cancel_tv).getVisibility());
        // Back does not close a forced offer.
        forced.onBackPressed();
        assertTrue(forced.isShowing());
    }

    /** A new main screen, after the first one is gone, shows the offer and the mobile-data hint on its own window. */
    @Test
    public void aNewMainScreenShowsItsOwnDialogs() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile data, not WiFi: confirming opens the data-use hint instead of starting the
        // download straight away.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        TestEnv.waitUntil(() -> manager.updateDialog != null && manager.updateDialog.isShowing());
        manager.updateDialog.findViewById(R.id.confirm_tv).performClick();
        manager.wifiHintDialog.findViewById(R.id.cancel_tv).performClick();
        // The first screen is fully destroyed, so dialogs built on its window can't be shown
        // again.
        first.pause().stop().destroy();

        // The date is moved back so the second screen gets an offer today.
        AccountPrefs.setAppUpdateDate("2018-06-06");
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestEnv.waitUntil(() -> manager.updateDialog != null && manager.updateDialog.isShowing());
        // The offer is bound to the new activity, not to the destroyed one.
        assertSame(second, activityOf(manager.updateDialog));
        manager.updateDialog.findViewById(R.id.confirm_tv).performClick();
        assertTrue(manager.wifiHintDialog.isShowing());
        assertSame(second, activityOf(manager.wifiHintDialog));
    }

    /**
     * Dialog contexts can be wrapped, so unwrap down to the Activity. A context in the chain that
     * is neither an Activity nor a ContextWrapper throws ClassCastException.
     */
    private static Context activityOf(Dialog dialog) {
        Context context = dialog.getContext();
        while (!(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return context;
    }

    @Test
    public void confirmDownloadsThePackageFromTheStandIn() throws Exception {
        // External storage must be mounted, since the package is written there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        Dialog offer = offerShownByMain();
        offer.findViewById(R.id.confirm_tv).performClick();
        Dialog hint = manager.wifiHintDialog; // on mobile data the user confirms the download first
        assertTrue(hint.isShowing());
        assertFalse(offer.isShowing());
        assertEquals("当前不是WiFi网络，继续下载将消耗流量", ((TextView) hint.findViewById(R.id.message_tv)).getText().toString());
        assertEquals("放弃", ((TextView) hint.findViewById(R.id.cancel_tv)).getText().toString());
        assertEquals("立即更新", ((TextView) hint.findViewById(R.id.confirm_tv)).getText().toString());
        hint.findViewById(R.id.confirm_tv).performClick();

        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(AppUpdateService.class.getName(), start.getComponent().getClassName());
        // The service learns where to fetch from through the download_url extra.
        assertEquals(server.baseUrl() + "files/runningdriver-1.1.0.apk", start.getStringExtra("download_url"));
        // Robolectric only records started services, so the intent is handed to a built service by
        // hand.
        Robolectric.buildService(AppUpdateService.class, start).create().startCommand(0, 1);
        // The stand-in's package is not one signed as this app, so the check after the download refuses to install it.
        TestEnv.waitUntil(() -> "下载出错了！".equals(ShadowToast.getTextOfLatestToast()));
        // The file on disk is the served package: its version.txt entry reads 1.1.0.
        try (ZipFile zip = new ZipFile(new File(Environment.getExternalStorageDirectory(), "running/running_driver.apk"))) {
            assertEquals("1.1.0", new String(zip.getInputStream(zip.getEntry("version.txt")).readAllBytes(), StandardCharsets.UTF_8));
        }
        // After the refused check no installer activity is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aDownloadCutOffPartwayReportsTheErrorAndStops() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Port 0 picks a free port; backlog 1, because only one connection is expected.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The package's host: the connection drops after the first 4 KB of the package.
            Thread host = new Thread(() -> {
                try (Socket client = socket.accept()) {
                    // The request is read once before the answer; its content is not checked.
                    client.getInputStream().read(new byte[8192]);
                    OutputStream out = client.getOutputStream();
                    // Content-Length promises 1,000,000 bytes but only 4096 follow, so the
                    // download can't complete.
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 1000000\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.write(new byte[4096]);
                    out.flush();
                    // The pause gives the client time to read the first bytes before the cut.
                    Thread.sleep(1000);
                    // Linger with a timeout of 0 makes close send a reset instead of a normal end
                    // of stream, so the client sees an error rather than a short body.
                    client.setSoLinger(true, 0);
                } catch (Exception e) {
                    // Rethrown on the host thread; it ends only that thread, and join below still
                    // returns.
                    throw new IllegalStateException(e);
                }
            });
            host.start();
            Intent start = new Intent(app, AppUpdateService.class).putExtra("download_url", "http://127.0.0.1:" + socket.getLocalPort() + "/files/runningdriver-1.1.0.apk");
            ServiceController<AppUpdateService> service = Robolectric.buildService(AppUpdateService.class, start).create().startCommand(0, 1);
            TestEnv.waitUntil(() -> "下载出错了！".equals(ShadowToast.getTextOfLatestToast()));
            // The service stops itself after the failed download.
            assertTrue(shadowOf(service.get()).isStoppedBySelf());
            // The join comes inside the try, so the server socket is closed only after the host
            // thread is done.
            host.join();
        }
    }
}
