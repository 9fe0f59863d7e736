/*
 * Moves the user through the repeater setup flow by starting activities, posting an EventBus close
 * event and showing dialogs. open resumes from saved progress or the landing screen. Users without
 * admin access are sent through authentication first, with the target screen passed as an extra.
 * Screens and popups are launched only for codes RepeaterUtils recognises. Most methods cast the
 * Context to an Activity and catch and ignore any exception, so a wrong context type makes them do
 * nothing. Dialog texts come from WordingSearch keys.
 */
package fr.allano.ecm.android.ecm.modules.repeater.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import fr.allano.a360dataloader.utils.StringUtils;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.gestionBbox.activities.BboxAuthenticationActivity;
import fr.allano.ecm.android.ecm.modules.idunique.IdUniqueDialog;
import fr.allano.ecm.android.ecm.modules.repeater.data.RepeaterRepository;
import fr.allano.ecm.android.ecm.modules.repeater.ui.RepeaterPagerActivity;
import fr.allano.ecm.android.ecm.modules.repeater.ui.RepeaterPopupActivity;

import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class RepeaterNavigation {


    /**
     * The cast sits inside the try, so a non-Activity context is silently ignored.
     */
    public static void quit(Context context) {
        if (context == null)
            return;

        // Finish
        try {
            ((Activity) context).finish();
        } catch (Exception e) {
        }
    }

    /**
     * Finishes no activity itself. It posts the "CLOSE_REPEATER" string on the default EventBus
     * for subscribers, then clears saved progress so the next open starts at "LandingPage".
     */
    public static void close(Context context) {
        if (context == null)
            return;

        // Close Repeater
        EventBus.getDefault().post("CLOSE_REPEATER");
        // Reset
        RepeaterRepository.getInstance(context).resetProgress();
    }

    public static void open(Context context) {
        if (context == null)
            return;

        RepeaterRepository repository = RepeaterRepository.getInstance(context);
        // Get progression
        String screen = repository.hasProgress() ? repository.getProgress() : "LandingPage";

        // Open Screen
        if (repository.hasAdminAccess()) {
            // openScreen ignores codes that are not screens, so saved progress naming a popup
            // opens nothing here.
            openScreen(context, screen);

        } else {
            openAuthentication(context, screen);
        }

    }

    /**
     * Finishes the current activity before starting authentication. The extras carry the flow name
     * and the screen to resume. Unlike openScreen, the screen code is not validated here.
     */
    public static void openAuthentication(Context context, String screen) {
        if (context == null)
            return;

        try {
            Activity activity = (Activity) context;
            // Finish
            activity.finish();
            // Open
            Intent intent = new Intent(context, BboxAuthenticationActivity.class);
            intent.putExtra("BBOX_FLOW", "FLOW_REPEATER");
            intent.putExtra("REPEATER_SCREEN", screen);
            activity.startActivity(intent);

        } catch (Exception e) {
        }
    }

    /**
     * Leaves the calling activity running; the pager activity is started on top of it.
     */
    public static void openScreen(Context context, String screen) {
        if (context == null || !RepeaterUtils.isScreen(screen))
            return;
        // Open
        try {
            Activity activity = (Activity) context;
            // Open
            Intent intent = new Intent(activity, RepeaterPagerActivity.class);
            intent.putExtra("REPEATER_SCREEN", screen);
            activity.startActivity(intent);

        } catch (Exception e) {
        }

    }

    /**
     * Only the landing screen triggers the check, and the synchronous ping blocks the caller. If
     * offline, the dialog is shown 800 ms later from RepeaterUtils' shared Timer thread.
     */
    public static void openNotInternetDialogIfNeeded(final Context context, String screen) {
        // Refresh network
        if ("LandingPage".equalsIgnoreCase(screen) && !RepeaterUtils.hasInternetConnection(context)) {
            // Show dialog
            RepeaterUtils.runAfterDelay(800, new TimerTask() {
                @Override
                public void run() {
                    openNotInternetDialog(context);
                }
            });
        }
    }

    public static void openPopup(Context context, String popup) {
        if (context == null || !RepeaterUtils.isPopup(popup))
            return;

        try {
            Activity activity = (Activity) context;
            Intent intent = new Intent(activity, RepeaterPopupActivity.class);
            intent.putExtra("REPEATER_SCREEN", popup);
            activity.startActivity(intent);

        } catch (Exception e) {
        }

    }

    /**
     * close runs first, so progress is already reset and the close event posted by the time the
     * popup activity is started from the same context.
     */
    public static void openPopupAndClose(Context context, String popup) {
        close(context);
        openPopup(context, popup);
    }

    /**
     * Only authority plus path reach the web view; scheme and other query parameters are dropped.
     * For example, authority "a.b", path "/p" and query "titre=Aide&x=1" give "a.b/p" with title
     * "Aide". The repeater activity is then finished.
     */
    public static void openWebView(Context context, String url) {
        // Check
        if (context == null || StringUtils.isEmpty(url))
            return;
        // Open
        Uri uri = Uri.parse(url);
        WebviewActivity.showWebViewActivity(context, uri.getAuthority() + uri.getPath(),
                uri.getQueryParameter("titre"));
        // Close Repeater
        quit(context);

    }


    /**
     * Requires an AppCompatActivity for its support FragmentManager. Its only visible action is
     * the second button, which dismisses the dialog.
     */
    public static void openOopsDialog(Context context) {
        if (context == null)
            return;

        try {
            // Wording
            String subTitle = WordingSearch.getInstance().getWordingValue("repeater_error_installing_message");
            String btn1Value = WordingSearch.getInstance().getWordingValue("repeater_error_installing_close");
            // set Fragment class Arguments
            FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
            IdUniqueDialog popup = IdUniqueDialog.errorDialog(btn1Value, null, subTitle, R.drawable.img_oops);
            // Option
            IdUniqueDialog.setClickListenerbtn2(v -> popup.dismiss());
            popup.setCancelable(true);
            // commitAllowingStateLoss lets the add go through even after the activity state is
            // saved, and executePendingTransactions applies it immediately instead of on a later
            // frame.
            fragmentManager.beginTransaction().add(popup, "ConcoursQualification").addToBackStack(null).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        } catch (Exception e) {
        }
    }


    public static void openQuitDialog(Context context) {
        // The exit tag is sent before the null check, so it goes out even when no dialog can be
        // shown.
        RepeaterUtils.sendCommanderTag(context, "tag_pop_up_sortie_parcours");

        String errorPopUpTitle = WordingSearch.getInstance().getWordingValue("repeater_stop_installing_message");
        String errorButton1 = WordingSearch.getInstance().getWordingValue("repeater_stop_installing_continue");
        String errorButton2 = WordingSearch.getInstance().getWordingValue("repeater_stop_installing_stop");

        if (context != null) {
            try {
                IdUniqueDialog popup = IdUniqueDialog.yesOrNoDialog(errorButton1, errorButton2, "", errorPopUpTitle, R.color.p_2);

                // Continue only dismisses the dialog. Stop calls close, which posts the close
                // event and resets progress; the dialog itself is not dismissed here.
                IdUniqueDialog.setClickListenerbtn1(v -> popup.dismiss());
                IdUniqueDialog.setClickListenerbtn2(v -> {
                    RepeaterNavigation.close(context);
                });
                popup.setCancelable(true);

                FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
                fm.beginTransaction().add(popup, "ConfirmationFermeture").addToBackStack(null).commitAllowingStateLoss();
                fm.executePendingTransactions();

            } catch (Exception e) {
            }
        }
    }

    /**
     * Follows the same flow as openQuitDialog without sending a tag. Continue dismisses the
     * dialog, and cancel closes the whole repeater flow.
     */
    public static void openNotInternetDialog(Context context) {
        String errorPopUpTitle = WordingSearch.getInstance().getWordingValue("repeater_not_internet_message");
        String errorButton1 = WordingSearch.getInstance().getWordingValue("repeater_not_internet_continue");
        String errorButton2 = WordingSearch.getInstance().getWordingValue("repeater_not_internet_cancel");

        if (context != null) {
            try {
                IdUniqueDialog popup = IdUniqueDialog.yesOrNoDialog(errorButton1, errorButton2, "", errorPopUpTitle, R.color.p_2);

                IdUniqueDialog.setClickListenerbtn1(v -> popup.dismiss());
                IdUniqueDialog.setClickListenerbtn2(v -> {
                    RepeaterNavigation.close(context);
                });
                popup.setCancelable(true);

                FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
                fm.beginTransaction().add(popup, "ConfirmationNotInternet").addToBackStack(null).commitAllowingStateLoss();
                fm.executePendingTransactions();

            } catch (Exception e) {
            }
        }
    }


}
