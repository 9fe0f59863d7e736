/*
 * Intercepts outgoing calls to the short number 1064 and, when the device has a connected network
 * and the IVR setting is on, opens LandingActivity in IVR mode instead of letting the call go
 * through. onReceive filters the broadcast, strips spaces from the dialled number and hands
 * matching calls to intercept. intercept checks IVRPreferences for a last-call marker before
 * startLandingActivity launches the screen and clears the broadcast result. Broadcasts that fail
 * the network, action or number checks clear that marker.
 */
package fr.allano.ecm.android.ivr.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ivr.modules.landing.LandingActivity;
import fr.allano.ecm.android.ivr.utils.IVRPreferences;

/**
 * Receiver for the IVR visual.
 */
public class CallListener extends BroadcastReceiver {

    // Numero court intercepte pour l'ivr visuel
    private static final String IVR_1064_CODE = "1064";

    /**
     * Set from every broadcast that carries extras; spaces are removed only once the checks pass.
     */
    String phoneNumber;
    /**
     * Stored at the start of every onReceive so the private helpers, which take no Context
     * argument, can use it.
     */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {

        this.context = context;

        // On filtre sur les appels sortant et uniquement si il y a du reseaux
        if (intent != null && intent.getExtras() != null) {

            this.phoneNumber = intent.getExtras().getString(Intent.EXTRA_PHONE_NUMBER);

            boolean isNewOutgoingCall = intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL);

            // Failing any single check is enough: no connected network, another action, or no
            // number extra. Removing the marker means the next qualifying call is treated as a
            // first call.
            if (!isNetworkAvailable(context) || !isNewOutgoingCall || (phoneNumber == null)) {
                // Suppression de la preference
                IVRPreferences preferencesIvr = new IVRPreferences(context);
                preferencesIvr.deleteLastCallPref();
                return;
            }

            // Retrait de tous les espaces du numero composé
            phoneNumber = phoneNumber.replaceAll("\\s+", "");

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // The setting defaults to true, so the IVR stays on until the user turns it off. The
            // key name comes from WordingSearch, not from a resource.
            boolean isIvrEnabledInPreferences = prefs.getBoolean(WordingSearch.getInstance().getWordingValue("settings_ivr_key"), true);

            // Only an exact "1064" is intercepted. "10 64" becomes "1064" and matches, while
            // "01064" goes to default and the call proceeds untouched.
            switch (phoneNumber) {
                case IVR_1064_CODE: {
                    if (isIvrEnabledInPreferences) {
                        intercept(intent);
                    }
                }
                break;
                default: {
                }
                break;
            }
        }
    }

    private void intercept(Intent intent) {

        IVRPreferences ivrPreferences = new IVRPreferences(context);

        Boolean firstCall = Boolean.valueOf(true);
        firstCall = ivrPreferences.isFirstcall();

        // A first call means no marker is stored. When a marker exists, it is deleted instead of
        // showing the screen, so the next interception sees a first call.
        if (firstCall) {
            EcmLog.d(getClass(), "[IVR][intercept] Premier appel");

            EcmLog.d(getClass(), "[IVR][intercept] On met true de force et on incremente le compteur");
            EcmLog.d(getClass(), "[IVR][intercept] retour : %s", "true");

            if ("true".contains("true")) {
                EcmLog.d(getClass(), "[IVR][intercept] true : On affiche l'ivr visuel");
                startLandingActivity();
            } else if ("true".contains("cut")) {
                EcmLog.d(getClass(), "[IVR][intercept] false : On masque l'ivr visuel");
                disableIvrInPreferences();
            }
        } else {

            EcmLog.d(getClass(), "[IVR][intercept] Pas premier appel : on supprime la préférence");
            ivrPreferences.deleteLastCallPref();
        }
    }

    private Intent createLandingIntent() {

        Intent landingActivityIntent = new Intent(context, LandingActivity.class);

        // Indicateur pour le retour à la page d'accueil
        landingActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // NEW_TASK is required because startActivity is called with a receiver Context, which is
        // not an Activity.
        landingActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Flag necessaire pour preciser l'affichage de l'ivr
        landingActivityIntent.putExtra("extra_is_ivr", true);

        return landingActivityIntent;
    }

    private void startLandingActivity() {
        // Launches the screen before clearing the result data, which cancels the outgoing call for
        // this ordered broadcast.
        context.startActivity(createLandingIntent());
        // Interrompt la diffusion du Broadcast
        setResultData(null);
    }

    /**
     * commit writes synchronously and returns whether the IVR setting was saved as false.
     */
    private boolean disableIvrInPreferences() {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean(context.getString(R.string.settings_ivr_key), false);

        return editor.commit();
    }

    /**
     * Returns true only when an active network exists and reports connected. A null active network
     * counts as unavailable.
     */
    private boolean isNetworkAvailable(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
