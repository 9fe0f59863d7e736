/*
 * Copies a list of ApplicationVolumeBucket entries so that each copy carries a generation code
 * fixed at construction. The input list is left untouched.
 */
package app.kpi3;

import java.util.ArrayList;

public class GenerationFilter4 implements ListProcessor {
    private final boolean enabled;

    public GenerationFilter4(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Maps the flag to a code: true gives 2 and false gives 1.
     */
    private int toGenerationCode(boolean is5G) {
        return is5G ? 2 : 1;
    }

    private ArrayList applyGeneration(ArrayList<ApplicationVolumeBucket> items, boolean is5G) {
        ArrayList<ApplicationVolumeBucket> stats = new ArrayList<>(items.size());
        for (ApplicationVolumeBucket bytesBucket : items) {
            // The copy keeps every value of the bucket in the same order, with the code from
            // toGenerationCode inserted after getState.
            stats.add(new ApplicationVolumeBucket(bytesBucket.getUid(), bytesBucket.getPackageName(), bytesBucket.getAppVersion(), bytesBucket.getAppName(), bytesBucket.getState(), toGenerationCode(is5G), bytesBucket.getGeneration(), bytesBucket.getEndTime(), bytesBucket.getStartTime(), bytesBucket.getDownloadedBytes(), bytesBucket.getUploadedBytes(), bytesBucket.isDataActivity(), bytesBucket.isActive(), bytesBucket.getSubscriberId(), bytesBucket.getSubscriptionId()));
        }
        return stats;
    }

    @Override
    public ArrayList process(ArrayList snapshots) {
        // The raw list is read as ApplicationVolumeBucket items, and the result keeps its size and
        // order.
        return applyGeneration(snapshots, this.enabled);
    }
}
