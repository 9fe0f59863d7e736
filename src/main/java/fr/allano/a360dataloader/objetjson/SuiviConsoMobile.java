/*
 * Gson model of mobile usage tracking. Top-level fields give reset and reading dates, the
 * out-of-plan data total with its unit, and the line blocking type. Three counter lists split
 * usage into voice, SMS and data, and contratsAppaireDataPartagee lists paired contracts with self
 * links. horsForfait carries a TTC total, per-item details and the SectionDF tree, which runs down
 * through RubriqueDF and SousRubriqueDF to UsagesHorsForfaitDF. Links point to related resources
 * such as rechargesDataAchetees and detailsHF.
 */
package fr.allano.a360dataloader.objetjson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SuiviConsoMobile implements Serializable {

    public String dateReinitialisation;
    public String dateReleve;
    /**
     * This Boolean and consoDataHorsForfaitEnCours stay null when their key is absent, so test for
     * null before unboxing.
     */
    public Boolean seuilDataHorsForfaitAtteint;
    public long totalConsoDataHorsForfait;
    public Boolean consoDataHorsForfaitEnCours;
    public String uniteTotalConsoDataHorsForfait;
    public String typeBlocageDataLigne;
    public List<CompteurConsoVOIX> compteursConsoVOIX;
    public ArrayList<CompteurConsoSMS> compteursConsoSMS;
    public List<CompteurConsoDATA> compteursConsoDATA;
    public List<ContratsAppaireDataPartagee> contratsAppaireDataPartagee;
    public _Links_SuiviConsoMobile _links;
    public HorsForfait horsForfait;

    public class ZoneGeographique implements Serializable
    {
        public String codeZoneGeographique;
    }

    public class ContratsAppaireDataPartagee implements Serializable
    {
        public String id;
        public _Links_ContratsAppaireDataPartagee _links;
    }

    public class _Links_ContratsAppaireDataPartagee implements Serializable {
        public Self self;
    }

    /**
     * Totals are long but consumed amounts are double, so any arithmetic mixing them is done in
     * double.
     */
    public static class CompteurConsoDATA implements Serializable
    {
        public String type;
        public String libelleCompteur;
        public String typeBlocage;
        public String typeExpiration;
        public String unite;
        public String typeModeDecompte;
        public String modeValorisation;
        public String dateDebutValidite;
        public String dateFinValidite;
        public String dateExpiration;
        public int priorite;
        public long quantiteTotale;
        public double quantiteConsommee;

        /**
         * Lists the zone codes attached to this data counter; it is null when the key is absent.
         */
        public List<ZoneGeographique> zonesGeographiques;
    }

    public static class CompteurConsoSMS implements Serializable
    {
        public String type;
        public String libelleCompteur;
        public long quantiteTotale;
        public double quantiteConsommee;
        public String unite;
    }

    /**
     * Voice counters add a carried-over pair, quantiteTotaleReport and quantiteConsommeeReport, as
     * longs beside the main total and consumption.
     */
    public static class CompteurConsoVOIX implements Serializable
    {
        public String type;
        public long quantiteConsommeeReport;
        public long quantiteTotaleReport;
        public String unite;
        public String libelleCompteur;
        public long quantiteTotale;
        public double quantiteConsommee;
    }

    /**
     * Self here is the top-level Self, whose fields default to "".
     */
    public class _Links_SuiviConsoMobile implements Serializable
    {
        public Self self;
        public HRef suiviConsoAbonnementMobile;
        public HRef rechargesDataAchetees;
        public HRef detailsHF;
        public HRef contrat;
    }

    public class SuiviConsoAbonnementMobile implements Serializable
    {
        public String url;
    }

    /**
     * Holds the same total, date and section tree as HorsForfait, but without the per-item
     * detailHorsForfait list.
     */
    public class DetailsHF implements Serializable
    {
        public float montantTotalHorsForfaitTTC;
        public String dateReleve;
        public List<SectionDF> sections;
    }

    public class HorsForfait implements Serializable
    {
        public float montantTotalHorsForfaitTTC;
        public String dateReleve;
        public List<DetailHorsForfait> detailHorsForfait;
        public ArrayList<SectionDF> sections;
    }

    public class DetailHorsForfait implements Serializable
    {
        public String id;
        public String libelle;
        public float montantDetailleHorsForfaitTTC;
    }

}
