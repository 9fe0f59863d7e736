/*
 * Gson model of a physical SIM: ICCID, status, origin, and status-change and handover dates as raw
 * strings, with links to itself and to its contract.
 */
package fr.allano.a360dataloader.objetjson;

public class SimPhysiques {
    public String iccid;
    public String dateChangementStatut;
    public String dateRemise;
    public String origine;
    public String statut;
    public _Links_SimPhysiques _links;

    public static class _Links_SimPhysiques {
        public Self self;
        public HRef contrat;
    }
}
