package com.v3d.equalcore.external.bootstrap;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** After a reboot, the device's BOOT_COMPLETED broadcast wakes the SDK through the manifest's WatchDogReceiver. */
@RunWith(RobolectricTestRunner.class)
public class WatchDogReceiverTest {

    @Test
    public void bootCompletedWakesTheSdk() {
        Context context = ApplicationProvider.getApplicationContext();
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        boolean woken = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WATCHDOG")) {
            woken |= item.msg.equals("Wakeup application after reboot device.");
        }
        assertTrue(woken);
    }
}
