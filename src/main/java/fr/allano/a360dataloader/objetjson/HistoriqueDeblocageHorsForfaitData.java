/*
 * History of unblocking events: a result count, contract and self links, and items holding only a
 * date string and a zone string. The items list starts null and stays null unless assigned.
 */
package fr.allano.a360dataloader.objetjson;

import java.util.List;

public class HistoriqueDeblocageHorsForfaitData {
    public Links links;
    public Integer resultsCount;
    public List<Item> items = null;

    public class Self {
        public String href;
    }

    public class Contrat {
        public String href;
    }

    public class Links {
        public Contrat contrat;
        public Self self;
    }

    public class Item {
        public String date;
        public String zone;
    }
}
