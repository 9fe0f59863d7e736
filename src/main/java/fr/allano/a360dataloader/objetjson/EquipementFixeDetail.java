/*
 * Detail of one fixed equipment item: MAC addresses with their types, EAN code, hand-over date,
 * brand, model, serial number and type, plus contract and self links.
 */
package fr.allano.a360dataloader.objetjson;

import java.util.ArrayList;

public class EquipementFixeDetail {
    public Link_Fixe _links;
    public ArrayList<MacAddress> adressesMac;
    public String codeEan;
    public String dateRemise;
    public String marque;
    public String modele;
    public String numeroSerie;
    public String type;

    public class Link_Fixe {
        public HRef contrat;
        /**
         * Here self is an HRef, not the Self type used by other link classes.
         */
        public HRef self;
    }

    public class MacAddress {
        public String adresse;
        public String type;
    }

}
