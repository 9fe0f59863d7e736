/*
 * Generic event carrier pairing a Keys value, which identifies the event, with an optional payload
 * of type T and a billing account identifier string. All three fields can be changed through
 * setters, so one instance can be reused or re-tagged after creation.
 */
package fr.allano.a360dataloader.amazon.utils;

/**
 * Classe qui contient les données d'un evenement
 *
 */
public class EventData<T> {

    private T object;
    private Keys key;
    private String idCompteFacturation;

    public EventData(Keys key, T object, String idCompteFacturation) {
        this.object = object;
        this.key = key;
        this.idCompteFacturation = idCompteFacturation;
    }

    public String getIdCompteFacturation() {
        return idCompteFacturation;
    }

    public Keys getKey() {
        return key;
    }

    public T getObject() {
        return object;
    }

    public void setIdCompteFacturation(String idCompteFacturation) {
        this.idCompteFacturation = idCompteFacturation;
    }

    public void setKey(Keys key) {
        this.key = key;
    }

    public void setObject(T object) {
        this.object = object;
    }

    /**
     * Key-only constructor for events with no payload; object and idCompteFacturation stay null
     * until set.
     */
    public EventData(Keys key) {
        this.key = key;
    }

    /**
     * Event identifiers; the payload type sent with each key is not fixed here, so sender and
     * receiver must agree on T for each key.
     */
    public enum Keys {

        QUALIFICATION_CENTRE_INTERET,
        QUALIFICATION_CENTRE_INTERET_Selected,
        QUALIFICATION_BOUTON_NON,
        QUALIFICATION_MEMBRE_FOYER,

        FACTURE_MEDOC,
        FACTURE_MANUELLE,
        FACTURE_MENSUELLE,
        LOADING_FACTURE_FINISHED,
        LOADING_FACTURE_FAILED,
        LOADING_FACTURE_UNITAIRE_FINISHED,
        LOADING_FACTURE_UNITAIRE_FAILED,
        LOADING_MORATOIRE_FAILED,
        LOADING_MORATOIRE_SUCCESS,
        LOADING_IS_ERROR_TRUE,
        LOADING_EDP_FAILED,
        LOADING_EDP_SUCCESS,
        IMPAYE_PAR_COMPTE_FACTURATION,


        ELIGIBILITE_FIBRE,


        HISTORIQUEPAIEMENT
    }
}
