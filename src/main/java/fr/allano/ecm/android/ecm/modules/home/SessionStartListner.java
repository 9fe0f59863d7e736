package fr.allano.ecm.android.ecm.modules.home;

/**
 * la classe initialise les booleens à TRUE à chqaue demarage de l'appli. Extreremnnt importantes pour determiner a quel moment il faut
 * re-appler un webservice ou pas.
 * Tous les booleens initialieses sur cette classe au debut concernent le lancement de l'appli
 * 1- Bandeau : 1ere utilisation de service Results
 * 2- Raccourous
 * 3- A rajouter
 */

public class SessionStartListner {

    private boolean hasStartSession = false;
    private boolean ifInvokeRaccourcisWebServiceInSession = true;

    private static SessionStartListner INSTANCE;

    public static SessionStartListner getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SessionStartListner();
        }
        return INSTANCE;
    }


    /**
     * Always returns true and only sets the field.
     */
    public boolean hasStartSession() {
        this.hasStartSession = true;
        return true;
    }

    //Pour Raccourcis

    public void doNotCallSearchBarRaccourcisWs() {
        this.ifInvokeRaccourcisWebServiceInSession = false;

    }

    public boolean firstInvokeSearchBarRaccourcisWs() {
        return ifInvokeRaccourcisWebServiceInSession;

    }
}
