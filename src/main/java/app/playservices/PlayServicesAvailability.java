package app.playservices;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Consulta el estado de disponibilidad de Google Play Services.
 * Aísla el uso directo de GoogleApiAvailability.
 */
public abstract class PlayServicesAvailability {

    /**
     * Obtiene el estado de disponibilidad de Google Play Services para el dispositivo.
     *
     * @param context Contexto de aplicación
     * @return código de estado (GooglePlayServices*)
     */
    public static int getPlayServicesStatus(Context context) {
        // Returns a GoogleApiAvailability status code. Call this only after PlayServicesDetector
        // confirms the library is present, as resolveAvailability does.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }

    /**
     * Verifica si el código de error puede resolverse por el usuario.
     *
     * @param code código de estado devuelto por getPlayServicesStatus
     * @return true si el código es resolvible por el usuario
     */
    public static boolean isErrorResolvable(int code) {
        // Only meaningful for a non-success code returned by getPlayServicesStatus.
        return GoogleApiAvailability.getInstance().isUserResolvableError(code);
    }
}
