/*
 * Gson model of an equipment return record: id, reason, status, the receiving store with the
 * acting login, links to return and transport slips and documents, and the available actions. Each
 * returned equipment carries its reference, its state on store reception, its overall return state
 * with a defect list, and per-component states typed by _Type_Constituant. The
 * declarerReceptionBoutique action's input lists code/label pairs in listeEtatsConstates.
 */
package fr.allano.a360dataloader.objetjson;

import java.util.ArrayList;
import java.util.List;

public class Sumo {

    public String id;
    public String motifRetour;
    public _Boutique_Restitution boutiqueRestitution;
    public String statut;
    /**
     * The field is named actions, not _actions, so under default naming it binds only to a JSON
     * key "actions".
     */
    public _Actions actions;
    public ArrayList<_Equipements> equipements;
    public _Links _links;

    public class _Boutique_Restitution {
        public String codeEnseigne;
        public String codePointVente;
        public String dateReception;
        public _Acteur acteur;
    }

    public class _Links {
        public HRef bonRetour;
        public HRef bonTransport;
        public HRef documents;
    }

    public class _Generer_Documents {
        public String action;
        public String method;
        public String type;
    }

    public class _Etat_Retour_Equipement {
        public String etatEquipementConstate;
        public ArrayList<String> defautsEquipement;
        public String description;
    }

    public class _Acteur {
        public String login;
    }

    public class _Actions {
        public _Declarer_Reception_Boutique declarerReceptionBoutique;
        public _Generer_Documents genererDocuments;
    }

    public class _Declarer_Reception_Boutique {
        public String action;
        public String method;
        public String type;
        public _Input input;
    }

    public class _Input {
        public ArrayList<_Liste_Etats_Constates> listeEtatsConstates;
    }

    public class _Liste_Etats_Constates {
        public String code;
        public String libelle;
    }

    public class _Equipements
    {
        public String reference;
        public String typeReference;
        public String typeEquipement;
        public String numeroBI;
        /**
         * The reception and return states share etatEquipementConstate and description; only the
         * return state adds defautsEquipement.
         */
        public _Etat_Reception_Boutique etatReceptionBoutique;
        public _Etat_Retour_Equipement etatRetourEquipement;
        public List<_Etat_Retour_Constituants> etatRetourConstituants;

    }

    public class _Etat_Retour_Constituants {
        public _Type_Constituant typeConstituant;
        public String etatConstate;
        public String description;
    }


    public class _Type_Constituant {
        public String code;
        /**
         * prixRevient is kept as a string, so it must be parsed before any arithmetic.
         */
        public String prixRevient;

    }

    public class _Etat_Reception_Boutique {
        public String etatEquipementConstate;
        public String description;

    }
}
