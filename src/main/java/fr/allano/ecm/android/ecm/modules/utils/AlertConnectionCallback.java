package fr.allano.ecm.android.ecm.modules.utils;

/**
 * Callback de la popup d'erreur de connexion
 */
public interface AlertConnectionCallback {
    /**
     * Appelée losrque la popup est dismiss
     */
    void onAlertDismiss();

    /**
     * Appelée losrse que l'utilisateur redirige dans les reglages
     */
    void onSettingsOpened();
}
