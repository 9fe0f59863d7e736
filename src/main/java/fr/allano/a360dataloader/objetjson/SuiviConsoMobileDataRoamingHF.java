/*
 * Gson model of roaming data tracking: dates, consumption and cut-off threshold as ints, a profile
 * name, two nullable Boolean roaming flags, and links to itself and to the contract.
 */
package fr.allano.a360dataloader.objetjson;

public class SuiviConsoMobileDataRoamingHF {


    public String dateReleve;
    public String dateReinitialisation;
    public int quantiteConsommee;
    public int seuilCoupure;
    public String profilThePolice;
    public Boolean indicateurCoupureRoaming;
    public Boolean indicateurDebarringRoaming;
    public _Links_SuiviConsoMobileDataRoamingHF _links;

    public static class _Links_SuiviConsoMobileDataRoamingHF {
        public Self self;
        public HRef contrat;
    }
}
