/*
 * Holds a mandate response in which only the actions part carries data: a sign action with method,
 * type, status and a list of mandates to sign, each with an account number, a signature context
 * and an action. The link and order parts declare no fields.
 */
package fr.allano.a360dataloader.objetjson;

import java.io.Serializable;
import java.util.List;

public class Mandat implements Serializable {

    public _Links_Mondat _links;

    public _Commande_Mondat commande;
    public _Actions_Mondat _actions;

    public class _Links_Mondat implements Serializable {
    }

    public class _Commande_Mondat implements Serializable {
    }

    public class _Actions_Mondat implements Serializable {
        public _Actions_Mondat_SignerMandat signerMandat;
    }

    public class _Actions_Mondat_SignerMandat implements Serializable {
        public List<_Actions_Mondat_SignerMandat_MandatASigner> mandatsASigner;

        public String method;
        public String type;
        public String statut;
    }

    public class _Actions_Mondat_SignerMandat_MandatASigner implements Serializable {
        public String noCompte;
        public String contexteSignature;
        public String action;
    }
}
