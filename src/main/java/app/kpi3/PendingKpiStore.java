package app.kpi3;

import android.content.Context;
import android.content.ContextWrapper;

import app.prefs.NamedPreferences;

import java.io.File;
import java.io.FilenameFilter;

/**
 * The pending total adds ".kpi" files in kpiDir to the integer counters stored in the pending_kpis
 * preferences.
 */
public class PendingKpiStore extends ContextWrapper {
    private final File kpiDir;
    private final NamedPreferences prefs;

    public PendingKpiStore(Context context, File file) {
        super(context);
        this.prefs = new NamedPreferences(context, "com.v3d.eqcore.pending_kpis", 0);
        this.kpiDir = file;
    }

    private int sumPendingCounts() {
        int i = 0;
        for (Object obj : this.prefs.getAll().values()) {
            // Non-integer values in the preferences are skipped, not counted.
            if (obj instanceof Integer) {
                i += ((Integer) obj).intValue();
            }
        }
        return i;
    }

    private int countKpiFiles() {
        File[] kpiFiles = this.kpiDir.listFiles(new FilenameFilter() { // from class: app.kpi3.PendingKpiStore.1
            @Override // java.io.FilenameFilter
            public boolean accept(File file, String str) {
                return str.endsWith(".kpi");
            }
        });
        // listFiles returns null when the directory is missing or unreadable, and that counts as
        // zero.
        return kpiFiles != null ? kpiFiles.length : 0;
    }

    public void removeKey(String str) {
        // commit writes synchronously, whereas putCount uses the asynchronous apply.
        this.prefs.edit().remove(str).commit();
    }

    public void putCount(String str, Integer num) {
        this.prefs.edit().putInt(str, num.intValue()).apply();
    }

    public void moveCount(String str, String str2) {
        // A missing source key moves as 0, so str2 is still written.
        int i = this.prefs.getInt(str, 0);
        this.prefs.edit().remove(str).putInt(str2, i).commit();
    }

    public int getPendingTotal() {
        return countKpiFiles() + sumPendingCounts();
    }
}
