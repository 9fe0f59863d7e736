/*
 * Persists the time of the last KPI consolidation as a long in a private preferences file; -1
 * means none has been recorded.
 */
package app.kpi3;

import android.content.Context;
import android.content.SharedPreferences;

public class StatisticsPreferences {
    private final SharedPreferences prefs;

    public StatisticsPreferences(Context context) {
        this.prefs = context.getSharedPreferences("com.v3d.equalcore.ApplicationStatistics", Context.MODE_PRIVATE);
    }

    public long getLastConsolidation() {
        return this.prefs.getLong("com.v3d.equalcore.LAST_KPI_CONSOLIDATION", -1L);
    }

    public void setLastConsolidation(long date) {
        // apply makes the value visible in memory at once but writes it to disk in the background.
        prefs.edit()
                .putLong("com.v3d.equalcore.LAST_KPI_CONSOLIDATION", date)
                .apply();
    }
}
