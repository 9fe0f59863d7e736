/*
 * Persists one SnapshotHolder per subscription as a JSON file in a data directory, through
 * FileObjectStore. Every operation derives the file from the subscription id through getStore.
 * save takes the id from the container's config, so load must be given that same id to read it
 * back. Failures are logged rather than thrown, and load then returns null.
 */
package app.kpi3;

import java.io.File;
import java.io.FilenameFilter;

import util.log.Log2;

/**
 * Manages persisted app volume data
 */
public class AppVolumeStore {
    private static final String TAG = "V3D-APP-STATS";
    private final File dataDir;

    public AppVolumeStore(File dataDir) {
        this.dataDir = dataDir;
    }

    private FileObjectStore getStore(int subscriptionId) {
        StringBuilder sb = new StringBuilder();
        sb.append("com.v3d.equalcore.app_volume_data_");
        sb.append(subscriptionId);
        sb.append(".json");
        // Subscription 3 maps to the fixed prefix followed by "3.json"; a negative id keeps its
        // minus sign in the name.
        File file = new File(this.dataDir, sb.toString());
        return new FileObjectStore(file);
    }

    public void clearAll() {
        // This prefix has no trailing underscore and is matched with contains, so it removes every
        // file whose name includes it anywhere, across all subscriptions.
        String prefix = "com.v3d.equalcore.app_volume_data";
        FilenameFilter dataFileFilter = new FilenameFilter() {
            public boolean accept(File dir, String filename) {
                return filename.contains(prefix);
            }
        };
        File[] files = this.dataDir.listFiles(dataFileFilter);
        // listFiles returns null when the directory is missing or cannot be read, leaving nothing
        // to delete.
        if (files != null) {
            for (File file : files) {
                if (!file.delete()) {
                    // Files that cannot be deleted now are queued for deletion when the JVM exits.
                    file.deleteOnExit();
                }
            }
        }
    }

    public void deleteForSubscription(int subId) {
        if (!getStore(subId).delete()) {
            Log2.info(TAG, "Couldn't delete app vol persisted data");
        }
    }

    public void save(SnapshotHolder container) {
        Log2.verbose(TAG, "save()");
        try {
            getStore(container.getConfig().getSubscriptionId()).save(container);
        } catch (Exception e) {
            Log2.error(TAG, "Failed to persist app vol data (" + e + ")");
        }
    }

    public SnapshotHolder load(int subscriptionId) {
        try {
            return (SnapshotHolder) getStore(subscriptionId).load(SnapshotHolder.class);
        } catch (Exception e) {
            Log2.error(TAG, "Failed to load app vol persisted data (" + e + ")");
            return null;
        }
    }
}
