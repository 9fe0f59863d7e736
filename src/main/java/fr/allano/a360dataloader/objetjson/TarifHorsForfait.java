/*
 * Gson model of out-of-plan tariffs. Each Tarif_HF gives a usage type, two unit strings, TTC and
 * HT prices as floats, and the origin zones it covers, each zone listing its MCCMNC codes.
 */
package fr.allano.a360dataloader.objetjson;

import java.io.Serializable;
import java.util.List;

public class TarifHorsForfait implements Serializable {


    public List<Tarif_HF> tarifsHF;

    public static class Tarif_HF implements Serializable {
        public String id;
        public String typeUsage;
        public String uniteTarif;
        public String uniteTarifUsage;
        public float tarifTTC;
        public float tarifHT;
        public List<_Zones_Depuis> zonesDepuis;

    }

    public static class _Zones_Depuis implements Serializable {
        public String id;
        public String code;
        public String libelle;
        /**
         * MCCMNCs and MCCMNC are capitalized field names, so the JSON keys must match that case
         * exactly under default naming.
         */
        public List<_Tout_MCCMNCs> MCCMNCs;
    }

    public static class _Tout_MCCMNCs implements Serializable {
        public String MCCMNC;
    }
}
