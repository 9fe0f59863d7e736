/*
 * Keeps a singleton, built once by init() and read by getInstance(), that tracks safe mode in
 * shared preferences from recorded crash counts. The constructor installs a crash handler that
 * stores each crash in CrashFileStore tagged with the current status. getSafeModeStatus() first
 * runs updateState(), which turns safe mode on after 7 recent crashes outside it and sets the
 * data-cleared flag after 2 crashes inside it, then maps the flags to a SafeModeState. clearData()
 * and deactivateSafeMode() switch safe mode off, recording the exit time.
 */
package app.kpi3;

import com.v3d.equalcore.internal.utils.safemode.SafeModeState;
import android.content.Context;
import android.content.SharedPreferences;

import util.log.Log2;

import java.io.File;
import java.io.IOException;

/*
    Handles safe mode, and exposes an API to clear data and deactivate safe mode
 */
public class SafeModeManager {
    private Context context;
    private final SharedPreferences preferences;
    private final CrashFileStore crashLog;
    private final StorageCleaner cleanup;
    private final BroadcastSender notifier;
    private static SafeModeManager instance;

    SafeModeManager(Context context, SharedPreferences preferences, CrashFileStore crashLog, StorageCleaner cleanup, BroadcastSender notifier) {
        this.context = context;
        this.preferences = preferences;
        this.crashLog = crashLog;
        this.cleanup = cleanup;
        this.notifier = notifier;

        // Every crash reported to this handler goes through handleCrash, which stores it in the
        // crash log.
        new FirebaseManager(context).
                initialize(context, (thread, throwable) -> handleCrash(crashLog, thread, throwable));
    }

    private static SafeModeManager create(Context context, SdkConfig config) {
        File crashDir = new File(context.getFilesDir(), "crashes");
        CrashFileStore rawStor = new CrashFileStore(crashDir, 7L, 2L);
        return new SafeModeManager(
                context,
                context.getSharedPreferences("com.v3d.eqcore.KILL_PROTECTION_SHARED_PREF", Context.MODE_PRIVATE),
                rawStor,
                new StorageCleaner(context, rawStor),
                new BroadcastSender(config)
        );
    }

    /**
     * Callers pass seconds since the epoch, not milliseconds.
     */
    private void saveEnterSafeModeDate(long value) {
        preferences.edit().putLong("com.v3d.eqcore.ENTER_SAFE_MODE_DATE", value).apply();
    }

    private void handleCrash(CrashFileStore crashFileStore, Thread thread, Throwable throwable) {
        // getSafeModeStatus() runs updateState() before this crash is recorded, so the counts it
        // checks do not include the current crash.
        CrashFileStore.CrashEntry rawCrashEntry = new CrashFileStore.CrashEntry(System.currentTimeMillis(), this.getSafeModeStatus());

        try {
            // A failed write is swallowed so that crash handling itself does not throw.
            crashFileStore.record(rawCrashEntry);
        } catch (IOException ignored) {
        }

    }

    private void saveDataClearedState(boolean state) {
        preferences.edit().putBoolean("com.v3d.eqcore.SAFE_MODE_STATE_DATA_CLEARED", state).apply();
    }

    private void saveExitSafeModeDate(long ts) {
        preferences.edit().putLong("com.v3d.eqcore.EXIT_SAFE_MODE_DATE", ts).apply();
    }

    /**
     * Only the first call builds the instance; later calls with another context or config change
     * nothing.
     */
    public static void init(Context context, SdkConfig config) {
        if (SafeModeManager.instance == null) {
            SafeModeManager.instance = SafeModeManager.create(context, config);
        }
    }

    private void exitSafeMode() {
        // Storage state is reset before the safe-mode flag is cleared.
        cleanup.resetState();
        preferences.edit().putBoolean("com.v3d.eqcore.SAFE_MODE_STATE_SAFE_MODE", false).apply();
        // Milliseconds are rounded to the nearest second: 1,500 ms gives Math.round(1.5) = 2.
        saveExitSafeModeDate(Math.round(System.currentTimeMillis()/1000.0));
    }

    private void enterSafeMode() {
        preferences.edit().putBoolean("com.v3d.eqcore.SAFE_MODE_STATE_SAFE_MODE", true).apply();
        saveEnterSafeModeDate(Math.round(System.currentTimeMillis()/1000.0));
        // The broadcast goes out only on entry, not on exit.
        notifier.send(context, "com.v3d.equalone.ACTION_SDK_STOP_UNEXPECTEDLY");
    }

    public synchronized static SafeModeManager getInstance() {
        if (SafeModeManager.instance == null) {
            // Callers must run init() first; before that every call throws here.
            throw new IllegalStateException("SafeMode must be initialized");
        }

        return SafeModeManager.instance;
    }

    private boolean isDataCleared() {
        return preferences.getBoolean("com.v3d.eqcore.SAFE_MODE_STATE_DATA_CLEARED", false);
    }

    private boolean isSafeMode() {
        return preferences.getBoolean("com.v3d.eqcore.SAFE_MODE_STATE_SAFE_MODE", false);
    }

    private void updateState() {
        // The seventh recent crash outside safe mode turns it on; the isSafeMode() check keeps the
        // entry date and broadcast from repeating on later calls.
        if (crashLog.getRecentDisabledCrashes().size() >= 7 && !isSafeMode()) {
            Log2.info("V3D-SAFE-MODE", "updateState::enableSafeMode()");
            enterSafeMode();
        }

        // Two or more crashes while in safe mode only set the data-cleared flag; clearData() does
        // the actual clearing.
        if (crashLog.getRecentSafeModeCrashes().size() >= 2 && isSafeMode() && !isDataCleared()) {
            Log2.info("V3D-SAFE-MODE", "updateState::clearData()");
            saveDataClearedState(true);
        }

    }

    /**
     * Wipes storage through the cleaner, then leaves safe mode the same way deactivateSafeMode()
     * does.
     */
    public void clearData() {
        Log2.verbose("V3D-SAFE-MODE", "clearData()");
        cleanup.clearAll();
        exitSafeMode();
    }

    public void deactivateSafeMode() {
        // Does nothing outside safe mode, so an earlier exit date is not overwritten.
        if (isSafeMode()) {
            Log2.info("V3D-SAFE-MODE", "deactivateSafeMode()");
            exitSafeMode();
        }
    }

    public Long getEnterSafeModeDate() {
        // -1 is the default when nothing was stored, and is reported as null.
        long val = preferences.getLong("com.v3d.eqcore.ENTER_SAFE_MODE_DATE", -1L);
        return val > -1L ? val : null;
    }

    public Long getExitSafeModeDate() {
        long val = preferences.getLong("com.v3d.eqcore.EXIT_SAFE_MODE_DATE", -1L);
        return val > -1L ? val : null;
    }

    public SafeModeState getSafeModeStatus() {
        this.updateState();
        SafeModeState state = SafeModeState.DISABLED;
        Log2.info("V3D-SAFE-MODE", "is safe mode = " + this.isSafeMode() + ", is data cleared = " + this.isDataCleared() + ", crash count = " + crashLog.getRecentDisabledCrashes().size());

        // LIMITED_MODE needs all three conditions; with safe mode on and only one safe-mode crash,
        // for example, the result is SAFE_MODE, and with safe mode off it is DISABLED.
        if (isDataCleared() && isSafeMode() && crashLog.getRecentSafeModeCrashes().size() >= 2) {
            state = SafeModeState.LIMITED_MODE;
        } else if (isSafeMode()) {
            state = SafeModeState.SAFE_MODE;
        }

        return state;
    }
}
