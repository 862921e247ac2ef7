package app.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.qx.commonlib.base.BaseApplication;

import java.io.File;

public class AppUtils {

    /** The User-Agent sent with every request: app version, Android version and device model. */
    public static String getDeviceInfo() {
        // When getVersionName fails, this reads "RunningDriver/ (Android …; …)".
        return "RunningDriver/" + getVersionName() + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    public static String getVersionName() {
        Context context = BaseApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The package is the app's own, so the lookup can't fail short of a broken install; an
            // empty name is returned then.
            return "";
        }
    }

    /** Whether this build is debuggable; request logs carry tokens and bodies, so only such builds write them. */
    public static boolean isDebuggable() {
        // The flag comes from the installed app's manifest, not from build constants.
        return (BaseApplication.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Hands a downloaded apk to the system installer through the app's FileProvider. */
    public static void installApk(Object path) {
        Context context = BaseApplication.getContext();
        // The authority must match the provider declared as package name + ".fileprovider", or
        // getUriForFile throws. A null path becomes the file "null".
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(String.valueOf(path)));
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because this is the application context. The read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /** Compares dotted versions part by part as numbers, so "1.10.0" is newer than "1.9.9". */
    public static boolean isVersionNewer(String remote, String local) {
        // The dot is escaped because split takes a regex, where a bare "." matches every
        // character.
        String[] r = remote.split("\\."), l = local.split("\\.");
        for (int i = 0; i < Math.max(r.length, l.length); i++) {
            // Missing parts count as 0, so "1.2" equals "1.2.0". Non-numeric parts count as 0 too,
            // so "2-beta" reads as 0.
            int a = i < r.length ? parse(r[i]) : 0, b = i < l.length ? parse(l[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        // Equal versions are not newer.
        return false;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
