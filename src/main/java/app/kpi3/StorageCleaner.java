/*
 * Wipes the SDK's local data. It clears the crash file store, then deletes named database files,
 * prefixed files in the files directory, most prefixed shared-preference files, and the spooler
 * and logs directories. clearAll runs every step in that order, while resetState only clears the
 * store. A single-file delete that fails falls back to deleteOnExit.
 */
package app.kpi3;

import android.content.Context;
import android.content.ContextWrapper;

import java.io.File;

public class StorageCleaner extends ContextWrapper {
    private final CrashFileStore cleaner;

    StorageCleaner(Context context, CrashFileStore cleaner) {
        super(context);
        this.cleaner = cleaner;
    }

    public void clearAll() {
        resetState();
        deleteDatabases();
        deleteFiles();
        deletePreferences();
        deleteSpool();
        deleteLogs();
    }

    public void resetState() {
        cleaner.clear();
    }

    private void deleteDatabaseFile(String file) {
        // Resolves the name under the app's database directory; files that are absent are skipped.
        File databaseFile = getDatabasePath(file);
        if (databaseFile != null && databaseFile.exists()) {
            if (!databaseFile.delete()) {
                databaseFile.deleteOnExit();
            }
        }
    }

    private void deleteDatabases() {
        // Only these fixed database names are removed; any other database files remain.
        deleteDatabaseFile("kpis.db");
        deleteDatabaseFile("technicals.db");
        deleteDatabaseFile("messages.db");
        deleteDatabaseFile("duplicate_isho.db");
        deleteDatabaseFile("SDKCubeDatabase.db");
        deleteDatabaseFile("CubeDatabase.db");
        deleteDatabaseFile("task_manager.db");
    }

    private void deleteFiles() {
        final File filesDir = getFilesDir();
        if (filesDir != null && filesDir.exists() && filesDir.isDirectory()) {
            final File[] filesToDelete = filesDir.listFiles();
            for (final File file : filesToDelete) {
                // Removes only top-level regular files with the prefix; subdirectories and other
                // files are left alone.
                if (!file.isDirectory() && file.getName().startsWith("com.v3d.eqcore")) {
                    if (!file.delete()) {
                        file.deleteOnExit();
                    }
                }
            }
        }
    }

    private void deletePreferences() {
        // Locates shared_prefs next to the files directory under the app's data directory; if the
        // files directory has no parent, this step is skipped.
        final File preferencesDir =
                getFilesDir().getParentFile() != null ? new File(getFilesDir().getParentFile().getAbsolutePath() + "/shared_prefs") : null;
        if (preferencesDir != null && preferencesDir.exists() && preferencesDir.isDirectory()) {
            final File[] filesToDelete = preferencesDir.listFiles();
            for (final File file : filesToDelete) {
                if (!file.isDirectory() && file.getName().startsWith("com.v3d.eqcore")) {
                    // A prefixed preference file is kept when its name contains any of these five
                    // markers, so license, kill-protection, results, user and settings preferences
                    // survive.
                    if (!file.getName().contains("LICENSE")
                            && !file.getName().contains("com.v3d.eqcore.KILL_PROTECTION_SHARED_PREF")
                            && !file.getName().contains("com.v3d.eqcore.PREF_SDK_RESULTS")
                            && !file.getName().contains("com.v3d.eqcore.user_prefs")
                            && !file.getName().contains("com.v3d.eqcore.PREF_SETTINGS_SERVICE")) {
                        if (!file.delete()) {
                            file.deleteOnExit();
                        }
                    }
                }
            }
        }
    }

    private void deleteSpool() {
        // Builds the path by appending to the files directory, and leaves the removal to
        // FileNaming.deleteDirectory.
        final File spoolDir = new File(getFilesDir() + "/spooler");
        FileNaming.deleteDirectory(spoolDir);
    }

    private void deleteLogs() {
        // Removes the logs directory the same way as the spooler.
        final File logsDir = new File(getFilesDir() + "/logs");
        FileNaming.deleteDirectory(logsDir);
    }
}
