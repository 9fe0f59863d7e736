/*
 * Stores one user opt-in flag for data collection in a preferences file; the flag reads as
 * disabled until it is set.
 */
package app.kpi3;

import android.content.Context;
import android.content.SharedPreferences;

public class DataCollectPreferences {
    private SharedPreferences prefs;

    public DataCollectPreferences(Context context) {
        this.prefs = context.getSharedPreferences("com.v3d.eqcore.user_prefs", 0);
    }

    public boolean isDataCollectEnabled() {
        return this.prefs.getBoolean("data_collect_enabled", false);
    }

    /**
     * Uses commit, so the write is synchronous and the returned boolean reports whether it reached
     * storage.
     */
    public boolean setDataCollectEnabled(boolean value) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putBoolean("data_collect_enabled", value);
        return edit.commit();
    }
}
