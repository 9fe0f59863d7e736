/*
 * Remote operation that deletes the store's entries for the subscription given as batchId, then
 * always returns a new, empty ArrayList.
 */
package app.kpi3;

import java.util.ArrayList;

public class ListReturningTask implements RemoteOperation {

    private final AppVolumeStore processor;
    private final int batchId;

    public ListReturningTask(AppVolumeStore processor, int batchId) {
        this.processor = processor;
        this.batchId = batchId;
    }

    @Override
    public ArrayList execute() {
        processor.deleteForSubscription(batchId);
        return new ArrayList();
    }
}
