/*
 * Turns a Firebase data message into an Android notification and routes taps back into the app.
 * show() parses the message with NotificationObjet.build and checks the sender against the SFDC,
 * SFMC and VIE types. It records reception, then calls showStandard when no activity is in front
 * or the app is in the background, and showHeadsUp otherwise. Both builders share getIntent for
 * the default tap target, the splash screen carrying the notification id and a deep-link page, and
 * getID for the notification id. showHeadsUp can point the tap at the screen named by the deep
 * link and marks it with KEY_NOTIF_IN_APP, which directionNotifInApp later reads.
 */
package fr.allano.ecm.android.ecm.modules.notification;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.firebase.messaging.RemoteMessage;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.amazon.invocation.AwsNotification;
import fr.allano.a360dataloader.prism.PrismManager;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.account.AccountActivity;
import fr.allano.ecm.android.ecm.modules.assistance.im.MessagingWebViewActivity;
import fr.allano.ecm.android.ecm.modules.conso.TableauBordActivity;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.firebasenotif.ECMFirebaseMessagingService;
import fr.allano.ecm.android.ecm.modules.meslignes.activities.MesLignesActivity;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.activities.NewFactureLocalActivity;
import fr.allano.ecm.android.ecm.modules.newlogin.activities.EcmSplashActivity;
import fr.allano.ecm.android.ecm.modules.shopping.ShoppingActivity;
import fr.allano.ecm.android.ecm.modules.utils.DeepLinkUtilsKt;
import fr.allano.ecm.android.ecm.modules.utils.ECMEnums;
import fr.allano.ecm.android.ecm.utils.ApplicationLifecycleHandler;

import java.util.Random;

public class NotificationHelper {


    /**
     * Acts only when AppVarManager has no current signed contract and the launching intent carries
     * KEY_NOTIF_IN_APP set to true, as showHeadsUp sets it. It then restarts at EcmSplashActivity
     * and forwards the deep-link page extra, so the splash screen can still reach the page the
     * notification asked for.
     */
    public static void directionNotifInApp(Activity activity) {
        if (AppVarManager.getCurrentContractSigned() == null) {
            if (activity.getIntent().hasExtra("KEY_NOTIF_IN_APP") && activity.getIntent().getBooleanExtra("KEY_NOTIF_IN_APP", false)) {
                Intent i = new Intent(activity, EcmSplashActivity.class);
                 i.putExtra(DeepLinkUtilsKt.getKEY_DEEPLINK_PAGE(), activity.getIntent().getStringExtra(DeepLinkUtilsKt.getKEY_DEEPLINK_PAGE()));
                 // CLEAR_TOP finishes the activities above an existing splash instance in the task
                 // instead of stacking a second splash screen.
                 i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                 activity.startActivity(i);
            }
        }
    }

    /**
     * Returns 0 to 9998 from a new Random. NotificationManager.notify replaces a showing
     * notification that has the same id, so notifications stack only while their ids differ.
     */
    private static int getID(Context context, String sender, String roomId) {
        Random rand = new Random();
        return rand.nextInt(9999);
    }

    /**
     * Builds the default tap target: the splash screen plus the notification id. SFDC senders get
     * the fixed page openChatRoom, and SFMC and VIE senders get their deep link when it is
     * non-null. Any other sender, or a null one, gets only the id. Returns null when the context
     * or the notification is null.
     */
    private static Intent getIntent(Context context, NotificationObjet notificationObjet) {
        if (context == null || notificationObjet == null) return null;

        Intent ecmHomeActivity = new Intent(context, EcmSplashActivity.class);
        ecmHomeActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ecmHomeActivity.putExtra("fr.allano.ecm.android.NOTIFICATION_ID", notificationObjet.notificationId);

        if (notificationObjet.sender != null) {
            if (notificationObjet.sender.equals(ECMFirebaseMessagingService.Type.SFDC.toString())) {
                ecmHomeActivity.putExtra(DeepLinkUtilsKt.getKEY_DEEPLINK_PAGE(), "openChatRoom");
            }
            if (notificationObjet.sender.equals(ECMFirebaseMessagingService.Type.SFMC.toString()) || notificationObjet.sender.equals(ECMFirebaseMessagingService.Type.VIE.toString())) {
                if (notificationObjet.deepLink_url != null) {
                    ecmHomeActivity.putExtra(DeepLinkUtilsKt.getKEY_DEEPLINK_PAGE(), notificationObjet.deepLink_url);
                }
            }
        }
        return ecmHomeActivity;
    }

