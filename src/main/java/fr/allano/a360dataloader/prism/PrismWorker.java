/*
 * WorkManager job that runs PrismManager.synchronize on the application context and reports
 * success whenever that call returns.
 */
package fr.allano.a360dataloader.prism;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class PrismWorker extends Worker {

    public PrismWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        PrismManager.synchronize(getApplicationContext());
        return Result.success();
    }
}
