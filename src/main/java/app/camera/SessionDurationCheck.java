/*
 * On devices with the crash quirk, keeps at least 100 ms between markSessionStart and the next
 * guardDisable by blocking the calling thread. Without the quirk, both calls do nothing.
 */
package app.camera;

import logging.Logger;

import android.os.SystemClock;

import androidx.camera.extensions.internal.compat.quirk.CrashWhenOnDisableTooSoon;
import androidx.camera.extensions.internal.compat.quirk.DeviceQuirks;

public class SessionDurationCheck {
    private final boolean quirkEnabled;

    private final long SLEEP_TIME = 100;

    private long lastSessionTime = 0;

    public SessionDurationCheck() {
        this(DeviceQuirks.get(
                CrashWhenOnDisableTooSoon.class
        ) != null);
    }

    SessionDurationCheck(boolean quirkEnabled) {
        this.quirkEnabled = quirkEnabled;
    }

    private void waitMinimumDuration() {
        long now = SystemClock.elapsedRealtime();

        long waitTime;

        // Sleep until at least SLEEP_TIME ms have passed since the last session start
        while ((waitTime = SLEEP_TIME - (now - lastSessionTime)) > 0) {
            try {
                Logger.debug("OnEnableDisableSessionDurationCheck", "onDisableSession too soon, wait " + waitTime + " ms");
                Thread.sleep(waitTime);
            } catch (InterruptedException e) {
                Logger.warning("OnEnableDisableSessionDurationCheck", "sleep interrupted");
                // The interrupt flag is restored and waiting stops, so the disable goes ahead
                // early.
                Thread.currentThread().interrupt();
                break;
            }

            now = SystemClock.elapsedRealtime();
        }
    }

    public void guardDisable() {
        if (quirkEnabled) waitMinimumDuration();
    }

    public void markSessionStart() {
        if (quirkEnabled) {
            lastSessionTime = SystemClock.elapsedRealtime();
        }
    }
}
