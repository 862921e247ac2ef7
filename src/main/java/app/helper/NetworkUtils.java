package app.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;

import com.qx.commonlib.base.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Network state, settings and app-wide housekeeping. BaseActivity adds each screen to activities
 * while it lives, so exitApp and reset can close them all.
 */
public class NetworkUtils {
    /**
     * This holds strong references. A screen that isn't removed when it ends stays in memory.
     */
    public static final List<Activity> activities = new ArrayList<>();

    public static boolean isNetworkConnected(Context context) {
        // getActiveNetworkInfo is null when there is no network, which counts as not connected.
        NetworkInfo info = connectivity(context).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = connectivity(context).getActiveNetworkInfo();
        // Only Wi-Fi counts; a mobile or ethernet connection returns false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static ConnectivityManager connectivity(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Whether a service of this app with the given class name is running. */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            // The full class name must match, as in "app.x.MyService", not the simple name.
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /** Opens this app's page in the system settings, where permissions can be granted. */
    public static void openSettings(Context context) {
        // NEW_TASK lets a non-activity context start the settings screen.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Closes every open screen. */
    public static void reset() {
        // A copy is iterated, so removals from activities during the loop can't throw
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public static void exitApp() {
        // Only screens are finished; the process and any running services go on.
        reset();
    }

    /** The required permissions were refused: the app can't run, so it closes. */
    public static void handleDenied() {
        exitApp();
    }

    /** Deletes the files in the app's cache folder. */
    public static void clearCache() {
        deleteChildren(BaseApplication.getContext().getCacheDir());
    }

    private static void deleteChildren(File dir) {
        // listFiles is null for a plain file or an unreadable folder, which ends the recursion.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Contents go first because File.delete fails on a non-empty folder. The cache
                // folder itself stays, and failed deletes are ignored.
                deleteChildren(file);
                file.delete();
            }
        }
    }
}
