/*
 * Mobile equipment data, namely device usage, SIM cards and renewal conditions, whose links arrive
 * as maps from link name to HRef. Every link getter resolves one key through JsonUtils.getHref;
 * the top-level getters forward to the nested object and return null when that object is absent,
 * so callers receive a URL string or null. Card links come only from the first SIM in the list.
 */
package fr.allano.a360dataloader.objetjson;

import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.a360dataloader.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class EquipementsMobiles {

    public MobileUsage mobileUsage;
    public ArrayList<CarteSim> cartesSim;
    public ConditionsRenouvellement conditionsRenouvellement;
    /**
     * Keyed by link name such as "self" or "contrat"; HashMap keys are case-sensitive, so the
     * exact spelling decides whether a lookup finds an entry.
     */
    public HashMap<String, HRef> _links;

    public class MobileUsage {
        /**
         * Primitive longs, so both hold 0 unless assigned.
         */
        public long imei;
        public long codeTac;
        public HashMap<String, HRef> _links;

        public String getProductLink() {
            return JsonUtils.getHref(_links, "produit");
        }

        public String getProductPartnerLink() {
            return JsonUtils.getHref(_links, "produitPartenaire");
        }
    }

    public class CarteSim {
        public long iccid;
        public String dateRemise;
        public HashMap<String, HRef> _links;

        public String getDetailLink() {
            return JsonUtils.getHref(_links, "detailSim");
        }

        public String getSelfLink() {
            return JsonUtils.getHref(_links, "self");
        }
    }

    public class ConditionsRenouvellement {
        public boolean eligibleRenouvellement;
        public boolean eligibleEtalementPaiement;
        public boolean renouvellementAutorise;
        public boolean migrationObligatoire;
        public String dateTarifPreferentiel;
        public String dateEligibilitePrevisionnelleRenouvellement;
        public String eligibleTarifPreferentiel;
        public HashMap<String, HRef> _links;

        public String getVoucherLink() {
            return JsonUtils.getHref(_links, "voucher");
        }
    }

    /**
     * Looks up "contrat", while getContractLink looks up "Contract"; these are two distinct map
     * keys and can return different values.
     */
    public String getContratLink() {
        return JsonUtils.getHref(_links,"contrat");
    }

    public String getContractLink() {
        return JsonUtils.getHref(_links,"Contract");
    }

    public String getProductLink() {
        if (mobileUsage != null) {
            return mobileUsage.getProductLink();
        }
        return null;
    }

    public String getProductPartnerLink() {
        if (mobileUsage != null) {
            return mobileUsage.getProductPartnerLink();
        }
        return null;
    }

    /**
     * Only index 0 is read and any further SIMs are ignored; the isNotEmpty check comes first so
     * get(0) is not reached on an empty list.
     */
    public String getCardDetailLink() {
        if (CollectionUtils.isNotEmpty(cartesSim)) {
            return cartesSim.get(0).getDetailLink();
        }
        return null;
    }

    public String getCardSelfLink() {
        if (CollectionUtils.isNotEmpty(cartesSim)) {
            return cartesSim.get(0).getSelfLink();
        }
        return null;
    }

    public String getSelfLink() {
        return JsonUtils.getHref(_links,"self");
    }

    /**
     * Returns null when conditionsRenouvellement is absent, otherwise the "voucher" entry of its
     * own link map, not of the top-level map.
     */
    public String getVoucherLink() {
        if (conditionsRenouvellement != null) {
            return conditionsRenouvellement.getVoucherLink();
        }
        return null;
    }
}
