/*
 * Holds a person record: identity and birth fields, a legal representative, a VIP flag, access
 * accounts and a _links block of HRef entries. One helper reads the consent monitoring link out of
 * that block.
 */
package fr.allano.a360dataloader.objetjson;

import java.io.Serializable;
import java.util.ArrayList;

public class Personnes implements Serializable {

    public String id;
    public String nom;
    public String prenom;
    public String civilite;
    public String type;
    public RepresentantLegale representantLegal;
    public _Links_Personnes _links;
    public Boolean vip;
    public String dateNaissance;
    public String departementNaissance;
    public String codeDepartementNaissance;
    public ArrayList<String> comptesAcces;

    /**
     * Returns the href of the consentementsMonitoringData link. It returns null when _links or
     * that link is absent, and also when the link is present but its href is null.
     */
    public String getConsentMonitoringDataLink(){
        if(_links != null){
            if(_links.consentementsMonitoringData != null){
                return _links.consentementsMonitoringData.href;
            }else{
                return null;
            }
        }else {
            return null;
        }
    }

    /**
     * Declared as non-static inner classes, so each instance is tied to an enclosing Personnes
     * object.
     */
    public class RepresentantLegale implements Serializable{
        public String nom;
        public String prenom;
        public String civilite;
        public String dateNaissance;
    }
    /**
     * Only consentementsMonitoringData is read by this class; no other link is accessed here.
     */
    public class _Links_Personnes implements Serializable {
        public Self self;
        public HRef coordonneesContact;
        public HRef preferencesContact;
        public HRef documentsContractuels;
        public HRef lignes;
        public HRef mieuxVousConnaitre;
        public HRef commandesCommerciales;
        public HRef commandesGestion;
        public HRef situationFinanciere;
        public HRef assurances;
        public HRef factures;
        public HRef facturesImpayees;
        public HRef contratsSignes;
        public HRef contratsUtilises;
        public HRef commandes;
        public HRef adressesFacturation;
        public HRef comptesFacturation;
        public HRef loginsPossibles;
        public HRef rechercherDemandes;
        public HRef consentementsMonitoringData;

    }
}
