/*
 * Persists one integer kernel status in private SharedPreferences behind a lazily created
 * process-wide instance, and derives from that status whether recovery applies.
 */
package app.kpi3;

import android.content.Context;
import android.content.SharedPreferences;

public class DisasterRecoveryStore {

    private static final String KEEPER_PREFERENCES = "com.v3d.equalcore.DISASTER_RECOVERY";
    private static final String KEY_KERNEL_STATUS = "com.v3d.equalcore.KEY_KERNEL_STATUS";

    private static final Object lock = new Object();
    private static DisasterRecoveryStore instance;
    private final SharedPreferences prefs;

    private DisasterRecoveryStore(Context context) {
        prefs = context.getSharedPreferences(KEEPER_PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Creation is locked so concurrent first calls share one instance; only the first call's
     * context is used to open the preferences.
     */
    public static DisasterRecoveryStore getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new DisasterRecoveryStore(context);
            }
            return instance;
        }
    }

    public int getKernelStatus() {
        // -1 means no status has been stored yet.
        return prefs.getInt(KEY_KERNEL_STATUS, -1);
    }

    public void setKernelStatus(int status) {
        // apply() writes to disk asynchronously, but a getKernelStatus call that follows in the
        // same process already sees the new value.
        prefs.edit()
                .putInt(KEY_KERNEL_STATUS, status)
                .apply();
    }

    public boolean isRecoverable(boolean requiresGrantedPermissions) {
        int status = getKernelStatus();
        // Only statuses 30 and 40 pass the first test, and then the result is the argument itself:
        // status 40 with true gives true, status 30 with false gives false, and -1 gives false.
        return status == 30 || status == 40
                ? requiresGrantedPermissions : false;
    }
}
