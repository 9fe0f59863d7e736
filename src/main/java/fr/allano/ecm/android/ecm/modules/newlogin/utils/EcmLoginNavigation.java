/*
 * Static helpers that start the login-related screens from a caller Context. Every helper except
 * openGestionBbox returns at once on a null context. Each wraps its work in a try block that
 * swallows any exception, so a Context of the wrong type or a malformed intent leaves the user on
 * the current screen with no feedback. Several helpers also finish the caller, so the new screen
 * replaces it in the back stack.
 */
package fr.allano.ecm.android.ecm.modules.newlogin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import fr.allano.ecm.android.ecm.modules.assistance.NewAssistanceActivity;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxNavigation;
import fr.allano.ecm.android.ecm.modules.idunique.saisieidentifiant.ui.SaisieIdentifiantActivity;
import fr.allano.ecm.android.ecm.modules.jdds.activity.ChooseActivityJDD;
import fr.allano.ecm.android.ecm.modules.newlogin.activities.DefinitionIdentifiantActivity;
import fr.allano.ecm.android.ecm.modules.newlogin.activities.EcmLoginActivity;
import fr.allano.ecm.android.ecm.modules.newlogin.activities.FirstActivity;
import fr.allano.ecm.android.ecm.modules.utils.DeepLinkUtilsKt;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;

public class EcmLoginNavigation {
    /**
     * Calls startActivity on the bare Context. From a non-Activity context with no
     * FLAG_ACTIVITY_NEW_TASK, Android throws, and the exception is swallowed here.
     */
    public static void openAssitance(Context context) {
        if (context != null) {
            try {
                Intent intent = new Intent(context, NewAssistanceActivity.class);
                context.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * context must be an EcmLoginActivity. If it is any other EcmActionBarActivity, the new screen
     * starts but the cast before finish() throws, so the caller stays open. The five deep-link
     * extras are copied as they are; any that are absent become null.
     */
    public static void openConnectPage(Context context, Intent intentFirstActivity) {
        if (context != null) {
            try {
                Intent intent = new Intent((EcmActionBarActivity) context, EcmLoginActivity.class);
                if (intentFirstActivity != null) {
                    intent.putExtra("typeConnexionDeepLink", intentFirstActivity.getStringExtra("typeConnexionDeepLink"));
                    intent.putExtra("banc", intentFirstActivity.getStringExtra("banc"));
                    intent.putExtra("params1", intentFirstActivity.getStringExtra("params1"));
                    intent.putExtra("params2", intentFirstActivity.getStringExtra("params2"));
                    intent.putExtra("params3", intentFirstActivity.getStringExtra("params3"));
                }
                ((Activity) context).startActivity(intent);
                ((EcmLoginActivity) context).finish();
            } catch (Exception e) {
            }
        }
    }

    /**
     * The cast requires an Activity; any other Context opens nothing.
     */
    public static void openFindIdentifier(Context context) {
        if (context != null) {
            try {
                Intent intent = new Intent(context, DefinitionIdentifiantActivity.class);
                ((Activity) context).startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Offline, an alert is shown instead of navigating. The KEY_FLOW and FROM extras tell
     * SaisieIdentifiantActivity which entry path was used.
     */
    public static void openFirstUse(Context context) {
        if (context != null) {
            try {
                Activity activity = (EcmActionBarActivity) context;
                if (UtilsMethod.isNetworkAvailable(activity)) {
                    Intent intent = new Intent(activity, SaisieIdentifiantActivity.class);
                    intent.putExtra("KEY_FLOW", "FLOW_FIRST_USE");
                    intent.putExtra("FROM", "FIRST_USE");
                    activity.startActivity(intent);
                } else {
                    UtilsMethod.displayAlertConnection(activity);
                }

            } catch (Exception e) {
            }
        }
    }

    /**
     * Opens the same identifier screen as openFirstUse, with different flow extras and without a
     * network check.
     */
    public static void openForgetPassword(Context context) {
        if (context != null) {
            try {
                Activity activity = (Activity) context;
                Intent intent = new Intent(context, SaisieIdentifiantActivity.class);
                intent.putExtra("KEY_FLOW", "FLOW_FORGET_PASSWORD");
                intent.putExtra("FROM", "LOGIN_PAGE");
                activity.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    public static void openGestionBbox(Context context) {
        BboxNavigation.openDashboard(context);
    }

    public static void openJDD(Context context) {
        if (context != null) {
            try {
                Intent intentJDD = new Intent(context, ChooseActivityJDD.class);
                context.startActivity(intentJDD);
            } catch (Exception e) {
            }
        }
    }

    public static void openToken(Context context, Intent intentFirstActivity, Class<?> tokenClass) {
        if (context != null) {
            try {
                final EcmActionBarActivity activity = (EcmActionBarActivity) context;
                String str = intentFirstActivity.getDataString();
                String[] tokenSplitted = str.split("/");
                String banc = tokenSplitted[3];
                String params1 = tokenSplitted[4];
                String params2 = tokenSplitted[5];
                String params3 = tokenSplitted[6];

                Intent tokenIntent = new Intent(activity, tokenClass);

                // The login key is checked first. If neither key is present, typeConnexionDeepLink
                // is not set.
                if (intentFirstActivity.getDataString().contains(DeepLinkUtilsKt.getKEY_DEEPLINK_LOGIN_CONNEXION())) {
                    tokenIntent.putExtra("typeConnexionDeepLink", "login");
                } else if (intentFirstActivity.getDataString().contains(DeepLinkUtilsKt.getKEY_DEEPLINK_TOKEN_CONNEXION())) {
                    tokenIntent.putExtra("typeConnexionDeepLink", "token");
                }
                tokenIntent.putExtra("banc", banc);
                tokenIntent.putExtra("params1", params1);
                tokenIntent.putExtra("params2", params2);
                tokenIntent.putExtra("params3", params3);
                activity.startActivity(tokenIntent);
                activity.finish();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Starts FirstActivity and finishes the caller, which must be an EcmActionBarActivity.
     */
    public static void openTutoPage(Context context, Intent intentFirstActivity) {
        if (context != null) {
            try {
                Activity activity = (EcmActionBarActivity) context;
                Intent intent = new Intent(activity, FirstActivity.class);
                activity.startActivity(intent);
                activity.finish();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Unlike the overload that takes an intent, this one passes no deep-link extras and finishes
     * any EcmActionBarActivity caller.
     */
    public static void openConnectPage(Context context) {
        if (context != null) {
            try {
                Activity activity = (EcmActionBarActivity) context;
                activity.startActivity(new Intent(activity, EcmLoginActivity.class));
                activity.finish();
            } catch (Exception e) {
            }
        }
    }
}
