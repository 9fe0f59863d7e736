/*
 * Does the same for the JAMAIS_UTILISE_APP reminder, with its own tag, wording key and worker.
 * start first cancels the pending job by tag and then enqueues a new one, so it never adds a
 * second job. RepeatTimeWorkUserJamaisUtiliseApp calls start after each notification, so each
 * reminder schedules the next one.
 */
package fr.allano.ecm.android.ecm.modules.localnotification;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import fr.allano.a360dataloader.wording.Wording;

import java.util.concurrent.TimeUnit;

public class NotificationUserJamaisUtilise {


    private final long repeatInterval;
    private static volatile NotificationUserJamaisUtilise instance;
    private final Constraints constraints ;
    private final OneTimeWorkRequest oneTimeWorkRequest ;
    public final Context context;



    private NotificationUserJamaisUtilise(Context context) {
        this.context = context;

        // The delay is counted in days, and 30 is the default passed to Wording.getLong.
        repeatInterval =  Wording.getLong("local_notification_utilisateur_jamais_utilise_app_frequence_first_relance", Long.valueOf(30L));

        constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        // The network constraint postpones the run past the delay until the device is connected.
        oneTimeWorkRequest = new OneTimeWorkRequest.Builder(RepeatTimeWorkUserJamaisUtiliseApp.class)
                .setInitialDelay(repeatInterval, TimeUnit.DAYS)
                .setConstraints(constraints)
                .addTag("LOCAL_NOTIFICATION_USER_JAMAIS_UTILISE_APP")
                .build();
    }

    public static synchronized NotificationUserJamaisUtilise getInstance(Context context) {
        // There is no reuse: each call builds a fresh instance and stores it.
        instance = new NotificationUserJamaisUtilise(context);

        return instance;
    }


    public void start(){
        stop();
        WorkManager.getInstance(context).enqueue(oneTimeWorkRequest);

    }

    public void stop(){
        // Without this step, start would leave a second pending job alongside the old one.
        WorkManager.getInstance(context).cancelAllWorkByTag("LOCAL_NOTIFICATION_USER_JAMAIS_UTILISE_APP");
    }
}
