/*
 * Rewrites a list of application volume buckets so that buckets tagged NORM_GSM take the
 * generation given at construction, while all other buckets pass through unchanged. When the
 * configured generation is not UNKNOWN, a new list is built in the same order as the input.
 */
package app.kpi3;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import java.util.ArrayList;
import java.util.Iterator;

public class GenerationFilter3 implements ListProcessor {
    private final EQNetworkGeneration generation;

    public GenerationFilter3(EQNetworkGeneration networkGeneration) {
        this.generation = networkGeneration;
    }

    @Override // app.kpi3.ListProcessor
    public ArrayList process(ArrayList arrayList) {
        ArrayList<ApplicationVolumeBucket> result = new ArrayList<>();
        // With UNKNOWN as the configured generation nothing is rewritten, and the caller's own
        // list is returned rather than a copy.
        if (generation != EQNetworkGeneration.UNKNOWN) {
            Iterator<ApplicationVolumeBucket> it = arrayList.iterator();
            while (it.hasNext()) {
                ApplicationVolumeBucket next = it.next();
                // A matching bucket is replaced by a new bucket that copies every other field and
                // swaps in the configured generation.
                if (next.getGeneration() == EQNetworkGeneration.NORM_GSM) {
                    result.add(new ApplicationVolumeBucket(next.getUid(), next.getPackageName(), next.getAppVersion(), next.getAppName(), next.getState(), next.getRoaming(), this.generation, next.getEndTime(), next.getStartTime(), next.getDownloadedBytes(), next.getUploadedBytes(), next.isDataActivity(), next.isActive(), next.getSubscriberId(), next.getSubscriptionId()));
                } else {
                    result.add(next);
                }
            }
            return result;
        }
        return arrayList;
    }
}
