/*
 * Persists a single TimedResult through a FileObjectStore and turns every failure into a log line
 * instead of an exception. save and load catch any Exception, and clear only logs when the store's
 * delete reports false, so callers never see persistence errors.
 */
package app.kpi3;

import util.log.Log2;

public class AppUsageStore {

    private final FileObjectStore store;

    public AppUsageStore(FileObjectStore store) {
        this.store = store;
    }

    public void clear() {
        boolean isDeletionSuccessful = this.store.delete();
        if (!isDeletionSuccessful) {
            Log2.info("ACME-APP-STATS", "Couldn't delete app usage persisted data");
        }
    }

    public void save(TimedResult result) {
        Log2.verbose("ACME-APP-STATS", "save()");
        try {
            this.store.save(result);
        } catch (Exception e) {
            Log2.error("ACME-APP-STATS", "Failed to persist app usage data (" + e + ")");
        }
    }

    public TimedResult load() {
        TimedResult loadResult = null;
        try {
            // The cast relies on the store returning an instance of the class it is given.
            loadResult = (TimedResult) this.store.load(TimedResult.class);
        } catch (Exception e) {
            Log2.error("ACME-APP-STATS", "Failed to load app usage persisted data (" + e + ")");
        }
        // Stays null when the load throws, so callers must handle a null result.
        return loadResult;
    }
}
