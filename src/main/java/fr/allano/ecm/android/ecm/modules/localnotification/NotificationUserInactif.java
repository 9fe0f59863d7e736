/*
 * Schedules one run of RepeatTimeWorkUserInactif a set number of days ahead, and only once the
 * device has a network connection. start cancels any job with this class's tag before it enqueues,
 * so calling it again replaces the pending job. The worker calls start again after it posts its
 * notification, which keeps the reminders repeating.
 */
package fr.allano.ecm.android.ecm.modules.localnotification;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import fr.allano.a360dataloader.wording.Wording;

import java.util.concurrent.TimeUnit;

public class NotificationUserInactif {


    private final long repeatInterval;
    private static volatile NotificationUserInactif instance;
    private final Constraints constraints ;
    private final OneTimeWorkRequest oneTimeWorkRequest ;
    private final Context context;



    private NotificationUserInactif(Context context) {
        this.context = context;

        // The delay is in days, and 60 is the default handed to Wording.getLong; with 60 the next
        // run is about two months away.
        repeatInterval =  Wording.getLong("local_notification_utilisateur_inactif_frequence_relance", Long.valueOf(60L));

        constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        // The request is built once, in the constructor, so its delay is fixed when the instance
        // is created.
        oneTimeWorkRequest = new OneTimeWorkRequest.Builder(RepeatTimeWorkUserInactif.class)
                .setInitialDelay(repeatInterval, TimeUnit.DAYS)
                .setConstraints(constraints)
                .addTag("LOCAL_NOTIFICATION_USER_INACTIF")
                .build();
    }

    public static synchronized NotificationUserInactif getInstance(Context context) {
        // Every call builds a new instance, which reads the delay from Wording again, and stores
        // it in the static field.
        instance = new NotificationUserInactif(context);

        return instance;
    }


    public void start(){
        stop();
        WorkManager.getInstance(context).enqueue(oneTimeWorkRequest);

    }

    public void stop(){
        // Cancelling by tag also removes jobs enqueued by earlier instances, since they all use
        // this tag.
        WorkManager.getInstance(context).cancelAllWorkByTag("LOCAL_NOTIFICATION_USER_INACTIF");
    }
}