    /**
     * Entry point for a received push. It returns silently when the message has no data, the
     * payload is not valid JSON, the context is null or Authentification.checkIfIsRme fails. Any
     * sender other than the three known types is reported to PrismManager and not shown. This
     * includes a null sender, which is what a message without a payload produces.
     */
    public static void show(Context context, RemoteMessage remoteMessage) {
        NotificationObjet notificationObjet = NotificationObjet.build(remoteMessage);

        if (notificationObjet == null || context == null) return;
        if (!Authentification.checkIfIsRme(context)) return;

        if (notificationObjet.sender != null && (
                notificationObjet.sender.equals(ECMFirebaseMessagingService.Type.SFDC.toString()) ||
                        notificationObjet.sender.equals(ECMFirebaseMessagingService.Type.SFMC.toString()) ||
                        notificationObjet.sender.equals(ECMFirebaseMessagingService.Type.VIE.toString())
        )) {
            EcmLog.i("JIVAROS", "  Notification type  " + notificationObjet.sender);
            // Reception is recorded before display for every recognized sender, so it is logged
            // even if building the notification fails later.
            AwsNotification.getInstance(context).reception(notificationObjet.notificationId);

            //Pas d'activity au premier plan : notification standard
            if (ApplicationLifecycleHandler.getCurrentlyActivity() == null || ApplicationLifecycleHandler.isInBackground()) {
                showStandard(context, notificationObjet);
                return;
            }

            // With a live foreground activity the heads-up variant runs. It posts on
            // high-importance channels and may skip the notification when the user is already on
            // the target screen.
            showHeadsUp(context, notificationObjet);
            return;
        }

        PrismManager.error(context ,"show pushnotif","sender not recognize");

    }

