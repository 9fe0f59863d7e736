/*
 * Counts down roughly one minute on a Timer, posting the remaining seconds as a String on the
 * default EventBus every 200 ms, then cancels the timer and stops the service.
 */
package fr.allano.ecm.android.ecm.modules.idunique;

import android.app.IntentService;
import android.content.Intent;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class CompteurService extends IntentService {

    Timer timer;
    int count = 300;

    public CompteurService() {
        super("Compteur Services");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
               timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // count runs from 300 down to 0, giving 301 posts. "60" is posted once, because
                // 300/5 is 60, then each value from 59 to 0 five times, because 299 to 295 all
                // give 59. At -1 the timer stops.
                if (count >= 0) {
                    EventBus.getDefault().post(String.valueOf(count / 5));
                } else if (count < 0) {
                    timer.cancel();
                    stopSelf();
                }
                count--;
            }
        }, 200, 200
        );
    }
}
