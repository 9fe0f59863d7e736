/*
 * Renewal eligibility read as a list of items, each with type, status, allowed, already-renewed
 * and forced-migration flags, terminal age, forecast and preferential-rate dates, and message
 * codes.
 */
package fr.allano.a360dataloader.objetjson;

import java.util.List;

public class EligibilitesRenouvellement {
    public Links links;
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

    public class Code {
        public String code;
    }

    /**
     * Mixes a boxed statut, which can be null, with primitive flags that read false and an int
     * that reads 0 when never assigned.
     */
    public class Item {
        public String type;
        public Boolean statut;
        public boolean renouvellementAutorise;
        public boolean dejaRenouvele;
        public int ancienneteTerminal;
        public String dateEligibilitePrevisionnelleRenouvellement;
        public String dateTarifPreferentiel;
        public boolean migrationObligatoire;
        public List<Code> messages = null;
    }
}
