/*
 * Static helpers that the settings screen uses to open pages and to log the user out. Logout
 * starts with a confirmation dialog. Its confirm button sends a tracking tag and calls
 * deconnexion, which first wipes local session state through clearUserSession, then calls the
 * logout service and restarts the login flow in a fresh task. The account-closed path in
 * logoutwithoutPopupForCompteResilie repeats part of that wipe without navigating anywhere. Page
 * openers cast the given context to Activity so results return to it through
 * startActivityForResult.
 */
package fr.allano.ecm.android.ecm.modules.parametre.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import fr.allano.a360dataloader.ECMUserAgentUtils;
import fr.allano.a360dataloader.FingerprintPreference;
import fr.allano.a360dataloader.Logout;
import fr.allano.a360dataloader.LogoutInterface;
import fr.allano.a360dataloader.SharedPreferencesManager;
import fr.allano.a360dataloader.SharedPreferencesManager.SharedPrefKey;
import fr.allano.a360dataloader.amazon.dao.classes.EcheancierMoratoireRepository;
import fr.allano.a360dataloader.amazon.dao.classes.HistoriquePaiementRepository;
import fr.allano.a360dataloader.amazon.dao.classes.LocalFactureDao;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.objetjson.AccueilBouton;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.utils.CountECMSplach;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.biometricauth.BiometricUtilsKt;
import fr.allano.ecm.android.ecm.modules.gigasdonations.data.DonationsRepository;
import fr.allano.ecm.android.ecm.modules.home.EligibiliteFibreChecker;
import fr.allano.ecm.android.ecm.modules.home.activity.AddRaccourciActivity;
import fr.allano.ecm.android.ecm.modules.idunique.IdUniqueDialog;
import fr.allano.ecm.android.ecm.modules.journalactivite.JournalActiviteRepository;
import fr.allano.ecm.android.ecm.modules.localnotification.NotificationUserInactif;
import fr.allano.ecm.android.ecm.modules.localnotification.NotificationUserJamaisUtilise;
import fr.allano.ecm.android.ecm.modules.newlogin.activities.FirstActivity;
import fr.allano.ecm.android.ecm.modules.utils.ContratPreference;
import fr.allano.ecm.android.ecm.modules.utils.DeepLinkObject;
import fr.allano.ecm.android.ecm.modules.utils.Preferences;
import fr.allano.ecm.android.ecm.modules.utils.cookies.WebViewCookies;
import fr.allano.ecm.android.ecm.modules.v3d.EQualOneWorker;
import fr.allano.ecm.android.ecm.modules.widget.WidgetUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class NavigationParamsUtils {

    /**
     * The context must be an Activity because it is cast outside any try, and the shortcut list
     * result comes back to that activity under request code 1000; a null context returns silently.
     */
    public static void openAddIconPage(Context context, ArrayList<AccueilBouton> accueilBoutonArrayList) {
        if (context == null) return;
        Activity fromActivity = (Activity) context;
        Intent intent = new Intent(context, AddRaccourciActivity.class);
        intent.putExtra("raccourciButtons", accueilBoutonArrayList);
        fromActivity.startActivityForResult(intent, 1000);
    }

    /**
     * Starts the given class for a result under request code 2024; a null context does nothing,
     * and a non-Activity context, an undeclared activity or any other failure is logged by
     * ExceptionLogger and swallowed.
     */
    public static void openPage(Context context, Class<?> injectionClass) {
        if (context != null) {
            try {
                Activity activity = (Activity) context;
                Intent intent = new Intent(context, injectionClass);
                activity.startActivityForResult(intent, 2024);
            } catch (Exception e) {
                ExceptionLogger.e(e);
            }
        }
    }


    /**
     * Builds an uppercase-titled yes/no dialog from wording keys; nothing is cleared until the
     * user confirms.
     */
    public static void logout(Context context, Application application) {
        final IdUniqueDialog dialog = IdUniqueDialog.yesOrNoDialog(Wording.getString("title_deconnexion_parametre").toUpperCase(),
                Wording.getString("qualification_dialog_btn_annuler").toUpperCase(),
                Wording.getString("popup_deconnexion_header"),
                Wording.getString("popup_deconnexion_body"),
                R.color.primary);

        // The listeners go through static setters on IdUniqueDialog rather than the dialog
        // instance, and the tag is sent before deconnexion, while the session state has not yet
        // been cleared.
        IdUniqueDialog.setClickListenerbtn1(v -> {
            // envoyer Tag Co
            CommanderUtils.getInstance().sendCommanderTag(context,
                    "tag_deconnexion",
                    "Deconnexion",
                    true,
                    false);

            deconnexion(context, application);
            dialog.dismiss();
        });
        // The second button only closes the dialog, and setCancelable lets back or an outside tap
        // close it too; both leave the session untouched.
        IdUniqueDialog.setClickListenerbtn2(view -> dialog.dismiss());
        dialog.setCancelable(true);
        dialog.show(context);
    }

    /**
     * Local state is cleared before openLoginAfterLogout resets in-memory variables, calls the
     * logout service and starts the login screen.
     */
    public static void deconnexion(Context context, Application application) {
        clearUserSession(context, application);
        openLoginAfterLogout(context);
    }

    /**
     * Wipes each piece of per-user state in turn: reminder notifications, fingerprint and
     * biometric registrations, the stored contract holder, background polling, cached database
     * rows, the widget, environment preferences, deep link, launch counter, donations cache, fibre
     * eligibility result, sticky EventBus events and WebView cookies. It does not navigate;
     * deconnexion follows it with openLoginAfterLogout.
     */
    public static void clearUserSession(Context context, Application application) {
        // stop notification inactif
        NotificationUserInactif.getInstance(context).stop();
        NotificationUserJamaisUtilise.getInstance(context).stop();
        // supprimer les autorisations fingerPrint
        FingerprintPreference.getInstance(context).clearPreference();
        // supprimer les autorisations biometric
        BiometricUtilsKt.deleteFingerPrintRegistered(context);
        SharedPreferencesManager.deleteValue(context, SharedPrefKey.B_IS_MONRESEAU_FINISHED);
        // supprimer ContratPreference
        ContratPreference.setPersonne(context, null);
        // stop all pooling equalOne
        EQualOneWorker.stop(context);
        //Supprimer le cache BDD
        deleteAllCache(context, application);
        // supprimer le widget qualification reseau
        WidgetUtils.post(context, "fr.allano.ecm.androidAPPWIDGET_LOGOUT", null);
        // supprimer les sharedPreference banc
        clearSharePreferenceBanc(context);
        // clear deeplink
        DeepLinkObject.INSTANCE.clear();
        // nombre d'accès à l'application
        CountECMSplach.INSTANCE.clear();
        //Supprimer le cache Gigas et Donations
        DonationsRepository.getInstance(context).getClear();
        //Supprimer la verification d'eligibilité fibre
        EligibiliteFibreChecker.clear();
        //Supprimer les events Stickys (les notif)
        EventBus.getDefault().removeAllStickyEvents();
        //Nettoie les cookies de la WebView
        WebViewCookies.clearCookies();
    }

    /**
     * Deletes the nine stored keys for the banc type, web type and the base of each backend
     * (OAuth2, Picasso, API, ACO, ECCO, Magento, API MC), so none of them carry over into the next
     * session.
     */
    public static void clearSharePreferenceBanc(Context context) {
        SharedPreferencesManager.deleteValue(context, SharedPrefKey.S_BANC_TYPE);
        SharedPreferencesManager.deleteValue(context, SharedPrefKey.S_OAUTH2_BASE);
        SharedPreferencesManager.deleteValue(context, SharedPrefKey.S_PICASSO_BASE);
        SharedPreferencesManager.deleteValue(context, SharedPrefKey.S_API_BASE);
        SharedPreferencesManager.deleteValue(context, SharedPrefKey.S_WEB_TYPE);
        SharedPreferencesManager.deleteValue(context, SharedPrefKey.S_ACO_BASE);
        SharedPreferencesManager.deleteValue(context, SharedPrefKey.S_ECCO_BASE);
        SharedPreferencesManager.deleteValue(context, SharedPrefKey.S_MAGENTO_BASE);
        SharedPreferencesManager.deleteValue(context, SharedPrefKey.S_API_MC_BASE);
    }

    /**
     * Invoice rows are deleted on a new thread, while payment history, schedules and the activity
     * journal are deleted on the caller's thread, so this can return before the invoice rows are
     * gone. The journal is skipped on a null context, but the other three deletions still run.
     */
    private static void deleteAllCache(Context context, Application application) {
        //Supp la BDD des facture chiflons
        new Thread(() -> {
            // The DAO is created inside the thread, so its setup also runs off the calling thread.
            LocalFactureDao local = new LocalFactureDao(context);
            local.delete();
        }).start();
        // supp cache HistoriquePaiementRepository
        new HistoriquePaiementRepository(application).deleteAllHistoriePaiement();
        // supp cache EcheancierMoratoireRepository
        new EcheancierMoratoireRepository(application).deleteAllEcheanciers();
        // supp cache JournalActivite
        if (context != null)
            JournalActiviteRepository.getInstance(context).deleteAll(context);

    }

    /**
     * A null context returns without doing anything; any exception below is logged and stops the
     * flow before the login screen is started.
     */
    public static void openLoginAfterLogout(Context context) {
        if (context == null) return;
        try {
            // call ws logout
            AppVarManager.initVarsAfterLogout(context);
            // The callbacks only log, so the preference reset and redirect below go ahead whether
            // the service call succeeds or fails.
            Logout.logout(context, ECMUserAgentUtils.getInstance().getUserAgent(), new LogoutInterface() {
                @Override
                public void LogoutError(Exception e) {
                    EcmLog.v(getClass(), "[DECO] LogoutError");
                }

                @Override
                public void LogoutSucceed() {
                    EcmLog.v(getClass(), "[DECO] LogoutSucceed");
                }
            });

            // Supprimer Le msisdn de la classe preferences
            Preferences pref = new Preferences(context);
            pref.resetParamsAAC();
            pref.deletePersistence();
            pref.deleteMSISDNCLEAR();

            // redirection
            Intent intent = new Intent(context, FirstActivity.class);
            // NEW_TASK allows starting from a non-Activity context, and CLEAR_TASK removes the
            // task's existing activities so back navigation cannot return to screens of the
            // logged-out session.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ExceptionLogger.e(e);
        }
    }

    /**
     * Repeats the first steps of clearUserSession and adds AppVarManager.initVarsAfterLogout. It
     * leaves the deep link, launch counter, donations, fibre eligibility, sticky events and
     * cookies in place, calls no logout service and opens no screen. The inactivity notification
     * is looked up with the application rather than the context.
     */
    public static void logoutwithoutPopupForCompteResilie(Context context, Application application) {
        // stop notification inactif
        NotificationUserInactif.getInstance(application).stop();
        NotificationUserJamaisUtilise.getInstance(context).stop();
        // supprimer les autorisations fingerPrint
        FingerprintPreference.getInstance(context).clearPreference();
        // supprimer les autorisations biometric
        BiometricUtilsKt.deleteFingerPrintRegistered(context);
        SharedPreferencesManager.deleteValue(context, SharedPrefKey.B_IS_MONRESEAU_FINISHED);
        //Supprimer ContratPreference
        ContratPreference.setPersonne(context, null);
        //stop all pooling equalOne
        EQualOneWorker.stop(context);
        //Supprimer le cache BDD
        deleteAllCache(context, application);
        //supprimer le widget qualification reseau
        WidgetUtils.post(context, "fr.allano.ecm.androidAPPWIDGET_LOGOUT", null);
        //supprimer les sharedPreference banc
        clearSharePreferenceBanc(context);
        //Vider les variables inmemory
        AppVarManager.initVarsAfterLogout(context);
    }
    /**
     * Opens redirectUrl with ACTION_VIEW in whatever app handles it; a null context skips
     * everything, and a non-Activity context or no matching app ends in the catch, which only
     * logs.
     */
    public static void openPlusApplication(Context context, String redirectUrl) {
        if (context != null)
            try {
                Activity activity = (Activity) context;
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl));
                activity.startActivity(browserIntent);
            } catch (Exception e) {
                ExceptionLogger.e(e);
            }
    }
}
