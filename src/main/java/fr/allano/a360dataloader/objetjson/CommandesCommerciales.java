/*
 * Holds commercial orders as a list of items. Each item has an id and offers bought, each offer
 * holds order elements with a commercial label, a product type and a self link. Serializable
 * throughout.
 */
package fr.allano.a360dataloader.objetjson;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("javadoc")
public class CommandesCommerciales implements Serializable {

    public _Link_CommandesCommerciales _links;
    public List<_Items_CommandesCommerciales> items;

    /**
     * Declares no fields, so links at the top of the JSON are not kept.
     */
    public class _Link_CommandesCommerciales implements Serializable { }


    public class _Items_CommandesCommerciales implements Serializable {

        public String id;

        public List<OffresAchetees> offresAchetees;

    }

    public class OffresAchetees implements Serializable {

        public List<ElementsCommandes> elementsCommandes;

    }

    public class ElementsCommandes implements Serializable {

        public String libelleCommercial;
        public  String typeProduit;

        public _Link_ElementsCommandes _links;

    }

    public class _Link_ElementsCommandes implements Serializable {

        public  Self self;

    }
}
