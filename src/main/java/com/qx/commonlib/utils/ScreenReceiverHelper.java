/*
 * Relays screen-on, screen-off and unlock broadcasts to whichever listener is held in the public
 * listener field. The receiver is an inner class, so it reads the helper's field afresh on every
 * broadcast.
 */
package com.qx.commonlib.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenReceiverHelper {
    public ScreenStateListener listener;

    public class ScreenBroadcastReceiver extends BroadcastReceiver {

        public ScreenBroadcastReceiver() {

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // With no listener set, each broadcast is dropped. A listener assigned later takes
            // effect from the next broadcast.
            if (listener == null) {
                return;
            }
            // Any action other than these three is ignored.
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                listener.onUserPresent();
            }
        }
    }

    public interface ScreenStateListener {
        public void onScreenOn();

        public void onScreenOff();

        public void onUserPresent();
    }
}
