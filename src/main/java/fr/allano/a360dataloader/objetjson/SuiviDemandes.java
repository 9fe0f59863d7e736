/*
 * Gson model of a request list: an int return code and the requests grouped into three lists,
 * en_cours, en_echec_ann and clos. Snake_case field names serve directly as JSON keys under
 * default naming.
 */
package fr.allano.a360dataloader.objetjson;

import java.util.List;

public class SuiviDemandes {

    public int code_retour;
    public Data_Demandes data;

    public class Data_Demandes {

        public List<Demande> en_cours;
        public List<Demande> en_echec_ann;
        public List<Demande> clos;

    }

    /**
     * Both dates are ints, not strings, so they must be numbers in the JSON; num_lignes lists the
     * line numbers as strings.
     */
    public static class Demande {

        public int id;
        public int date_demande;
        public int date_derniere_action;
        public String libelle;
        public String canal;
        public String detail;
        public List<String> num_lignes;
    }


}
