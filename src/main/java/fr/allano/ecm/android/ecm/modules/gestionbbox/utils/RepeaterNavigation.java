/*
 * Drives the user through the repeater flow: it opens screens and popups by page code, shows the
 * quit, no-internet and error dialogs, and ends the flow. open loads the pages and caches their
 * images through RepeaterRepository, then starts the screen saved as progress. close broadcasts a
 * close event and resets that progress; the second button of the quit and no-internet dialogs
 * calls it. openOopsDialog, openScreen and quit catch any exception, such as a context that is not
 * an activity, and log it through ExceptionLogger instead of throwing.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.customviews.TransparentProgressDialog;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.gestionbbox.activities.RepeaterPagerActivity;
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.RepeaterRepository;
import fr.allano.ecm.android.ecm.modules.idunique.IdUniqueDialog;

import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class RepeaterNavigation {

    public static void close(Context context) {
        if (context == null) return;
        // Subscribers on the default EventBus receive the plain string "CLOSE_REPEATER", and the
        // repository's progress is reset after the post.
        EventBus.getDefault().post("CLOSE_REPEATER");
        RepeaterRepository.getInstance(context).resetProgress();
    }

    public static void open(final Context context) {
        // The progress dialog stays up until both the page load and the image caching have called
        // back. Their boolean results are ignored, so the code from getProgress is opened either
        // way.
        TransparentProgressDialog dialog = new TransparentProgressDialog(context);
        dialog.show();
        RepeaterRepository repository = RepeaterRepository.getInstance(context);
        repository.loadPages(context, loaded -> {
            repository.cacheImagesIfNeeded(context, loaded1 -> {
                openScreen(context, repository.getProgress());
                dialog.dismiss();
            });
        });
    }

    public static void openNotInternetDialog(final Context context) {
        String message = Wording.getString("repeater_not_internet_message");
        IdUniqueDialog errorDialog = IdUniqueDialog.yesOrNoDialog(
                Wording.getString("repeater_not_internet_continue"), Wording.getString("repeater_not_internet_cancel"), "", message, R.color.primary);
        // The first button, the continue label, only dismisses the dialog; the second, cancel,
        // ends the flow through close.
        IdUniqueDialog.setClickListenerbtn1(v -> errorDialog.dismiss());
        IdUniqueDialog.setClickListenerbtn2(v -> RepeaterNavigation.close(context));
        errorDialog.setCancelable(true);
        errorDialog.show(context);
    }

    public static void openNotInternetDialogIfNeeded(final Context context, String page) {
        // The dialog is triggered only on the landing page, compared without case, and only when
        // there is no internet. The 800 ms delay runs on RepeaterUtils' shared Timer, so
        // openNotInternetDialog is called from that Timer's thread.
        if (RepeaterUtils.PAGE_LANDING.equalsIgnoreCase(page) && !RepeaterUtils.hasInternet(context)) {
            RepeaterUtils.runAfterDelay(800, new TimerTask() {
                @Override
                public void run() {
                    openNotInternetDialog(context);
                }
            });
        }
    }

    public static void openOopsDialog(final Context context) {
        if (context != null) {
            try {
                String message = Wording.getString("repeater_error_installing_message");
                String closeLabel = Wording.getString("repeater_error_installing_close");
                ((AppCompatActivity) context).getSupportFragmentManager();
                IdUniqueDialog errorDialog = IdUniqueDialog.errorDialog(closeLabel, null, message, R.drawable.img_oops);
                IdUniqueDialog.setClickListenerbtn2(v -> errorDialog.dismiss());
                errorDialog.setCancelable(true);
                errorDialog.show(context);
            } catch (Exception e) {
                ExceptionLogger.logException(e);
            }
        }
    }

    public static void openPopup(Context context, String code) {
        // Codes not in POPUP_PAGES, and a null context, are ignored.
        if (context != null && RepeaterUtils.isPopup(code)) {
            BboxNavigation.openRepeaterPager(context, code);
        }
    }

    public static void openPopupAndClose(Context context, String code) {
        // The flow is closed first, then the popup opens with the same context.
        RepeaterNavigation.close(context);
        RepeaterNavigation.openPopup(context, code);
    }

    public static void openQuitDialog(final Context context) {
        // Sends the Commander tag for the close confirmation before the dialog appears.
        RepeaterUtils.TagCo(context, "ConfirmationFermeture");
        String message = Wording.getString("repeater_stop_installing_message");
        IdUniqueDialog stopDialog = IdUniqueDialog.yesOrNoDialog(
                Wording.getString("repeater_stop_installing_continue"),
                Wording.getString("repeater_stop_installing_stop"),
                "", message, R.color.primary);
        // Continue only dismisses the dialog; stop ends the flow through close.
        IdUniqueDialog.setClickListenerbtn1(v -> stopDialog.dismiss());
        IdUniqueDialog.setClickListenerbtn2(v -> RepeaterNavigation.close(context));
        stopDialog.setCancelable(true);
        stopDialog.show(context);
    }

    public static void openScreen(Context context, String code) {
        // Only codes in SCREEN_PAGES open a screen. The code travels to RepeaterPagerActivity in
        // the "REPEATER_SCREEN" extra.
        if (context != null && RepeaterUtils.isScreen(code))
            try {
                Activity activity = (Activity) context;
                Intent intent = new Intent(activity, RepeaterPagerActivity.class);
                intent.putExtra("REPEATER_SCREEN", code);
                activity.startActivity(intent);
            } catch (Exception e) {
                ExceptionLogger.logException(e);
            }
    }

    public static void openWebView(Context context, String deepLink) {
        if (context != null && StringUtils2.isNotEmpty(deepLink)) {
            Uri uri = Uri.parse(deepLink);
            String url = uri.getAuthority() + uri.getPath();
            String title = uri.getQueryParameter("titre");
            WebviewActivity.showWebViewActivity(context, url, title);
            // The current activity finishes right after the web view activity is started.
            quit(context);
        }
    }

    public static void quit(Context context) {
        // A context that is not an Activity makes the cast throw, and the exception is logged
        // rather than propagated.
        if (context != null)
            try {
                ((Activity) context).finish();
            } catch (Exception e) {
                ExceptionLogger.logException(e);
            }
    }
}
