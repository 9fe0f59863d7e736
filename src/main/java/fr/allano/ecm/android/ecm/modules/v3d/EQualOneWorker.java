/*
 * Runs a periodic background job that reads the consent items again and switches the EQualOne
 * agent on or off to match. start schedules one unique periodic request that needs a network
 * connection, and stop cancels it and disables the agent. Each run fetches the items through
 * EQualOneService and enables the agent only when the matching item is accepted.
 */
package fr.allano.ecm.android.ecm.modules.v3d;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.allano.a360dataloader.objetjson.ConsentementDataV3D;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.wording.Wording;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class EQualOneWorker extends Worker {


    /**
     * Used both as the unique work name and as the tag, so stop can cancel the work either way.
     */
    public static final String EQUALONE_WORKER = "TAG_WorKManager_GET_Constement";

    public EQualOneWorker(Context appContext, WorkerParameters workerParams){
        super(appContext, workerParams);
    }

    private void getConsentMonitoringData() {

        final Context context = getApplicationContext();
        if (context == null) {
            return;
        }

        EcmLog.d("EQualOneService", "EQualOneWorker");

        EQualOneService.getInstance(context).getConsentMonitoringData(new EQualOneService.Callback<List<ConsentementDataV3D.Item>>() {

            @Override
            public void onError(Exception error) {
                EcmLog.e("EQualOneService", error);
            }

            @Override
            public void onSuccess(List<ConsentementDataV3D.Item> items) {

                // A failed fetch, including an empty answer, only logs and leaves the agent as it
                // was; a successful fetch with no matching item disables it.
                ConsentementDataV3D.Item item = ConsentementHelper.findConsentItem(context, items);

                    EcmLog.i("EQualOneService", item);
                    EQualOneClient.getInstance(context).setEnabled(item!=null && item.isAccepted());

            }
        });


    }

    public static void start(final Context context){
        if (context == null) {
            return;
        }

        Constraints.Builder builder = new Constraints.Builder();
        builder.setRequiredNetworkType(NetworkType.CONNECTED);
        Constraints constraints = builder.build();

        Class<? extends ListenableWorker> workerClass = EQualOneWorker.class;
        // Period in hours read from the wording key, with 24 passed as the fallback; a period of
        // 24 gives a first run about a day after start and then one run a day.
        long frequenceInHour = Wording.getLong("frequenceServiceConcentementV3D", Long.valueOf(24L));
        TimeUnit unit = TimeUnit.HOURS;

        // The initial delay equals the period, so nothing runs straight after scheduling.
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(workerClass, frequenceInHour, unit)
                .setInitialDelay(frequenceInHour, unit)
                .setConstraints(constraints)
                .addTag(EQUALONE_WORKER)
                .build();

        WorkManager workManager = WorkManager.getInstance(context);
        // KEEP leaves work that is already scheduled untouched, so a changed period takes effect
        // only after stop and a new start.
        workManager.enqueueUniquePeriodicWork(EQUALONE_WORKER, ExistingPeriodicWorkPolicy.KEEP, request);

    }

    public static void stop(Context context){
        if (context == null) {
            return;
        }
        WorkManager.getInstance(context).cancelAllWorkByTag(EQUALONE_WORKER);
        WorkManager.getInstance(context).cancelUniqueWork(EQUALONE_WORKER);
        // Also disables the agent directly, so stopping takes effect without waiting for any
        // worker run.
        EQualOneClient.getInstance(context).setEnabled(false);
    }


    @Override
    public Result doWork() {
        // The fetch is asynchronous: success is returned as soon as the request is issued, and its
        // callback applies the result later.
        getConsentMonitoringData();

        return Result.success();
    }
}
