/*
 * Holds a buyer's orders as a tree: each order has its dates, phone number and flow type plus a
 * list of management acts. Each act holds order elements with effect date and delay, contract
 * reference and fees, a cancel action, and a return file. The return file lists equipment with its
 * return terms and indicative amounts. Every nested class is non-static, so each instance belongs
 * to an enclosing Commandes.
 */
package fr.allano.a360dataloader.objetjson;

import java.util.ArrayList;

public class Commandes {

    public _Link_Commande _links;
    public ArrayList<_Items_Commande> items;

    public class _Link_Commande{
        public HRef acheteur;
    }

    public class _Items_Commande{
        public String dateChangementStatut;
        public String dateEnregistrement;
        public String noTelephone;
        public String typeParcours;
        public ArrayList<_Actes_Gestion> actesGestion;
    }

    public class _Actes_Gestion{
        public String dateEffet;
        public String statut;
        public String type;
        public ArrayList<_Elements_Commandes> elementsCommandes;

    }

    /**
     * contratServices, _actions, dossierRetour and _links stay null when the JSON lacks them, so
     * callers must check before walking further.
     */
    public class _Elements_Commandes{
        public String dateEffet;
        public long delaiEffet;
        public _Contrat_Services contratServices;
        public _Actions _actions;
        public _Dossier_Retour dossierRetour;
        public _Link_Detail_Retour _links;
    }

    public class _Actions{
        public String annuler;
    }

    public class _Link_Detail_Retour{
        public HRef detailsRetour;
    }

    public class _Dossier_Retour{
        public _Link_Dossier_Retour _links;
        public ArrayList<_Equipements> equipements;
    }

    public class _Equipements{
        public String reference;
        public String typeReference;
        public String typeEquipement;
        public ArrayList<_Modalites_Retour> modalitesRetour;
    }

    /**
     * Gives both amounts excluding and including tax, plus a nature and an application delay
     * stored as a long.
     */
    public class _Modalites_Retour{
        public double montantIndicatifHT;
        public double montantIndicatifTTC;
        public String nature;
        public long delaiApplication;
    }

    public class _Link_Dossier_Retour{
        public HRef detailsRetour;
    }

    public class _Contrat_Services{
        public String noReference;
        public ArrayList<_Frais> frais;
    }

    /**
     * The amount is kept as text, so it has to be parsed before any arithmetic; motifsExclusion
     * lists the reasons given as strings.
     */
    public class _Frais{
        public String montant;
        public String type;
        public ArrayList<String> motifsExclusion;
    }
}
