package app.kpi3;

import app.survey2.TimeoutHandler;
import app.kpi.mode.CollectionMode;
import app.intent.PendingIntentHelper;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import java.util.Locale;
import java.util.Timer;

import util.log.Log2;
import app.survey2.Section;
/**
 * Sets one alarm per survey and listens for it through a receiver whose action is the package name
 * plus the survey order.
 */
public class SurveyTimeoutTimer {

    private static final String TAG = "V3D-EQ-SURVEY";

    private Timer timer;

    /**
     * Current Request that is launched in timer context
     */
    private Section survey;

    /**
     * {@link TimeoutHandler} callback
     */
    private TimeoutHandler handler;

    /**
     * Timeout Broadcast receiver
     */
    private BroadcastReceiver timeoutReceiver;

    /**
     * @return The action to launch the timer, without the request ID as suffix
     */
    public static String getTimeoutAction() {
        // Callers append the survey order, so each survey gets its own action string and request
        // code.
        return KernelRepository.getInstance().getKernel(CollectionMode.FULL).getPackageName() + ".ACTION_REQUEST_ALARM_TIMEOUT";
    }

    private void registerTimeoutReceiver() {
        // Create time out broadcast receiver
        if (timeoutReceiver == null) {
            timeoutReceiver = new BroadcastReceiver() {

                // Set once when the receiver is created; the receiver is reused, so later logs
                // show creation time, not delivery time.
                private long startTime = System.currentTimeMillis();

                @Override
                public void onReceive(Context context, Intent intent) {

                    Log2.info(TAG, "Receive new action " + DateUtils.formatDate(startTime, Locale.FRANCE));
                    String action = intent.getAction();


                    // The survey field is read at delivery, so broadcasts carrying an earlier
                    // survey's order no longer match after startTimeout replaces it.
                    String todoAction = getTimeoutAction() + survey.getOrder();

                    if (todoAction.equals(action)) {
                        // Copying to a local keeps the null check and the call on the same
                        // reference.
                        TimeoutHandler timeoutHandler = SurveyTimeoutTimer.this.handler;
                        // Execute
                        if (timeoutHandler != null) {

                            timeoutHandler.postTimeout(SurveyTimeoutTimer.this.survey);

                        } else {

                            Log2.warning(TAG, "TimeOut reached, but handler was released");
                        }

                    }

                }
            };
        }

        Context context = KernelRepository.getInstance().getKernel(CollectionMode.FULL).getApplicationContext();

        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out of this receiver.
        ContextCompat.registerReceiver(
                context,
                timeoutReceiver,
                new IntentFilter(getTimeoutAction() + survey.getOrder()),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Cancel any pending time out
     */
    public void cancelTimeout() {

        // Check for request
        if (survey != null) {
            Log2.verbose(TAG, "Cancel timeout alarm with requestCode: " + survey.getOrder());

            // Cancel any alarm
            Context context = KernelRepository.getInstance().getKernel(CollectionMode.FULL).getApplicationContext();

            if (timeoutReceiver != null) {
                try {
                    // Unregistering a receiver that is not registered throws
                    // IllegalArgumentException; it is caught so the alarm is still cancelled.
                    context.getApplicationContext().unregisterReceiver(timeoutReceiver);
                } catch (IllegalArgumentException e) {
                    Log2.warning(TAG, "Broadcast don't exist.");
                }
            }

            // Create action for the request code of the request
            Intent intent = new Intent(getTimeoutAction() + survey.getOrder());

            // Add the request code to the intent (will be used in the receiver)
            intent.putExtra("com.v3d.equalcore.EXTRA_REQUEST_CODE", survey.getOrder());

            // Action and request code match startTimeout, which is what identifies the scheduled
            // pending intent to cancel.
            PendingIntent pendingIntent = PendingIntentHelper.getBroadcast(context.getApplicationContext(), survey.getOrder(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

            AlarmUtil.getInstance().cancelAlarm(pendingIntent, context.getApplicationContext());

        } else {
            // Without a survey there is no request code to rebuild the pending intent, so nothing
            // is cancelled.
            Log2.verbose(TAG, "Try to Cancel timeout alarm without requestCode");
        }
    }


    /**
     * Launch the timeout for the survey
     *
     * @param callback handler notified when the timeout is reached
     * @param survey survey the timeout is launched for
     * @param fixedTimerDate date at which the timeout alarm fires
     */
    public void startTimeout(TimeoutHandler callback, Section survey, long fixedTimerDate) {
        // Stored first because the receiver and cancelTimeout read the handler and survey from
        // these fields.
        this.handler = callback;
        this.survey = survey;


        Log2.debug(TAG, "startTimeOutTimerAtFixedDate : " + DateUtils.formatDate(fixedTimerDate, Locale.FRANCE));


        // Create action for the request code of the request
        String action = getTimeoutAction() + this.survey.getOrder();
        Intent surveyTimeoutIntent = new Intent(action);

        // Add the request code to the intent (will be used in the receiver)
        surveyTimeoutIntent.putExtra("com.v3d.equalcore.EXTRA_REQUEST_CODE", survey.getOrder());


        // Prepare the pending intent to signal
        Context context = KernelRepository.getInstance().getKernel(CollectionMode.FULL).getApplicationContext();
        PendingIntent pendingIntent;
        pendingIntent = PendingIntentHelper.getBroadcast(context, survey.getOrder(), surveyTimeoutIntent, 134217728);


        // Set timeout

        Log2.warning(TAG, "Set timeout alarm with request code " + survey.getOrder() + " at " + DateUtils.formatDate(fixedTimerDate, Locale.FRANCE));
        AlarmUtil.getInstance().setAlarm(AlarmManager.RTC_WAKEUP, fixedTimerDate, pendingIntent, context);


        // The receiver is created only once and reused for every later survey.
        registerTimeoutReceiver();
    }

    /**
     * Only the Timer is cancelled here; the alarm and the receiver are cleared by cancelTimeout.
     */
    public void stopTimer() {
        Log2.debug(TAG, "cancelTimeOutTimer for survey : " + survey);
        if (this.timer != null) {
            this.timer.cancel();
        }
    }
}
