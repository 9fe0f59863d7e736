package fr.allano.ecm.android.ecm.modules.storeLocator.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import fr.allano.a360dataloader.utils.EcmLog;

/**
 * Maps the app's permission types to Android permission strings and request codes, so callers need
 * not handle the API 23 runtime permission split themselves.
 */
public class PermissionManager {
    public enum ManifestPermissionManaged {
        ACCESS_FINE_LOCATION, CALL_PHONE, PROCESS_OUTGOING_CALLS, WRITE_ACCESS_STORAGE, C2DM_RECEIVE,
        READ_ACCESS_STORAGE,
    }

    /**
     * Log
     */
    private static String TAG = PermissionManager.class.getSimpleName();

    /**
     * Vérifi si la permission est disponible
     *
     * @param activity       Activitité en cours
     * @param typePermission Permission demandé par l'appelant.
     * @return true si la permisison est disponible, false sinon
     */
    public static boolean checkPermission(Activity activity, ManifestPermissionManaged typePermission) {
        EcmLog.d(TAG, "checkPermission Start avec activity:" + activity.getLocalClassName() + " typePermission:"
                + typePermission.toString());
        // The application context is enough here because checking needs no UI; the activity is
        // used only for the log line.
        return checkPermission(activity.getApplicationContext(), typePermission);
    }

