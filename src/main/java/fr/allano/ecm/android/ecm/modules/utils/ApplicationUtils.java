package fr.allano.ecm.android.ecm.modules.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

/**
 * Information pop-ups and the ways out to the app store.
 */
public class ApplicationUtils {

    /**
     * A pop-up with a title, the given view and an OK button. The view is taken out of its former
     * parent first, so the same view can be shown again.
     */
    public static void buildAlertDialog(Context context, View view, String title) {
        if (context == null || view == null) return;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(view)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void buildAlertDialog(Context context, CharSequence message, String title) {
        if (context == null) return;
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * The store page of the app: the store app when there is one, else the store's web page.
     */
    public static void openStore(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Starts the installed app, or opens its store page when it isn't installed.
     */
    public static void openOrLaunchStoreApp(Context context, String packageName) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            openStore(context, packageName);
        }
    }

    /**
     * The store page of this app, where the user can rate it.
     */
    public static void openECMPlayStore(Context context) {
        openStore(context, context.getPackageName());
    }
}
