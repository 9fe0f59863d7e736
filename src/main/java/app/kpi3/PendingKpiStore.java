package app.kpi3;

import android.content.Context;
import android.content.ContextWrapper;

import app.prefs.NamedPreferences;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Counts KPIs still awaiting handling from two sources: ".kpi" files in a directory and integer
 * counters kept in a private preferences file under caller-chosen keys. The counters are changed
 * through putCount, moveCount and removeKey, and getPendingTotal adds both sources together.
 */
public class PendingKpiStore extends ContextWrapper {
    private final File kpiDir;
    private final NamedPreferences prefs;

    public PendingKpiStore(Context context, File kpiDir) {
        super(context);
        this.prefs = new NamedPreferences(context, "com.v3d.eqcore.pending_kpis", Context.MODE_PRIVATE);
        this.kpiDir = kpiDir;
    }

    private int sumPendingCounts() {
        int total = 0;
        for (Object value : this.prefs.getAll().values()) {
            // Values that are not Integer are skipped, so only counters written as ints are
            // counted.
            if (value instanceof Integer) {
                total += ((Integer) value).intValue();
            }
        }
        return total;
    }

    private int countKpiFiles() {
        File[] kpiFiles = this.kpiDir.listFiles(new FilenameFilter() { // from class: app.kpi3.PendingKpiStore.1
            @Override // java.io.FilenameFilter
            public boolean accept(File file, String str) {
                return str.endsWith(".kpi");
            }
        });
        // listFiles returns null when the directory is missing or cannot be read, and that case
        // counts as zero files.
        return kpiFiles != null ? kpiFiles.length : 0;
    }

    public void removeKey(String key) {
        // Removal uses commit, which writes to disk synchronously, whereas putCount uses apply,
        // which writes asynchronously.
        this.prefs.edit().remove(key).commit();
    }

    public void putCount(String key, Integer count) {
        this.prefs.edit().putInt(key, count.intValue()).apply();
    }

    public void moveCount(String fromKey, String toKey) {
        // A missing source key moves as 0, so toKey is still written.
        int count = this.prefs.getInt(fromKey, 0);
        // The remove and the put are made in one editor and one commit, so both changes are
        // applied together.
        this.prefs.edit().remove(fromKey).putInt(toKey, count).commit();
    }

    public int getPendingTotal() {
        // For example, 3 ".kpi" files plus counters of 2 and 5 give a total of 10.
        return countKpiFiles() + sumPendingCounts();
    }
}
