package fr.allano.ecm.android.ecm.modules.storeLocator;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

// ### PERMISSION CHECK ####

/**
 * 
 * PermissionManager.
 * 
 */
public class PermissionManager {

	private static String TAG = PermissionManager.class.getSimpleName();

	/**
	 * Verifie si lutilisateur a accepté la permission ManifestePermission géré dans le manifest
	 * Appeller cette methode dans la classe activityS
	 * 
	 * @param activity, utilisée pour son contexte applicatif
	 * @param typePermission pour la permission à demander
	 * @return Vrai si permission, sinon false
	 */
	public static boolean checkPermission(Activity activity, ManifestPermissionManaged typePermission) {
		Log.d(TAG, "checkPermission Start avec activity:" + activity.getLocalClassName() + " typePermission:" + typePermission.toString());
		// Delegates using the application context. The activity is only used for the log.
		return checkPermission(activity.getApplicationContext(), typePermission);
	}

	
	/**
	 * Verifie si l'utilisateur a accepté la permission ManifestePermission géré dans le manifest
	 * Avant l'API 23, pour la localisation, verifie que le GPS est actif
	 * 
	 *@param context, pour acceder au packMgr
	 *@param typePermission pour la permission à demander
	 *@return Vrai si permission, sinon false
	 */
	public static boolean checkPermission(Context context, ManifestPermissionManaged typePermission) {
		Log.d(TAG, "checkPermission Start de typePermission:" + typePermission.toString());

		// From API 23 on, retour becomes true only when checkSelfPermission reports
		// PERMISSION_GRANTED.
		boolean retour = false;
		
		// Pour API less than 23 
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			// Before API 23 there are no runtime grants. Location counts as granted only if the
			// GPS provider is on, and every other type counts as granted.
			switch (typePermission) {
			case ACCESS_FINE_LOCATION:
				// Provider obligatoire
				LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
				retour = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
				break;
				default:
					retour = true;
			}
		}
		
