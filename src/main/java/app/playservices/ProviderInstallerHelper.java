package app.playservices;

import android.content.Context;

/**
 * Instala el proveedor de seguridad de Google Play Services si la librería está disponible.
 */
public abstract class ProviderInstallerHelper {

    /**
     * Null until the first check; after that it holds the answer for the life of the process.
     */
    private static Boolean cachedProviderInstaller = null;

    /**
     * Instala el proveedor de seguridad si la librería está disponible.
     *
     * @param context Contexto de aplicación
     * @return 0 si éxito, 1 si reparable por usuario, 2 si error permanente
     *         o si la librería no está disponible
     */
    public static int installProviderIfNeeded(Context context) {
        // A missing library returns 2, the same code as a permanent error, so callers cannot tell
        // the two cases apart.
        if (!isProviderInstallerPresent()) {
            return 2;
        }
        return ProviderInstallerCompat.installProvider(context);
    }

    /**
     * Comprueba si ProviderInstaller está disponible.
     */
    private static boolean isProviderInstallerPresent() {
        if (cachedProviderInstaller == null) {
            // Without the Play Services library the provider installer cannot be there either, so
            // the class probe is skipped.
            if (!PlayServicesDetector.isPlayServicesPresent()) {
                cachedProviderInstaller = false;
            } else {
                try {
                    Class.forName("com.google.android.gms.security.ProviderInstaller");
                    cachedProviderInstaller = true;
                } catch (ClassNotFoundException ex) {
                    cachedProviderInstaller = false;
                }
            }
        }
        return cachedProviderInstaller;
    }
}
