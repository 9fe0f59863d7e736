package fr.allano.a360dataloader.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The phone's connection to the internet.
 */
public class NetworkUtils {

    /**
     * Etat de la connexion du téléphone à internet
     * - CONNECTED_WIFI : Connecté au WIFI
     * - CONNECTED_MOBILE : Connecté au réseau mobile
     * - DISCONNECTED : Déconnecté
     */
    public enum State {
        /**
         * The declaration order defines ordinal(); reordering changes ordinal-based comparisons.
         */
        CONNECTED_WIFI,
        CONNECTED_MOBILE,
        DISCONNECTED
    }

    /**
     * Résultat d'un scan
     * - SCAN_SUCCESS : Scan effectué avec succès
     * - SCAN_FAILED : Scan effectué en erreur
     */
    public enum StatConnection {
        /**
         * The declaration order defines ordinal() and the compareTo results.
         */
        SCAN_SUCCESS,
        SCAN_FAILED
    }

    public static State getNetworkState(Context context) {
        ConnectivityManager manager = context != null ? (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE) : null;
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return State.DISCONNECTED;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? State.CONNECTED_WIFI : State.CONNECTED_MOBILE;
    }
}
