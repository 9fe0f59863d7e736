package fr.allano.ecm.android.ecm.modules.uberisation;

/**
 * Callbacks for uberisation screens: one closes the waiting loader, the other shows an API error
 * message.
 */
public interface ILisnterUberisation {

    /**
     * Hide le dialog loader
     */
    void hideDialogWating(String error_message);

    /**
     * Fonction global d'affichage errer API Uberisation
     *
     * @param error message erreur
     */
    void errorUberisation(String error);
}
