/*
 * Runs when the job from NotificationUserInactif fires. If the wording flag is on, it posts the
 * reminder and schedules the next run through start, which forms a chain. If the flag is off, it
 * cancels the pending jobs with that tag, which ends the chain. Both branches return success, so
 * WorkManager does not retry.
 */
package fr.allano.ecm.android.ecm.modules.localnotification;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.allano.a360dataloader.wording.Wording;

public class RepeatTimeWorkUserInactif extends Worker {



    public RepeatTimeWorkUserInactif(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork()  {
        if(Wording.is("flag_activer_local_notification_utilisateur_non_revenue"))
        {

            NotificationUtils.notifyUseInactif(getApplicationContext(), Wording.getString("local_notification_utilisateur_inactif_titre_notif"),
                    Wording.getString("local_notification_utilisateur_inactif_sous_titre_notif"));

            // start reads the delay from Wording again, so the next reminder follows the current
            // setting.
            NotificationUserInactif.getInstance(getApplicationContext()).start();
        }
        else
        {
            NotificationUserInactif.getInstance(getApplicationContext()).stop();
        }
        return Result.success();
    }
}
