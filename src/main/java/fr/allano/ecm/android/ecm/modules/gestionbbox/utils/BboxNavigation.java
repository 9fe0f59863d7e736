/*
 * Centralises navigation for the Bbox screens: building activity intents, showing error and info
 * dialogs, and routing users through authentication before admin-only screens. The gated entry
 * points check BboxRepository.hasAdminAccess; with access they start the target activity,
 * otherwise they call openAuthenticationOrCreatePassword with a flow name. That method reuses an
 * unexpired cookie to fetch a device token and, on success, posts the flow string on the default
 * EventBus through open; on expiry or failure it sends the user to the first-connection or login
 * screen, carrying the flow as the BBOX_FLOW extra.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.customviews.TransparentProgressDialog;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.gestionbbox.accesscontrol.AccessControlActivity;
import fr.allano.ecm.android.ecm.modules.gestionbbox.activities.BboxAfterCustomizeWifiActivity;
import fr.allano.ecm.android.ecm.modules.gestionbbox.activities.BboxAuthenticationActivity;
import fr.allano.ecm.android.ecm.modules.gestionbbox.activities.BboxConnectActivity;
import fr.allano.ecm.android.ecm.modules.gestionbbox.activities.BboxCustomizeAdminActivity;
import fr.allano.ecm.android.ecm.modules.gestionbbox.activities.BboxCustomizeWifiActivity;
import fr.allano.ecm.android.ecm.modules.gestionbbox.activities.BboxDashboardActivity;
import fr.allano.ecm.android.ecm.modules.gestionbbox.activities.BboxForgotPasswordActivity;
import fr.allano.ecm.android.ecm.modules.gestionbbox.activities.BboxMyBoxActivity;
import fr.allano.ecm.android.ecm.modules.gestionbbox.activities.BboxMyWifiActivity;
import fr.allano.ecm.android.ecm.modules.gestionbbox.activities.BboxSavoirPlusActivity;
import fr.allano.ecm.android.ecm.modules.gestionbbox.activities.RepeaterPagerActivity;
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxRepository;
import fr.allano.ecm.android.ecm.modules.gestionbbox.dialog.ErrorMesureWifiDialog;
import fr.allano.ecm.android.ecm.modules.gestionbbox.dialog.NotBboxDialog;
import fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment.MyEquipmentActivity;
import fr.allano.ecm.android.ecm.modules.idunique.IdUniqueDialog;

import org.greenrobot.eventbus.EventBus;

public class BboxNavigation {

    /**
     * Callback for openDialog; it receives the dialog itself so the listener can dismiss it or act
     * on it.
     */
    public interface DialogOnClickListener {
        void onClick(DialogFragment dialog);
    }

    /**
     * Replaces whatever fragment occupies the container with the given one; null activity or
     * fragment is ignored.
     */
    public static void commit(AppCompatActivity activity, int containerViewId, Fragment fragment) {
        if (activity == null || fragment == null) return;
        try {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.replace(containerViewId, fragment);
            // commitAllowingStateLoss lets the swap happen even after the activity state was
            // saved, where commit would throw; the change may be lost if the activity is later
            // restored.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            // Any failure is logged and swallowed, so callers get no signal that the fragment was
            // not shown.
            ExceptionLogger.e(e);
        }
    }

    /**
     * Records a page tag through CommanderUtils, then shows a cancellable error popup whose title
     * and body are looked up from wording keys.
     */
    public static void displayErrorReboot(Context context, String titreKey, String descriptionKey) {
        if (context == null) return;
        CommanderUtils.page(context, "tag_page_error_reboot_bbox", "Pop_up_reboot_impossible");
        // The title is upper-cased, so the wording lookup for titreKey must return a non-null
        // string or toUpperCase throws.
        IdUniqueDialog dialog = IdUniqueDialog.errorDialog(Wording.getString(titreKey).toUpperCase(), Wording.getString(descriptionKey), "", R.drawable.img_oops);
        // The listener is registered through a static setter on IdUniqueDialog rather than on the
        // instance; the lambda captures this dialog so the button closes it.
        IdUniqueDialog.setClickListenerbtn2(view -> dialog.dismiss());
        dialog.setCancelable(true);
        dialog.show(context);
    }

    /**
     * Same popup as displayErrorReboot but with fixed wording keys and no page tag.
     */
    public static void displayGeneralError(Context context) {
        if (context == null) return;
        IdUniqueDialog dialog = IdUniqueDialog.errorDialog(Wording.getString("reboot_bbox_error_btn").toUpperCase(), Wording.getString("titre_dialog_missing_appli_version"), "", R.drawable.img_oops);
        IdUniqueDialog.setClickListenerbtn2(view -> dialog.dismiss());
        dialog.setCancelable(true);
        dialog.show(context);
    }

    /**
     * Builds an explicit intent for an activity class, or returns null when either argument is
     * null; the callers here check for null before starting it.
     */
    public static Intent getSingleIntent(Context context, Class<?> clazz) {
        if (context == null || clazz == null) return null;
        Intent intent = new Intent(context, clazz);
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target in the task:
        // activities above it are finished and it receives the intent in onNewIntent instead of
        // being recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * Implicit-intent variant: returns null for an empty action or a null URI, otherwise applies
     * the same clear-top and single-top flags.
     */
    public static Intent getSingleIntent(String action, Uri data) {
        if (StringUtils2.isNullOrEmpty(action) || data == null)
            return null;
        Intent intent = new Intent(action, data);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * Posts the raw flow name, for example "FLOW_MY_WIFI", on the default EventBus so any String
     * subscriber can open the matching screen; null or empty names are dropped.
     */
    public static void open(String flow) {
        if (StringUtils2.isNotEmpty(flow)) {
            EventBus.getDefault().post(flow);
        }
    }

    /**
     * Admin-gated entry: with admin access the access control screen opens directly, otherwise
     * authentication starts with FLOW_ACCESS_CONTROL so the flow name travels through the login
     * steps.
     */
    public static void openAccessControl(AppCompatActivity activity) {
        if (activity == null) return;
        BboxRepository repository = BboxRepository.getInstance(activity);
        if (repository.hasAdminAccess()) {
            // ACTION : Redirige vers le panneau de contrôle d'accès (Activity)
            openActivity(activity, AccessControlActivity.class);
        } else {
            // ACTION : Authentification/Mot de passe (switch)
            openAuthenticationOrCreatePassword(activity, "FLOW_ACCESS_CONTROL");
        }
    }

    /**
     * Starts the activity with the single-top flags; does nothing if the context or class is null.
     */
    public static void openActivity(Context context, Class<?> clazz) {
        Intent intent = getSingleIntent(context, clazz);
        if (intent == null) return;
        context.startActivity(intent);
    }

    /**
     * Same as openActivity, but the outcome returns to the activity's onActivityResult under
     * requestCode.
     */
    public static void openActivityForResult(Activity activity, Class<?> clazz, int requestCode) {
        Intent intent = getSingleIntent(activity, clazz);
        if (intent == null) return;
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openAfterCustomizeWifi(AppCompatActivity activity) {
        openActivity(activity, BboxAfterCustomizeWifiActivity.class);
    }

    /**
     * Opens the login screen with the pending flow in the BBOX_FLOW extra; a null context or empty
     * flow opens nothing.
     */
    public static void openAuthentication(Context context, String flow) {
        if (context == null || StringUtils2.isNullOrEmpty(flow)) return;
        Intent intent = getSingleIntent(context, BboxAuthenticationActivity.class);
        if (intent == null) return;
        intent.putExtra("BBOX_FLOW", flow);
        context.startActivity(intent);
    }

    /**
     * Chooses between the first-connection explanation screen and the login screen from the
     * repository's first-connection flag; both screens receive the flow.
     */
    public static void openAuthenticationOrCreate(Context context, String flow) {
        if (context == null || StringUtils2.isNullOrEmpty(flow)) return;
        if (BboxRepository.getInstance(context).isFirstConnexion()) {
            // ACTION : Premiere connexion
            openSavoirPlus(context, flow);
        } else {
            // ACTION : Déjà connecté
            // ACTION : Redirige vers le panneau de d'authentification (Activity)
            openAuthentication(context, flow);
        }
    }

    /**
     * Authentication router for the admin-gated entry points: an expired cookie goes straight to
     * openAuthenticationOrCreate, otherwise a device token is requested first. Example: cookie
     * still valid, flow FLOW_MY_WIFI and a successful token call end with "FLOW_MY_WIFI" posted on
     * the EventBus; a failed token call lands the user on the login or first-connection screen
     * with that flow.
     */
    public static void openAuthenticationOrCreatePassword(Context context, String flow) {
        if (context == null || StringUtils2.isNullOrEmpty(flow)) return;
        BboxRepository repository = BboxRepository.getInstance(context);
        if (repository.isCookieExpired()) {
            // ACTION : Authentification/Creation de mot de passe
            openAuthenticationOrCreate(context, flow);
        } else {
            // ACTION : Récupération du token de l'appareil
            TransparentProgressDialog progressDialog = new TransparentProgressDialog(context);
            // The progress overlay is shown while the asynchronous token request is pending.
            progressDialog.show();
            repository.getTokenDevice(success -> {
                // Dismissed before branching so neither outcome leaves the overlay on screen.
                progressDialog.dismiss();
                // Success resumes the flow through the EventBus; failure falls back to credential
                // entry, exactly as for an expired cookie.
                if (success) {
                    // ACTION : Connexion ok
                    open(flow);
                } else {
                    // ACTION : Connexion error
                    openAuthenticationOrCreate(context, flow);
                }
            });
        }
    }

    /**
     * Opens the admin password customisation screen with the flow in BBOX_FLOW; a null context or
     * empty flow opens nothing.
     */
    public static void openCustomizeAdmin(Context context, String flow) {
        if (context == null || StringUtils2.isNullOrEmpty(flow)) return;
        Intent intent = getSingleIntent(context, BboxCustomizeAdminActivity.class);
        if (intent == null) return;
        intent.putExtra("BBOX_FLOW", flow);
        context.startActivity(intent);
    }

    /**
     * Context-typed admin gate for Wi-Fi setup; without admin access authentication runs with
     * FLOW_SETUP_WIFI.
     */
    public static void openCustomizeWifi(Context context) {
        if (context == null) return;
        BboxRepository repository = BboxRepository.getInstance(context);
        if (repository.hasAdminAccess()) {
            // ACTION : Redirige vers le panneau de customisation (Activity)
            openActivity(context, BboxCustomizeWifiActivity.class);
        } else {
            // ACTION : Authentification/Mot de passe (switch)
            openAuthenticationOrCreatePassword(context, "FLOW_SETUP_WIFI");
        }
    }

    public static void openDashboard(Context context) {
        openActivity(context, BboxDashboardActivity.class);
    }

    /**
     * Delegates to BboxDepannerUtils, where a wording flag picks the native or the web diagnostic.
     */
    public static void openDiagnostic(AppCompatActivity activity) {
        if (activity == null) return;
        // ACTION : Ouverture du panneau de diagnostic
        BboxDepannerUtils.openDiagnostic(activity);
    }

    /**
     * Shows a cancellable info dialog whose title, message and button text are wording keys; the
     * button calls clickListener with the dialog. Nothing is shown when the activity or listener
     * is null.
     */
    public static void openDialog(AppCompatActivity activity, String titleKey, String messageKey, String btnKey, DialogOnClickListener clickListener) {
        if (activity == null || clickListener == null) return;
        NotBboxDialog notBboxDialog = NotBboxDialog.infoDialog(Wording.getString(titleKey).toUpperCase(), Wording.getString(messageKey), Wording.getString(btnKey));
        notBboxDialog.setCallback(view -> clickListener.onClick(notBboxDialog));
        notBboxDialog.setCancelable(true);
        notBboxDialog.show(activity);
    }

    public static void openErrorDialog(Context context, String titleKey, String messageKey) {
        if (context == null) return;
        // A null titleKey gives a dialog without a title instead of looking up a key; otherwise
        // the looked-up title is upper-cased.
        IdUniqueDialog dialog = IdUniqueDialog.errorSimpleDialog(titleKey == null ? null : Wording.getString(titleKey).toUpperCase(), null, Wording.getString(messageKey), R.drawable.img_oops);
        View.OnClickListener clickListener = v -> dialog.dismiss();
        // Which button gets the dismiss listener depends on whether a title was given: button 2
        // without one, button 1 with one.
        if (titleKey == null)
            IdUniqueDialog.setClickListenerbtn2(clickListener);
        else IdUniqueDialog.setClickListenerbtn1(clickListener);
        dialog.setCancelable(true);
        dialog.show(context);
    }

    /**
     * Shows an error dialog whose settings button dismisses it and also finishes the calling
     * activity, so the user leaves the current screen.
     */
    public static void openErrorMessage(AppCompatActivity activity, String titleKey, String msgKey) {
        if (activity == null) return;
        ErrorMesureWifiDialog errorMesureWifiDialog = ErrorMesureWifiDialog.infoDialog(Wording.getString(titleKey).toUpperCase(), Wording.getString(msgKey));
        // Static setter; the lambda captures this activity and this dialog instance.
        ErrorMesureWifiDialog.setClickListenerbtnReglage(v -> {
            errorMesureWifiDialog.dismiss();
            activity.finish();
        });
        errorMesureWifiDialog.setCancelable(true);
        errorMesureWifiDialog.show(activity);
    }

    /**
     * Opens the forgotten-password screen with the flow in BBOX_FLOW; a null activity or empty
     * flow opens nothing.
     */
    public static void openForgotPassword(AppCompatActivity activity, String flow) {
        if (activity == null || StringUtils2.isNullOrEmpty(flow)) return;
        Intent intent = getSingleIntent(activity, BboxForgotPasswordActivity.class);
        if (intent == null) return;
        intent.putExtra("BBOX_FLOW", flow);
        activity.startActivity(intent);
    }

    /**
     * Admin gate for the Ma Bbox screen; without admin access authentication runs with
     * FLOW_MY_BBOX.
     */
    public static void openMyBox(AppCompatActivity activity) {
        if (activity == null) return;
        BboxRepository repository = BboxRepository.getInstance(activity);
        if (repository.hasAdminAccess()) {
            // ACTION : Redirige vers le panneau Ma Bbox (Activity)
            openActivity(activity, BboxMyBoxActivity.class);
        } else {
            // ACTION : Authentification/Mot de passe (switch)
            openAuthenticationOrCreatePassword(activity, "FLOW_MY_BBOX");
        }
    }

    /**
     * Admin gate for the equipment list; without admin access authentication runs with
     * FLOW_EQUIPMENTS.
     */
    public static void openMyEquipments(AppCompatActivity activity) {
        if (activity == null) return;
        BboxRepository repository = BboxRepository.getInstance(activity);
        if (repository.hasAdminAccess()) {
            // ACTION : Redirige vers le panneau d'équipements (Activity)
            openActivity(activity, MyEquipmentActivity.class);
        } else {
            // ACTION : Authentification/Mot de passe (switch)
            openAuthenticationOrCreatePassword(activity, "FLOW_EQUIPMENTS");
        }
    }

    /**
     * Admin gate for the Mon Wifi screen; without admin access authentication runs with
     * FLOW_MY_WIFI.
     */
    public static void openMyWifi(AppCompatActivity activity) {
        if (activity == null) return;
        BboxRepository repository = BboxRepository.getInstance(activity);
        if (repository.hasAdminAccess()) {
            // ACTION : Redirige vers le panneau Mon Wifi (Activity)
            openActivity(activity, BboxMyWifiActivity.class);
        } else {
            // ACTION : Authentification/Mot de passe (switch)
            openAuthenticationOrCreatePassword(activity, "FLOW_MY_WIFI");
        }
    }

    /**
     * DialogFragment::dismiss fits DialogOnClickListener because it takes the dialog as its only
     * argument, so the button just closes the dialog.
     */
    public static void openNotConnectedNotRemoteDialog(AppCompatActivity activity) {
        openDialog(activity, "dialog_bbox_btn_reglage", "dialog_bbox_header", "dialog_bbox_body", DialogFragment::dismiss);
    }

    /**
     * Opens the Wi-Fi optimisation web page; both its URL and its page title come from wording
     * keys.
     */
    public static void openOptimization(Context context) {
        // ACTION : Ouverture de la vue web d'optimisation
        WebviewActivity.showWebViewActivity(context, Wording.getUrl("URL_ASSISTANCE_AUTODIAG_OPTIMISER_WIFI"), Wording.getString("bbox_box_desc_optimize"));
    }

    /**
     * With admin access the repeater installation is handed to RepeaterNavigation.open, otherwise
     * authentication runs with FLOW_INSTALL_REPEATER.
     */
    public static void openRepeater(AppCompatActivity activity) {
        if (activity == null) return;
        BboxRepository repository = BboxRepository.getInstance(activity);
        if (repository.hasAdminAccess()) {
            // ACTION : Redirige vers l'installation de répéteur
            RepeaterNavigation.open(activity);
        } else {
            // ACTION : Authentification/Mot de passe (switch)
            openAuthenticationOrCreatePassword(activity, "FLOW_INSTALL_REPEATER");
        }
    }

    /**
     * Opens the repeater pager with the requested screen name in the REPEATER_SCREEN extra.
     */
    public static void openRepeaterPager(Context context, String screen) {
        Intent intent = getSingleIntent(context, RepeaterPagerActivity.class);
        if (intent == null) return;
        intent.putExtra("REPEATER_SCREEN", screen);
        context.startActivity(intent);
    }

    /**
     * Shows a cancellable retry popup with the stop image; nothing is shown for a null context, a
     * null titleKey or an empty title.
     */
    public static void openRetryDialog(Context context, String titleKey, String messageKey, String retryMessageKey) {
        String title = titleKey == null ? null : Wording.getString(titleKey).toUpperCase();
        if (context == null || StringUtils2.isNullOrEmpty(title)) return;
        // The upper-cased title is used as a format pattern and retryMessageKey is inserted as is,
        // not looked up. Upper-casing turns %s into %S, which upper-cases the argument too: "retry
        // in %s" with "abc" gives "RETRY IN ABC".
        IdUniqueDialog dialog = IdUniqueDialog.errorSimpleDialog(String.format(title, retryMessageKey), null, Wording.getString(messageKey), R.drawable.img_stop);
        View.OnClickListener clickListener = v -> {
        };
        if (titleKey == null)
            IdUniqueDialog.setClickListenerbtn2(clickListener);
        else IdUniqueDialog.setClickListenerbtn1(clickListener);
        dialog.setCancelable(true);
        dialog.show(context);
    }

    /**
     * Opens the first-connection explanation screen with the flow in BBOX_FLOW; a null context or
     * empty flow opens nothing.
     */
    public static void openSavoirPlus(Context context, String flow) {
        if (context == null || StringUtils2.isNullOrEmpty(flow)) return;
        Intent intent = getSingleIntent(context, BboxSavoirPlusActivity.class);
        if (intent == null) return;
        intent.putExtra("BBOX_FLOW", flow);
        context.startActivity(intent);
    }

    /**
     * Opens the Bbox connection screen with the single-top flags.
     */
    public static void openScan(Context context) {
        if (context == null) return;
        // ACTION : Redirige vers le scan (Activity)
        openActivity(context, BboxConnectActivity.class);
    }

    /**
     * Builds a view intent on an sms: URI with an empty recipient, leaving the number to the user,
     * and puts the text in the sms_body extra that messaging apps read to prefill the message.
     */
    public static void sendSMS(Context context, String smsBody) {
        Intent intent = getSingleIntent(Intent.ACTION_VIEW, Uri.fromParts("sms", "", null));
        if (intent == null) return;
        intent.putExtra("sms_body", smsBody);
        context.startActivity(intent);
    }

    /**
     * Shows a centred toast built from the green_toast layout with the looked-up message; a null
     * activity or empty key shows nothing.
     */
    public static void showGreenToast(Activity activity, String messageKey) {
        if (activity == null || StringUtils2.isNullOrEmpty(messageKey)) return;
        String message = Wording.getString(messageKey);

        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.green_toast, (ViewGroup) activity.findViewById(R.id.custom_toast_layout));
        // The text view id comes from the zentatix R class, so green_toast must contain a view
        // with that id.
        TextView text = layout.findViewById(com.zentatix.lib.R.id.message);
        text.setText(message);

        // A custom-view Toast: setView replaces the default text content with the inflated layout,
        // and the gravity centres it on screen.
        Toast toast = new Toast(activity);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Shows the green notice only when the repository reports remote-only access to the box.
     */
    public static void showRemoteAccessAlertIfNeeded(Activity activity) {
        if (activity == null) return;
        BboxRepository repository = BboxRepository.getInstance(activity);
        if (repository.isOnlyRemoteAccess()) {
            showGreenToast(activity, "bbox_remote_access_connect_notif");
        }
    }
}
