/*
 * Unpaid-invoice data grouped per billing account: each account carries litigation, unpaid and
 * moratorium balances, a banner case string, a demanderPaiement action descriptor and its payment
 * objects. Each payment object gives initial and open amounts, payment deadline, billing date,
 * nature, state, payment mode and status. All nested classes are inner, non-static classes, so
 * building one by hand needs an enclosing FacturesImpayees, and Java serialization of one also
 * writes that enclosing instance.
 */
package fr.allano.a360dataloader.objetjson;

import java.io.Serializable;
import java.util.List;

public class FacturesImpayees implements Serializable {
    public List<ComptesFacturationPaiementImpaye> comptesFacturation;

    public class FacturesImpayeesObjetsPaiement implements Serializable {
        public String id;
        /**
         * Facture and USAGE are plain String fields; this Facture does not hold a Facture object.
         */
        public String Facture;
        public String USAGE;
        public String statut;
        public String type;
        public float montantInitial;
        public float montantOuvert;
        public String dateLimitePaiement;
        public String dateFacturation;
        /**
         * Primitive boolean, so it reads false when never assigned.
         */
        public boolean commandeEncours;
        public String nature;
        public String etat;
        public String modePaiement;
        public FacturesImpayeesObjetsPaiement_links _links;
    }

    public class FacturesImpayeesObjetsPaiement_links implements Serializable {
    }

    public class ComptesFacturationPaiementImpaye implements Serializable {
        public String id;
        public float soldeLitige;
        public float soldeImpaye;
        public float soldeMoratoire;
        public ComptesFacturationPaiementImpaye_actions _actions;
        public String casBandeau;
        public List<FacturesImpayeesObjetsPaiement> objetsPaiement;

        /**
         * The getter and setter read and write the same public field, so both routes change the
         * one value.
         */
        public String getCasBandeau() {
            return casBandeau;
        }

        public void setCasBandeau(String casBandeau) {
            this.casBandeau = casBandeau;
        }
    }

    public class ComptesFacturationPaiementImpaye_actions implements Serializable {
        public ComptesFacturationPaiementImpaye_actions_demanderPaiement demanderPaiement;
    }

    public class ComptesFacturationPaiementImpaye_actions_demanderPaiement implements Serializable {
        public String action;
        public String type;
        public String method;
    }
}