		// Pour API sup or Equal 23
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Super classe commune
			if (context.checkSelfPermission(getPermissionString(typePermission) ) == PackageManager.PERMISSION_GRANTED) {
				retour=true;
			}
		}
		
		Log.d(TAG, "checkPermission retour=" + retour);
		return retour;
	}

	/**
	 * Verifie avec l'activité si lutilisateur a accepté la permission ManifestePermission géré dans le manifest
	 * Cette méthode appelle systématiquement la demande si forceDemande et si l'utilisateur ne l'a pas refusé.
	 * Sinon retourn la valeur donné par l'utilisateur
	 * Une demande peu intervenir mais dans ce cas cette methode ne peux pas donner le résultat
	 * Appeller cette methode dans la classe activityS
	 * 
	 *@param activity, pour call shouldShowRequestPermissionRationale si necessaire
	 *@param typePermission pour la permission à demander
	 *@param forceDemande, si true demande systématiquement.
	 *@return Vrai si permission, sinon false
	 */
	public static boolean AskPermissionToUser(Activity activity, ManifestPermissionManaged typePermission, boolean forceDemande) {
		Log.d(TAG, "AskPermissionToUser Start avec activity:" + activity.getLocalClassName() + " typePermission:" + typePermission.toString() + " forced:" + forceDemande);
				
		// Si API a moins de 23 et que c'est la demande de localisation alors lancer l'activité des parametre
		if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M) && typePermission == ManifestPermissionManaged.ACCESS_FINE_LOCATION) {
			// Opens the location settings screen. The outcome is not known here, and since
			// pasDeDemande stays false this call returns true.
			activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
		}

		// Pour API sup or Equal 23
		boolean pasDeDemande = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (forceDemande) {
				requestPermissions(activity, typePermission);
			} else {
				// A true result means the user refused before, so no request is sent and the
				// method returns false. A false result sends the request. A true return value only
				// means a request was sent or nothing was asked; the grant arrives later in
				// onRequestPermissionsResult.
				pasDeDemande = activity.shouldShowRequestPermissionRationale(getPermissionString(typePermission));
				// Cas asynchrone, le 1er appel on ne peux pas savoir
				if (!pasDeDemande) {
					requestPermissions(activity, typePermission);
				}
			}
		}

		Log.d(TAG, "AskPermissionToUser retour=" + (!pasDeDemande));
		return !pasDeDemande;
	}
	/**
	 * Permet de demander à lutilisateur de la permission, la methode appelle cette methode de permission par defaut.
	 * Utilise AskPermissionToUser(activity, typePermission, false); pour eviter le code doublon
	 *
	 *@param activity, pour call shouldShowRequestPermissionRationale si necessaire
	 *@param typePermission pour la permission à demander
	 */
	public static void AskPermissionToUser(Activity activity, ManifestPermissionManaged typePermission) {
		AskPermissionToUser(activity,  typePermission , false);
	}
	
	/**
	 * Methode à appeler dans la methode onRequestPermissionsResult de l'activité. permet d'avoir le resultat de la demande de permission
	 * 
	 * @param  typePermission pour la permission à demander
	 *@param requestCode, le code de la demande
	 *@param permissions les permissions demandées
	 *@param grantResults resultat de la demande
	 * @return Vrai si permission demandé par l'utilisateur et accordé, sinon false
	 */
	public static boolean onRequestPermissionsResult(ManifestPermissionManaged typePermission,
			int requestCode, String[] permissions, int[] grantResults) {
		Log.d(TAG, "onRequestPermissionsResult Start avec typePermission:" + typePermission.toString());

		boolean retour;
		switch (typePermission) {
		case ACCESS_FINE_LOCATION:
			// The request codes must match those used in requestPermissions: 1 location, 2 call, 3
			// outgoing calls, 4 storage. C2DM_RECEIVE always gives false. Only the first grant
			// result is read, because each request asks for a single permission.
			retour = requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
			break;
		case CALL_PHONE:
			retour = requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
			break;
		case PROCESS_OUTGOING_CALLS:
			retour = requestCode == 3 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
			break;
		case WRITE_ACCESS_STORAGE:
			retour = requestCode == 4 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
			break;
			default:
				retour = false;
		}

		Log.d(TAG, "onRequestPermissionsResult retour=" + retour);
		return retour;
	}

	/**
	 * Retourne la chaine de permission du manifest correspondant à typePermission
	 * 
	 * @param typePermission
	 * @return
	 */
	private static String getPermissionString(ManifestPermissionManaged typePermission) {
		// This stays "" for any type without a case.
		String permission = "";
		switch (typePermission) {
		case ACCESS_FINE_LOCATION:
			permission = Manifest.permission.ACCESS_FINE_LOCATION;
			break;
		case CALL_PHONE:
			permission = Manifest.permission.CALL_PHONE;
			break;
		case PROCESS_OUTGOING_CALLS:
			permission = Manifest.permission.PROCESS_OUTGOING_CALLS;
			break;
		case WRITE_ACCESS_STORAGE:
			permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
			break;
		case C2DM_RECEIVE:
			// Given as a literal string, since this permission is not a Manifest.permission
			// constant.
			permission = "com.google.android.c2dm.permission.RECEIVE";
			break;
			default:
		}

		return permission;
	}

	/**
	 * Call de la super requestPermissions
	 * 
	 * @param activity
	 * @param typePermission
	 */
	@TargetApi(23)
	private static void requestPermissions(Activity activity, ManifestPermissionManaged typePermission) {
		// C2DM_RECEIVE falls to the default case and is never requested.
		switch (typePermission) {
		case ACCESS_FINE_LOCATION:
			activity.requestPermissions(new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, 1);
			break;
		case CALL_PHONE:
			activity.requestPermissions(new String[] { Manifest.permission.CALL_PHONE }, 2);
			break;
		case PROCESS_OUTGOING_CALLS:
			activity.requestPermissions(new String[] { Manifest.permission.PROCESS_OUTGOING_CALLS }, 3);
			break;
		case WRITE_ACCESS_STORAGE:
			activity.requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 4);
			break;
			default:
		}
	}


	/**
	 * 
	 * ManifestPermissionManaged.
	 * 
	 */
	public enum ManifestPermissionManaged {
		/**
		 * ACCESS_FINE_LOCATION.
		 */
		ACCESS_FINE_LOCATION,
		
		/**
		 * CALL_PHONE.
		 */
		CALL_PHONE,
		
		/**
		 * PROCESS_OUTGOING_CALLS.
		 */
		PROCESS_OUTGOING_CALLS,
		
		/**
		 * WRITE_ACCESS_STORAGE.
		 */
		WRITE_ACCESS_STORAGE,
		
		/**
		 * C2DM_RECEIVE.
		 */
		C2DM_RECEIVE
	}
}
