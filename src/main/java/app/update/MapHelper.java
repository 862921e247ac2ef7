package app.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.amap.api.maps.model.LatLng;

import app.helper.ToastUtils;

/** Hands routes to an installed map app, and keeps a service in the foreground. */
public class MapHelper {

    /**
     * Shorter entry point to navigate, with the same arguments and fallback.
     */
    public static class MapLauncher {
        public static void launch(Context context, String name, LatLng from, LatLng to) {
            navigate(context, name, from, to);
        }
    }

    /**
     * Opens route planning from one point to the named destination in the AMap app; without it,
     * any map app that takes a geo: link shows the destination.
     */
    public static void navigate(Context context, String name, LatLng from, LatLng to) {
        // Uri.encode escapes the name, so spaces, '&' or '=' in it cannot split the query into
        // extra parameters.
        Intent amap = new Intent(Intent.ACTION_VIEW, Uri.parse("amapuri://route/plan/?sourceApplication="
                + context.getPackageName() + "&slat=" + from.latitude + "&slon=" + from.longitude
                + "&dlat=" + to.latitude + "&dlon=" + to.longitude + "&dname=" + Uri.encode(name) + "&dev=0&t=0"))
                .setPackage("com.autonavi.minimap");
        Intent geo = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + to.latitude + "," + to.longitude
                + "?q=" + to.latitude + "," + to.longitude + "(" + Uri.encode(name) + ")"));
        // resolveActivity returns null when no activity in the AMap package takes this link, which
        // picks the geo: link instead.
        Intent intent = amap.resolveActivity(context.getPackageManager()) != null ? amap : geo;
        try {
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as a service or the
            // application, start the map screen.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // Reached only when even the chosen link finds no activity.
            ToastUtils.show("未安装地图应用");
        }
    }

    /** Shows the service's ongoing notification on its own channel and makes it a foreground service. */
    public static void startForegroundNotification(Service service, String channelId, String channelName, int id) {
        // Notification channels exist only from API 26; older systems use the builder's channel id
        // as nothing more than a label.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(service, channelId)
                .setSmallIcon(service.getApplicationInfo().icon != 0 ? service.getApplicationInfo().icon : android.R.drawable.ic_menu_mylocation)
                .setContentTitle(service.getApplicationInfo().loadLabel(service.getPackageManager()))
                .setOngoing(true)
                .build();
        // The id must not be 0 for startForeground.
        service.startForeground(id, notification);
    }
}
