/*
 * Event object pairing an app loading state (offline, vital or non-vital load error, or loaded)
 * with a screen id, for views to refresh.
 */
package fr.allano.a360dataloader;

public class RefreshViewsEvent {

    public static enum StateApp{
        HORS_CONNEXION,
        ERROR_LOADING_VITAL_RES,
        ERROR_LOADING_NON_VITAL_RES,
        LOADING_OK};

    public StateApp state;
    public int idEcran;

    public RefreshViewsEvent(String message, StateApp state, int idEcran) {
        super();
        this.state = state;
        this.idEcran = idEcran;
    }
}
