/*
 * Gson-mapped tree for a list of management orders, holding data only. The root holds `_links` and
 * `items`; each item carries a phone number, a journey type and dates, plus a list of management
 * acts. Each act holds order elements. Each element points to a contract reference, a cancel
 * action and a return file, which lists equipment with its return terms and a link to the return
 * details. The @SerializedName on actesGestion names the same key as the field, so it leaves the
 * mapping unchanged.
 */
package fr.allano.a360dataloader.objetjson;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CommandesGestion implements Serializable {


    /**
     * This type has no fields, so Gson drops whatever the `_links` JSON object holds when reading
     * it.
     */
    public class _Link_CommandesGestion implements Serializable {

    }

    /**
     * Dates are kept as raw strings; nothing here parses or checks their format.
     */
    public class _Items_CommandesGestion implements Serializable {
        public String noTelephone;
        public String typeParcours;
        public String dateEnregistrement;
        @SerializedName("actesGestion")
        public  List<_Items_CommandesGestion_ActesGestion> actesGestion;
        public String dateChangementStatut;
    }

    public class _Items_CommandesGestion_ActesGestion implements Serializable{
        public String causeChangementActivite;
        public String dateEffet;
        public String id;
        public String statut;
        public String type;

        public List<_Items_CommandesGestion_ElementsCommandes> elementsCommandes;

    }




    /**
     * The element's contractual reference, cancel action and return file are each a single nested
     * object, not a list.
     */
    public class _Items_CommandesGestion_ElementsCommandes implements Serializable
    {

        /**
         * annuler is read as a plain string; it is the only content of the element's `_actions`
         * object.
         */
        public _Items_CommandesGestion_ElementsCommandes_actions _actions;
        public String dateEffet;
        public _Items_CommandesGestion_ElementsCommandes_Contrat_Services contratServices;
        public _Items_CommandesGestion_ElementsCommandes_Dossier_Retour dossierRetour;

    }

    public class _Items_CommandesGestion_ElementsCommandes_actions implements Serializable{
        public String annuler;
    }
    public class _Items_CommandesGestion_ElementsCommandes_Contrat_Services implements Serializable{
        public String noReference;
    }
    public class _Items_CommandesGestion_ElementsCommandes_Dossier_Retour implements Serializable{
        public _Items_CommandesGestion_ElementsCommandes_Dossier_Retour_Link _links;
        public List<_Items_CommandesGestion_ElementsCommandes_Dossier_Retour_Equipements> equipements;
    }
    /**
     * An equipment item can carry several return terms, one per entry in modalitesRetour.
     */
    public class _Items_CommandesGestion_ElementsCommandes_Dossier_Retour_Equipements implements Serializable{
        public List<_Items_CommandesGestion_ElementsCommandes_Dossier_Retour_Equipements_Modalites_Retour> modalitesRetour;
        public String reference;
        public String typeEquipement;
        public String typeReference;
    }
    /**
     * The amounts are doubles and the delay is a long, so a missing key reads as 0, which cannot
     * be told apart from a real zero.
     */
    public class _Items_CommandesGestion_ElementsCommandes_Dossier_Retour_Equipements_Modalites_Retour implements Serializable{
        public long delaiApplication;
        public double montantIndicatifHT;
        public double montantIndicatifTTC;
        public String nature;
    }
    public class _Items_CommandesGestion_ElementsCommandes_Dossier_Retour_Link implements Serializable{
        /**
         * The JSON key read here is detailsRetour; its href is the only data kept from the return
         * file's links.
         */
        public _Items_CommandesGestion_ElementsCommandes_Dossier_Retour_Link_dossierRetour detailsRetour;
    }
    public class  _Items_CommandesGestion_ElementsCommandes_Dossier_Retour_Link_dossierRetour implements Serializable{
        public String href;
    }

    public _Link_CommandesGestion _links;
    public List<_Items_CommandesGestion> items;
}
