package fr.allano.ecm.android.ecm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import fr.allano.ecm.android.ecm.modules.assistance.im.MessagingLoader;
import fr.allano.ecm.android.ecm.modules.assistance.im.MessagingWebViewActivity;
import fr.allano.ecm.android.ecm.modules.home.activity.DashboardECMActivity;
import fr.allano.ecm.android.ecm.modules.journalactivite.JournalActiviteActivity;

/**
 * Opens the screens reached once the user is signed in: the dashboard after a login, the chat,
 * the assistance screens and the activity log.
 */
public class ChatLauncher {

    /**
     * After a login: opens the dashboard as the only screen of the task. The intent that started
     * the login screen hands on its data and extras (deep link, widget), and the login screens
     * close.
     */
    public static void launch(Activity activity, Intent intent) {
        Intent dashboard = new Intent(activity, DashboardECMActivity.class);
        if (intent != null) {
            dashboard.setData(intent.getData());
            if (intent.getExtras() != null) {
                dashboard.putExtras(intent.getExtras());
            }
        }
        dashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(dashboard);
        ActivityCompat.finishAffinity(activity);
    }

    public static void launch(Activity activity, boolean inIM) {
        openChat(activity, inIM);
    }

    /**
     * The chat: the messaging web page when the wording allows it for this person, else the in-app
     * chat.
     */
    public static void openChat(Context context, boolean inIM) {
        if (context == null) return;
        if (MessagingLoader.INSTANCE.showImInWebView()) {
            context.startActivity(new Intent(context, MessagingWebViewActivity.class));
        } else if (context instanceof AppCompatActivity) {
            NavigationUtils.openIM((AppCompatActivity) context, inIM);
        }
    }

    public static void open(Activity activity) {
        openJournalActivite(activity);
    }

    public static void openJournalActivite(Activity activity) {
        activity.startActivity(new Intent(activity, JournalActiviteActivity.class));
    }

    public static void openAssistanceBbox(Context context) {
        NavigationUtils.openAssistanceFix(context);
    }

    public static void openAssistanceMobile(Context context) {
        NavigationUtils.openAssistanceMobile(context);
    }

    public static void launchBbox(Context context) {
        openAssistanceBbox(context);
    }

    public static void launchMobile(Context context) {
        openAssistanceMobile(context);
    }
}
