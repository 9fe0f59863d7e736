/*
 * Maps an int request code to the operation to run for a uid. Most codes build a stats collector;
 * 500 clears the stored data for the uid first, 600 asks for a full collection, and 1000 lists
 * what is stored. Which collector is built depends on the result code reported by the
 * RemoteRequester.
 */
package app.kpi3;

import app.stats.task.StaleSnapshotTask;
import app.stats.task.IncrementalStatsTask;
import android.content.Context;

public class TaskFactory3 {
    private RemoteOperation createCollector(Context context, RemoteRequester remoteRequester, AppVolumeStore storage, boolean isFull, int uid, OptionalValue opt) {

        // Result codes 1, 2 and 4 give an IncrementalStatsTask, 3 gives a StaleSnapshotTask, and
        // any other code gives null; opt.getRaw() must hold a String, or the cast throws.
        switch (remoteRequester.getResultCode()) {
            case 1:
            case 2:
            case 4:
                return new IncrementalStatsTask(context, uid, (String)opt.getRaw(), remoteRequester, storage, isFull);

            case 3:
                return new StaleSnapshotTask(context, uid, (String)opt.getRaw(), remoteRequester, storage, isFull);

            default:
                return null;
        }
    }

    public RemoteOperation createCollectorForCode(int code,
                                                  Context ctx,
                                                  RemoteRequester remoteRequester,
                                                  AppVolumeStore mStorage,
                                                  int uid,
                                                  OptionalValue subscriptionId,
                                                  OptionalValue subscriberId) {
        // Codes not listed return null, so callers must handle a missing operation.
        switch (code) {
            case 100:
            case 200:
            case 300:
            case 400:
            case 700:
            case 950:
                return createCollector(ctx, remoteRequester, mStorage, false, uid, subscriptionId);

            // clear the storage for this uid, then collect
            case 500:
                // Deletion happens at creation time, before a collector exists, so it happens even
                // when createCollector returns null.
                mStorage.deleteForSubscription(uid);
                return createCollector(ctx, remoteRequester, mStorage, false, uid, subscriptionId);

            case 600:
                // Same choice of collector as the codes above, but built with isFull set to true.
                return createCollector(ctx, remoteRequester, mStorage, true, uid, subscriptionId);

            case 1000:
                // Built from the storage and uid alone, without checking the requester's result
                // code.
                return new ListReturningTask(mStorage, uid);

            default:
                return null;
        }
    }
}
