/*
 * List of fixed equipment entries, each only a type with self and contract links, plus a result
 * count and a self link.
 */
package fr.allano.a360dataloader.objetjson;

import java.util.List;

public class EquipementsFixes {
    public List<Items> items;
    public int resultsCount;
    public Links_Fixes _links;

    public class Links_Fixes {
        public Self self;
    }

    public class Link_Items {
        public HRef self;
        public HRef contrat;
    }

    public class Items {
        public Link_Items _links;
        public String type;
    }
}
