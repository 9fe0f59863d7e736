/*
 * Unblocking eligibility with contract and self links, a counter block and a status flag.
 */
package fr.allano.a360dataloader.objetjson;

public class EligibilitesDeblocage {
    public Links links;
    public Decaping decaping;
    /**
     * Starts as true at construction, unlike the other boxed fields here, which start null.
     */
    public Boolean statut = true;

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

    /**
     * All three values are boxed, so each can be null when not set.
     */
    public class Decaping {
        public Integer nombreEffectues;
        public Integer nombreAutorises;
        public Float volumeEuro;
    }
}