    /**
     * Vérifi si la permission est disponible
     *
     * @param context        Contexte en cours
     * @param typePermission Permission demandé par l'appelant.
     * @return true si la permisison est disponible, false sinon
     */
    public static boolean checkPermission(Context context, ManifestPermissionManaged typePermission) {
        EcmLog.d(TAG, "checkPermission Start de typePermission:" + typePermission.toString());

        boolean retour = false;
        // Avant API23 (Android 6)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            retour = true;
            if (typePermission == ManifestPermissionManaged.ACCESS_FINE_LOCATION) {
                final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    retour = false;
                }
            }
        } else {
            // Both a denied permission and one never asked for give false here.
            if (context.checkSelfPermission(getPermissionString(typePermission)) == PackageManager.PERMISSION_GRANTED) {
                retour = true;
            }
        }
        EcmLog.d(TAG, "checkPermission retour=" + retour);
        return retour;
    }

    /**
     * Permet de demander la permission à l'utilisateur avec procédure
     * d'autorisation spécifique à partir de l' API 23.
     *
     * @param activity       Activité appelante
     * @param typePermission TypePermission
     * @param force          Si true affiche la permission popup
     * @return false si une explication doit d'abord être montrée à l'utilisateur, true sinon.
     */
    public static boolean AskPermissionToUser(Activity activity, ManifestPermissionManaged typePermission, boolean force) {
        EcmLog.d(TAG, "AskPermissionToUser Start avec activity:" + activity.getLocalClassName() + " typePermission:"
                + typePermission.toString()
                + " forced:" + force);

        // A false result means nothing was requested. The caller is expected to show its
        // explanation first, then call again with force set to true.
        boolean retour;
        // Avant API23 (Android 6)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            retour = true;
            if (typePermission == ManifestPermissionManaged.ACCESS_FINE_LOCATION) {
                activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        } else {
            // Setting force skips the rationale check and always reaches the system dialog.
            if (force) {
                requestPermissions(activity, typePermission);
                retour = true;
            } else if (activity.shouldShowRequestPermissionRationale(getPermissionString(typePermission))) {
                // On ne die rien de plus, l'utilisateur n'a pas encore donné la permission
                retour = false;
            } else {
                // On est avec Android 6 et la permission on doit la demander
                requestPermissions(activity, typePermission);
                retour = true;
            }
        }

        EcmLog.d(TAG, "AskPermissionToUser retour=" + retour);
        return retour;
    }

    /**
     * Permet de demander la permission à l'utilisateur avec procédure
     * d'autorisation spécifique à partir de l' API 23.
     *
     * @param activity       Activité appelante
     * @param typePermission TypePermission
     */
    public static void AskPermissionToUser(Activity activity, ManifestPermissionManaged typePermission) {
        AskPermissionToUser(activity, typePermission, false);
    }

    /**
     * retourne le string de permission correspondant au typePermission
     *
     * @param typePermission Permission Managé
     * @return la chaine de caractère correspondante
     */
    private static String getPermissionString(ManifestPermissionManaged typePermission) {
        // Every enum value has a case, so the empty string is never returned today. A new enum
        // value without a case here would yield an empty permission string.
        String strPermission = "";
        switch (typePermission) {
            case ACCESS_FINE_LOCATION:
                strPermission = Manifest.permission.ACCESS_FINE_LOCATION;
                break;
            case CALL_PHONE:
                strPermission = Manifest.permission.CALL_PHONE;
                break;
            case WRITE_ACCESS_STORAGE:
                strPermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                break;
            case READ_ACCESS_STORAGE:
                strPermission = Manifest.permission.READ_EXTERNAL_STORAGE;
                break;
            case PROCESS_OUTGOING_CALLS:
                strPermission = Manifest.permission.PROCESS_OUTGOING_CALLS;
                break;
            case C2DM_RECEIVE:
                strPermission = "com.google.android.c2dm.permission.RECEIVE";
                break;
        }
        return strPermission;
    }

    /**
     * Lance la demande de permission à partir de l'API 23.
     *
     * @param activity       Activité en cours d'exécution
     * @param typePermission Typre de permission demandé
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static void requestPermissions(Activity activity, ManifestPermissionManaged typePermission) {
        // These request codes, 1 to 5, are the ones onRequestPermissionsResult compares against.
        // Changing one on either side makes the result read as denied.
        switch (typePermission) {
            case ACCESS_FINE_LOCATION:
                activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                break;
            case CALL_PHONE:
                activity.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 2);
                break;
            case WRITE_ACCESS_STORAGE:
                activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
                break;
            case READ_ACCESS_STORAGE:
                activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                break;
            case PROCESS_OUTGOING_CALLS:
                activity.requestPermissions(new String[]{Manifest.permission.PROCESS_OUTGOING_CALLS}, 3);
                break;
        }
    }


    /**
     * Si la permission a été acceptée pour le type de permission
     *
     * @param typePermission Permission demandée par l'appelant
     * @param requestCode    Code de la demande de permission
     * @param permissions    Tableau des permissions
     * @param grantResults   Tableau des résultats de la demande de permissions
     * @return true si la permission a été accordée, false sinon
     */
    public static boolean onRequestPermissionsResult(ManifestPermissionManaged typePermission,
                                                     int requestCode,
                                                     String[] permissions,
                                                     int[] grantResults) {

        EcmLog.d(TAG, "onRequestPermissionsResult Start avec typePermission:" + typePermission.toString());

        boolean retour = false;

        // Each request carries a single permission, so only the first grant result is read. An
        // empty array, which Android passes when the request is interrupted, counts as denied. The
        // typePermission passed in must be the one that was requested, since a request code that
        // does not match its case gives false.
        switch (typePermission) {
            case ACCESS_FINE_LOCATION:
                if (requestCode == 1) {
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        retour = true;
                    }
                }
                break;
            case CALL_PHONE:
                if (requestCode == 2) {
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        retour = true;
                    }
                }
                break;
            case PROCESS_OUTGOING_CALLS:
                if (requestCode == 3) {
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        retour = true;
                    }
                }
                break;
            case WRITE_ACCESS_STORAGE:
                if (requestCode == 4) {
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        retour = true;
                    }
                }
                break;
            case READ_ACCESS_STORAGE:
                if (requestCode == 5) {
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        retour = true;
                    }
                }
                break;

        }
        EcmLog.d(TAG, "onRequestPermissionsResult retour=" + retour);
        return retour;
    }
}
