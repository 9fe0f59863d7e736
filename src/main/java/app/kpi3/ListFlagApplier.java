/*
 * Rebuilds a list of ApplicationVolumeBucket items with two boolean flags forced to the values
 * given at construction. Every other field is copied from the original item. The input list and
 * its items are left unchanged, and the output keeps the input order.
 */
package app.kpi3;

import java.util.ArrayList;
import java.util.Iterator;

public class ListFlagApplier implements ListProcessor  {
    private final boolean forceCharging;
    private final boolean forceRoaming;

    public ListFlagApplier(boolean forceCharging, boolean forceRoaming) {
        this.forceCharging = forceCharging;
        this.forceRoaming  = forceRoaming;
    }

    @Override
    public ArrayList process(ArrayList input) {
        ArrayList list = new ArrayList();
        Iterator iterator = input.iterator();
        while (iterator.hasNext()) {
            // Throws ClassCastException if any element is not an ApplicationVolumeBucket; an empty
            // input gives an empty list.
            ApplicationVolumeBucket item = (ApplicationVolumeBucket) iterator.next();
            list.add(new ApplicationVolumeBucket(item.getUid(), item.getPackageName(), item.getAppVersion(),
                    item.getAppName(), item.getState(), item.getRoaming(), item.getGeneration(), item.getEndTime(),
                    item.getStartTime(), item.getDownloadedBytes(), item.getUploadedBytes(), forceCharging, forceRoaming,
                    item.getSubscriberId(), item.getSubscriptionId()));
        }
        return list;
    }
}
