package app.playservices;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Detecta la disponibilidad de Google Play Services y de Google Play Store.
 */
public abstract class PlayServicesDetector {

    /**
     * Both caches stay null until first use, then keep their first answer for the life of the
     * process.
     */
    private static Boolean cachedPlayServicesPresent = null;
    private static Boolean cachedPlayStoreInstalled = null;

    /**
     * Obtiene el estado de disponibilidad de los Google Play Services del dispositivo.
     *
     * @param context Contexto de aplicación
     * @return Si éxito, el código de estado GooglePlayServices devuelto por
     * GoogleApiAvailability.isGooglePlayServicesAvailable. De otro modo, -1
     */
    public static int resolveAvailability(Context context) {
        // -1 means the library is absent; in that case GoogleApiAvailability is never touched.
        return isPlayServicesPresent() ? PlayServicesAvailability.getPlayServicesStatus(context) : -1;
    }

    /**
     * Comprueba si la librería Google Play Services está disponible.
     * <p>
     * Nota: No indica la accesibilidad momentánea de los servicios! Sólo confirma
     * la existencia de las clases de la librería en la aplicación.
     *
     * @return Verdadero si la librería de Google Play Services está incluida en la aplicación.
     */
    public static boolean isPlayServicesPresent() {
        if (cachedPlayServicesPresent == null) {
            try {
                Class.forName("com.google.android.gms.common.GooglePlayServicesUtil");
                cachedPlayServicesPresent = true;
            } catch (ClassNotFoundException ex) {
                cachedPlayServicesPresent = false;
            }
        }
        return cachedPlayServicesPresent;
    }

    /**
     * Verifica si el componente de Google Play Store es accesible en el dispositivo.
     *
     * @param context Contexto de la aplicación
     */
    public static boolean isPlayStoreInstalled(Context context) {
        if (cachedPlayStoreInstalled == null) {
            // Either package name counts as the store. Because the result is cached, installing or
            // removing the store later is not noticed.
            cachedPlayStoreInstalled = isPackageInstalled(context, "com.android.vending") ||
                    isPackageInstalled(context, "com.google.market");
        }
        return cachedPlayStoreInstalled;
    }

    private static boolean isPackageInstalled(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // Flags 0 ask for no extra data, since only existence matters. NameNotFoundException
            // means the package is absent.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }
}
