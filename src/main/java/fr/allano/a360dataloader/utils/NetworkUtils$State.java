package fr.allano.a360dataloader.utils;

/**
 * Etat de la connexion du téléphone à internet
 * - CONNECTED_WIFI : Connecté au WIFI
 * - CONNECTED_MOBILE : Connecté au réseau mobile
 * - DISCONNECTED : Déconnecté
 */
public enum NetworkUtils$State {
    /**
     * The declaration order defines ordinal(); reordering changes ordinal-based comparisons.
     */
    CONNECTED_WIFI,
    CONNECTED_MOBILE,
    DISCONNECTED
}
