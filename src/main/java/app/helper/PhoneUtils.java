package app.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.ContextCompat;

public class PhoneUtils {

    /** Calls the number when CALL_PHONE is granted, otherwise opens the dialer with it. */
    public static void callPhoneIfGranted(Context context, String phone) {
        boolean granted = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        // ACTION_CALL without the permission throws SecurityException; ACTION_DIAL needs no
        // permission.
        Intent intent = new Intent(granted ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-activity context requires NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
