/*
 * Runs when the job from NotificationUserJamaisUtilise fires. With the wording flag on, it posts
 * the notification and enqueues the next job. With the flag off, it cancels every pending job with
 * that tag, which stops the chain. It always reports success, so a run is never retried.
 */
package fr.allano.ecm.android.ecm.modules.localnotification;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.allano.a360dataloader.wording.Wording;

public class RepeatTimeWorkUserJamaisUtiliseApp  extends Worker {


    public RepeatTimeWorkUserJamaisUtiliseApp(Context context, WorkerParameters params) {
        super(context, params);

    }

    @Override
    public Result doWork()  {
        if(Wording.is("flag_activer_notifier_utilisateur_jamais_utilise_app"))
        {
            NotificationUtils.notifyUseJamaisUtiliseApp(getApplicationContext(),
                    Wording.getString("local_notification_utilisateur_jamais_utilise_app_titre_notif"),
                    Wording.getString("local_notification_utilisateur_jamais_utilise_app_sous_titre_notif"));

            // Rescheduling builds a new instance that reads the same delay key, so every later
            // reminder waits as many days as the first.
            NotificationUserJamaisUtilise.getInstance(getApplicationContext()).start();
        }
        else
        {
            NotificationUserJamaisUtilise.getInstance(getApplicationContext()).stop();
        }
        return Result.success();
    }
}
