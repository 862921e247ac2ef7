package com.qx.commonlib.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** ScreenReceiverHelper: once registered, its receiver reports screen on, off and user present to the listener. */
@RunWith(RobolectricTestRunner.class)
public class ScreenReceiverHelperTest {
    @Test
    public void registeredReceiverReportsTheScreenBroadcasts() {
        Context context = RuntimeEnvironment.getApplication();
        final List<String> calls = new ArrayList<>();
        ScreenReceiverHelper helper = new ScreenReceiverHelper();
        helper.listener = new ScreenReceiverHelper.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                calls.add("on");
            }

            @Override
            public void onScreenOff() {
                calls.add("off");
            }

            @Override
            public void onUserPresent() {
                calls.add("present");
            }
        };
        // The class leaves registering to its callers: register its receiver for the three broadcasts.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // The receiver is an inner class bound to this helper, and it calls this helper's
        // listener.
        ScreenReceiverHelper.ScreenBroadcastReceiver receiver = helper.new ScreenBroadcastReceiver();
        context.registerReceiver(receiver, filter);

        // Sent in a different order from the filter's actions, so the recorded order follows the
        // broadcasts.
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        context.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // Broadcasts reach registered receivers on the main looper, which only runs when idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("off", "on", "present"), calls);
        // Unregistering keeps the receiver from outliving the test's application.
        context.unregisterReceiver(receiver);
    }
}
