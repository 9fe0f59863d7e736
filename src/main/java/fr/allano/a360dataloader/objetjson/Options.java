/*
 * Lists options as Options_Item entries with a count and contract and self links;
 * Link_Options_Item is the link type each item uses.
 */
package fr.allano.a360dataloader.objetjson;

import java.util.List;

public class Options {

    public Link_Options _links;
    public List<Options_Item> items;
    public int resultsCount;

    public class Link_Options_Item {
        public HRef self;
        public HRef offre;
    }

    public class Link_Options {
        public HRef contrat;
        public HRef self;
    }
}
