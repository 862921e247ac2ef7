package app.navi.dispatch;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class DeviceInfo {
    /** The AMap key of the manifest (meta-data com.amap.api.v2.apikey), "" when there is none. */
    public static String loadKey(Context context) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the application declares no meta-data at all, and that case
            // also yields "".
            return metaData != null ? metaData.getString("com.amap.api.v2.apikey", "") : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
