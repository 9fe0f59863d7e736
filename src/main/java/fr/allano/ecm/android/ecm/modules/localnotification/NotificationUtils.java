/*
 * Posts the two local reminder notifications. Each method builds an intent that opens
 * EcmSplashActivity with marker extras, wraps it in a one-shot PendingIntent, and on Android O and
 * later registers the method's channel. It then posts under a fixed id. Each kind has its own
 * request code, channel id and notification id, so the two kinds neither overwrite nor hijack each
 * other. The UTM values are read from Wording in static initialisers.
 */
package fr.allano.ecm.android.ecm.modules.localnotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.newlogin.activities.EcmSplashActivity;

public class NotificationUtils {


    /**
     * This is read once, when the class is initialised, so later wording changes don't reach the
     * intent extra.
     */
    public static String CONSTANT_URL_UTM_INACTIF_VALUE = Wording.getString("local_notification_utilisateur_inactif_url_utm");
    public static String CONSTANT_URL_UTM_INACTIF_KEY = "CONSTANT_URL_UTM_USER_INACTIF";
    public static String CONSTANT_IS_USER_INACTIF_KEY = "CONSTANT_IS_USER_INACTIF";
    /**
     * This is always true; it is the value stored in the intent under
     * CONSTANT_IS_USER_INACTIF_KEY.
     */
    public static Boolean CONSTANT_IS_USER_INACTIF_VALUE = true;


    public static String CONSTANT_URL_UTM_JAMAIS_UTILISE_APP_VALUE = Wording.getString("local_notification_utilisateur_jamais_utilise_app_url_utm");
    public static String CONSTANT_URL_UTM_JAMAIS_UTILISE_APP_KEY = "CONSTANT_URL_UTM_USER_JAMAIS_UTILISE_APP";
    public static String CONSTANT_IS_USER_JAMAIS_UTILISE_APP_KEY = "CONSTANT_IS_USER_JAMAIS_UTILISE_APP";
    public static Boolean CONSTANT_IS_USER_JAMAIS_UTILISE_APP_VALUE = true;


    /**
     * Called by RepeatTimeWorkUserInactif. It posts with notification id 1, so each new post of
     * this kind replaces the one still on screen.
     */
    public static void notifyUseInactif(Context context, String notificationTitle, String notificationText) {
        NotificationCompat.Builder builder;
        Intent intent = new Intent(context, EcmSplashActivity.class);

        intent.putExtra(CONSTANT_IS_USER_INACTIF_KEY, CONSTANT_IS_USER_INACTIF_VALUE);
        intent.putExtra(CONSTANT_URL_UTM_INACTIF_KEY, CONSTANT_URL_UTM_INACTIF_VALUE);
        // If EcmSplashActivity is already in the task, the activities above it are cleared instead
        // of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The pending intent can be sent only once. Request code 0 differs from the one used by
        // notifyUseJamaisUtiliseApp, since Android matches pending intents by intent and request
        // code, not by extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        // On Android O and later, the channel's settings decide the sound and this
        // per-notification value is ignored.
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Channels exist only from API 26. Creating one with an id that already exists is allowed
        // and updates only its name and description, so the importance set here takes hold only
        // the first time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            CharSequence name = Constants.VERBOSE_NOTIFICATION_CHANNEL_NAME_INACTIF;
            String description = Constants.VERBOSE_NOTIFICATION_CHANNEL_DESCRIPTION_INACTIF;
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel("NOTIFICATION_USER_INACTIF", name, importance);
            channel.setDescription(description);

            // getSystemService can return null; the channel is then not created.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        // The expanded text comes from a fixed wording key, not from notificationText, so the
        // collapsed and expanded views can differ if callers pass other text.
        bigText.bigText(Wording.getString("local_notification_utilisateur_inactif_sous_titre_notif"));


        // This channel id must match the one registered above, because on Android O and later a
        // notification posted to a channel that doesn't exist is not shown.
        builder = new NotificationCompat.Builder(context, "NOTIFICATION_USER_INACTIF")
                .setSmallIcon(R.drawable.logo_bytel_notif)
                .setContentTitle(notificationTitle)
                .setColor(ContextCompat.getColor(context, R.color.w_1))
                .setContentText(notificationText)
                .setStyle(bigText)
                .setVibrate(new long[0])
                .setSound(alarmSound)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        Notification notification = builder.build();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Id 1 belongs to this kind and id 2 to the JAMAIS_UTILISE_APP kind.
        int notifyId = 1;
        notificationManager.notify(notifyId, notification);

    }


    /**
     * Works like notifyUseInactif but with the JAMAIS_UTILISE_APP keys and channel. It uses
     * request code 1 and notification id 2, and it is called by
     * RepeatTimeWorkUserJamaisUtiliseApp.
     */
    public static void notifyUseJamaisUtiliseApp(Context context, String notificationTitle, String notificationText) {
        NotificationCompat.Builder builder;
        Intent intent = new Intent(context, EcmSplashActivity.class);

        intent.putExtra(CONSTANT_IS_USER_JAMAIS_UTILISE_APP_KEY,
                CONSTANT_IS_USER_JAMAIS_UTILISE_APP_VALUE);
        intent.putExtra(CONSTANT_URL_UTM_JAMAIS_UTILISE_APP_KEY,
                CONSTANT_URL_UTM_JAMAIS_UTILISE_APP_VALUE);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 1 keeps this PendingIntent apart from the one with code 0, even though both
        // point at the same activity.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            CharSequence name = Constants.VERBOSE_NOTIFICATION_CHANNEL_NAME_JAMAIS_UTILISE_APP;
            String description = Constants.VERBOSE_NOTIFICATION_CHANNEL_DESCRIPTION_JAMAIS_UTILISE_APP;
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel("NOTIFICATION_USER_JAMAIS_UTILISE_APP", name, importance);
            channel.setDescription(description);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        // As in the other method, the body text comes from the wording key and not from
        // notificationText.
        bigText.bigText(Wording.getString("local_notification_utilisateur_jamais_utilise_app_sous_titre_notif"));

        // This must match the channel id registered above.
        builder = new NotificationCompat.Builder(context, "NOTIFICATION_USER_JAMAIS_UTILISE_APP")
                .setSmallIcon(R.drawable.logo_bytel_notif)
                .setContentTitle(notificationTitle)
                .setColor(ContextCompat.getColor(context, R.color.w_1))
                .setContentText(notificationText)
                .setStyle(bigText)
                .setVibrate(new long[0])
                .setSound(alarmSound)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        Notification notification = builder.build();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Id 2 keeps this notification separate from the one posted with id 1.
        int notifyId = 2;
        notificationManager.notify(notifyId, notification);

    }
}