    /**
     * Variant used while the app is in front. It starts from getIntent's splash target and, when
     * an activity is current, maps the sender to a module: SFMC or VIE with a deep link go through
     * DeepLinkUtilsKt.typeRubrique, and SFDC maps to IM. For most modules the tap is pointed at
     * that module's activity, or the method returns without notifying when that activity is
     * already in front. Example: an SFDC message while MesLignesActivity is current gives IM, so
     * the tap opens MessagingWebViewActivity.
     */
    @SuppressLint("WrongConstant")
    public static void showHeadsUp(Context context, NotificationObjet notificationObjet) {
        if (notificationObjet == null) return;

        NotificationManager mManagerCompat = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent ecmHomeActivity = NotificationHelper.getIntent(context, notificationObjet);

        if(ApplicationLifecycleHandler.getCurrentlyActivity() != null && context != null) {
            //Redirect activity
            ECMEnums.TypeModule typeModule = null;

            if (notificationObjet.sender != null) {
                if (notificationObjet.deepLink_url != null && (notificationObjet.sender.equals(ECMFirebaseMessagingService.Type.SFMC.toString()) || notificationObjet.sender.equals(ECMFirebaseMessagingService.Type.VIE.toString()))) {
                    typeModule = DeepLinkUtilsKt.typeRubrique(notificationObjet.deepLink_url);
                } else if (notificationObjet.sender.equals(ECMFirebaseMessagingService.Type.SFDC.toString())) {
                    typeModule = ECMEnums.TypeModule.IM;
                }
            }
            if (typeModule != null) {
                EcmLog.i("PushNotif", "typeParcours  " + typeModule.toString());
                // Each activity case compares its target against the current foreground activity.
                // WebView always builds a new intent from the deep link, and any other module
                // keeps the splash intent.
                switch (typeModule) {
                    case Conso:
                        //si l'activite est defferente à la cible on la redirect sinion on fait rien ..
                        if(!(ApplicationLifecycleHandler.getCurrentlyActivity() instanceof TableauBordActivity)){
                            ecmHomeActivity = new Intent(context, TableauBordActivity.class);
                        }
                        else{
                            return;
                        }
                        break;
                    case Facture:
                        if(!(ApplicationLifecycleHandler.getCurrentlyActivity() instanceof NewFactureLocalActivity)) {
                            ecmHomeActivity = new Intent(context, NewFactureLocalActivity.class);
                        }
                        else{
                            return;
                        }
                        break;
                    case InfoPerso:
                        if(!(ApplicationLifecycleHandler.getCurrentlyActivity() instanceof AccountActivity)) {
                            ecmHomeActivity = new Intent(context, AccountActivity.class);
                        }
                        else{
                            return;
                        }
                        break;
                    case MesLignes:
                        if(!(ApplicationLifecycleHandler.getCurrentlyActivity() instanceof MesLignesActivity)) {
                            ecmHomeActivity = new Intent(context, MesLignesActivity.class);
                        }
                        else{
                            return;
                        }
                        break;
                    case Shopping:
                        if(!(ApplicationLifecycleHandler.getCurrentlyActivity() instanceof ShoppingActivity)) {
                            ecmHomeActivity = new Intent(context, ShoppingActivity.class);
                        }
                        else{
                            return;
                        }
                        break;
                    case IM:
                        if(!(ApplicationLifecycleHandler.getCurrentlyActivity() instanceof MessagingWebViewActivity)) {
                            ecmHomeActivity = new Intent(context, MessagingWebViewActivity.class);
                        }
                        else{
                            return;
                        }
                        break;
                    case WebView:
                        ecmHomeActivity = WebviewActivity.getIntentWebViewActivity(context, notificationObjet.deepLink_url, notificationObjet.deepLink_url);
                        break;
                    default:
                        break;
                }
                // The extras go on whichever intent the switch left, including the splash intent
                // for modules without a case. KEY_NOTIF_IN_APP marks the tap as coming from an
                // in-app notification so that directionNotifInApp can act on it.
                if (ecmHomeActivity != null) {
                    ecmHomeActivity.putExtra(DeepLinkUtilsKt.getKEY_DEEPLINK_PAGE(), notificationObjet.deepLink_url);
                    ecmHomeActivity.putExtra("KEY_NOTIF_IN_APP",true);
                    ecmHomeActivity.putExtra("fr.allano.ecm.android.NOTIFICATION_ID", notificationObjet.notificationId);
                }
            }
        }
        int id = NotificationHelper.getID(context, notificationObjet.sender, notificationObjet.roomId);

        // The request code is the current time cut to an int, so each notification gets its own
        // PendingIntent. With a shared code, FLAG_UPDATE_CURRENT would rewrite the extras of
        // earlier notifications still on screen.
        PendingIntent pi = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), ecmHomeActivity, PendingIntent.FLAG_UPDATE_CURRENT);

        try {
            NotificationCompat.Builder builder;
            // From Android O a channel is required. SFMC and VIE use the plan channel and every
            // other sender uses the IM channel. The in-app channel ids differ from showStandard's,
            // so the two variants keep separate importance settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                // Needs a non-null sender; show() calls this only with one of the three recognized
                // types.
                String channelId = (notificationObjet.sender.equals(ECMFirebaseMessagingService.Type.SFMC.toString()) ||
                        notificationObjet.sender.equals(ECMFirebaseMessagingService.Type.VIE.toString())) ? "ecm_plan_in_app" : "ecm_im_in_app";
                String channelNamePublic = (notificationObjet.sender.equals(ECMFirebaseMessagingService.Type.SFMC.toString()) ||
                        notificationObjet.sender.equals(ECMFirebaseMessagingService.Type.VIE.toString())) ? Wording.getString("notif_plan_channel_title") : Wording.getString("notif_im_channel_title");
                String channelDescription = (notificationObjet.sender.equals(ECMFirebaseMessagingService.Type.SFMC.toString()) ||
                        notificationObjet.sender.equals(ECMFirebaseMessagingService.Type.VIE.toString())) ? Wording.getString("notif_plan_channel_desc") : Wording.getString("notif_im_channel_desc");

                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(channelId, channelNamePublic, importance);
                mChannel.setDescription(channelDescription);
                mChannel.enableVibration(true);
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.BLUE);
                // Registering an id that already exists updates the name and description, but the
                // system keeps the importance the channel already has.
                mManagerCompat.createNotificationChannel(mChannel);

                builder = new NotificationCompat.Builder(context, channelId);
                builder.setChannelId(channelId);
                builder.setCategory(NotificationCompat.CATEGORY_SERVICE);

            } else {
                // Before O there are no channels, so high priority is what lets the notification
                // appear as heads-up.
                builder = new NotificationCompat.Builder(context);
                builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            }

            builder.setAutoCancel(true);
            //grp
            builder.setGroup("ECM_NOTIF");

            //Image
            if (!TextUtils.isEmpty(notificationObjet.imageUrl)) {
                RequestBuilder<Bitmap> ii = Glide.with(context).asBitmap();
                ii.load(notificationObjet.imageUrl);
                // submit().get() blocks until Glide has loaded the image, and Glide rejects this
                // call on the main thread. A failed load throws, the catch below logs it, and no
                // notification is posted.
                Bitmap b = ii.submit().get();
                NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle();
                s.bigPicture(b);
                // Clearing the big large icon hides the thumbnail in the expanded view, while
                // setLargeIcon keeps it in the collapsed view.
                s.bigLargeIcon((Bitmap) null);
                builder.setStyle(s);
                builder.setLargeIcon(b);
            }

            if (!TextUtils.isEmpty(notificationObjet.title)) {
                builder.setContentTitle(notificationObjet.title);
            }
            if (!TextUtils.isEmpty(notificationObjet.message)) {
                builder.setContentText(notificationObjet.message);
            }

            builder.setSmallIcon(R.drawable.badge_push_small_icon);
            //custom SFDC
            if (notificationObjet.sender != null && notificationObjet.sender.equals(ECMFirebaseMessagingService.Type.SFDC.toString())) {
                // For SFDC messages a bundled avatar replaces the large icon, including any image
                // loaded above.
                Bitmap image = BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_avatar_bytel_copy);
                builder.setLargeIcon(image);
            }
            if (pi != null) {
                builder.setContentIntent(pi);
            }


            // Lock screen settings
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

            // Color
            builder.setColor(0xFFFFFF);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                // An empty vibration pattern. On O and later the channel's vibration setting
                // applies instead.
                builder.setVibrate(new long[0]);
            }

            mManagerCompat.notify(id, builder.build());
        } catch (Exception e) {
            // Any failure, from loading the image to building the notification, is logged and the
            // notification is dropped.
            ExceptionLogger.e(e);
        }
    }

    /**
     * Variant for when no activity is in front. The tap always goes to getIntent's splash intent,
     * the notification posts on default-importance channels, and the full message shows as big
     * text unless an image is present.
     */
    public static void showStandard(Context context, NotificationObjet notificationObjet) {
        if (notificationObjet == null) return;

        int id = NotificationHelper.getID(context, notificationObjet.sender, notificationObjet.roomId);

        Intent rmeHomeActivity = NotificationHelper.getIntent(context, notificationObjet);

        // As in showHeadsUp, a time-based request code keeps each notification's PendingIntent
        // separate.
        PendingIntent pi = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), rmeHomeActivity,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager mManagerCompat = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        try {

            NotificationCompat.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // These channel ids differ from the in-app ones, so background notifications keep
                // default importance.
                String channelId = (notificationObjet.sender.equals(ECMFirebaseMessagingService.Type.SFMC.toString()) ||
                        notificationObjet.sender.equals(ECMFirebaseMessagingService.Type.VIE.toString())) ? "ecm_plan_channel" : "ecm_im_channel";
                String channelNamePublic = (notificationObjet.sender.equals(ECMFirebaseMessagingService.Type.SFMC.toString()) ||
                        notificationObjet.sender.equals(ECMFirebaseMessagingService.Type.VIE.toString())) ? Wording.getString("notif_plan_channel_title") : Wording.getString("notif_im_channel_title");
                String channelDescription = (notificationObjet.sender.equals(ECMFirebaseMessagingService.Type.SFMC.toString()) ||
                        notificationObjet.sender.equals(ECMFirebaseMessagingService.Type.VIE.toString())) ? Wording.getString("notif_plan_channel_desc") : Wording.getString("notif_im_channel_desc");

                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = new NotificationChannel(channelId, channelNamePublic, importance);

                mChannel.setDescription(channelDescription);
                mChannel.enableVibration(true);
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.BLUE);
                mManagerCompat.createNotificationChannel(mChannel);

                builder = new NotificationCompat.Builder(context, channelId);
                builder.setChannelId(channelId);
                builder.setCategory(NotificationCompat.CATEGORY_SERVICE);


            } else {
                // Pre-O builds keep the default priority here, unlike the heads-up variant.
                builder = new NotificationCompat.Builder(context);
            }


            NotificationCompat.BigTextStyle displayMessage = new NotificationCompat.BigTextStyle();
            displayMessage.bigText(notificationObjet.message);

            builder.setStyle(displayMessage);

            builder.setAutoCancel(true);

            //grp
            builder.setGroup("ECM_NOTIF");

            //Image
            if (!TextUtils.isEmpty(notificationObjet.imageUrl)) {
                RequestBuilder<Bitmap> ii = Glide.with(context).asBitmap();
                ii.load(notificationObjet.imageUrl);
                Bitmap b = ii.submit().get();
                NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle();
                s.bigPicture(b);
                s.bigLargeIcon((Bitmap) null);
                // A builder holds only one style, so an image replaces the big-text style set
                // above.
                builder.setStyle(s);
                builder.setLargeIcon(b);
            }

            if (!TextUtils.isEmpty(notificationObjet.title)) {
                builder.setContentTitle(notificationObjet.title);
            }
            if (!TextUtils.isEmpty(notificationObjet.message)) {
                builder.setContentText(notificationObjet.message);
            }

            builder.setSmallIcon(R.drawable.badge_push_small_icon);

            //custom SFDC
            if (notificationObjet.sender != null && notificationObjet.sender.equals(ECMFirebaseMessagingService.Type.SFDC.toString())) {
                Bitmap image = BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_avatar_bytel_copy);
                builder.setLargeIcon(image);
            }

            builder.setColor(0xFFFFFF);

            if (pi != null) {
                builder.setContentIntent(pi);
            }
            mManagerCompat.notify(id, builder.build());
        } catch (Exception e) {
            ExceptionLogger.e(e);
        }
    }
}
