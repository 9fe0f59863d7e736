/*
 * Maps a list of contracts (count, items, self link) and classifies each contract's line. Item
 * predicates combine several inputs: typeLigne compared exactly with MOBILE or FIXE, statut
 * compared with RESILIE, the subscription's offreDataMobile and offreTokyo flags, and whether
 * contratsAppaireDataPartagee is non-empty. The predicates build on one another: isFAIM and
 * isMeursault both rest on isDataMobile, and isOptionsMobile rests on both. getOnlyOneMobileLine
 * uses isMobile and isResilie to pick a single active mobile line. The link getters dig hrefs out
 * of the nested subscription links, checking each level for null.
 */
package fr.allano.a360dataloader.objetjson;

import com.google.gson.annotations.SerializedName;

import fr.allano.a360dataloader.utils.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContratsList implements Serializable {
    /**
     * resultsCount is read from JSON and is not recomputed from items.
     */
    public int resultsCount;
    public List<Item> items;
    public _Links_ContratsSignes _links;

    public class _Links_ContratsSignes implements Serializable {
        public Self self;
    }

    /**
     * The constants are written Mobile and Fixe, while the predicates compare typeLigne with the
     * upper-case strings MOBILE and FIXE.
     */
    public enum TypeLigneEnum {
        Mobile, Fixe
    }

    public static class Abonnement implements Serializable {
        public String dateActivation;
        public String libelle;
        public String nomAffichage;
        public String libFamilleOffre;
        public Boolean offreDataMobile;
        public Boolean offreCompatibleBonus;
        public Boolean offreTokyo;
        public _Links_Abonnement _links;

        @Override
        public String toString() {
            // _links prints through Object's default toString, because _Links_Abonnement does not
            // override it.
            return "Abonnement{" +
                    "_links=" + _links +
                    ", dateActivation='" + dateActivation + '\'' +
                    ", libelle='" + libelle + '\'' +
                    ", nomAffichage='" + nomAffichage + '\'' +
                    ", libFamilleOffre='" + libFamilleOffre + '\'' +
                    ", offreDataMobile=" + offreDataMobile +
                    ", offreCompatibleBonus=" + offreCompatibleBonus +
                    ", offreTokyo=" + offreTokyo +
                    '}';
        }
    }

    public static class ContratAppaireDataPartagee implements Serializable {
        public String id;
        public _Link_ContratAppaireDataPartagee _links;
    }

    public static class _Link_ContratAppaireDataPartagee implements Serializable {
        public Self self;
    }

    public static class Utilisateur implements Serializable {
        public String profilDroits;
        public String libelleProfilDroits;
        public _Links_Utilisateur _links;
    }

    public static class _Links_Utilisateur implements Serializable {
        public Self self;
    }

    public static class _Links_Abonnement implements Serializable {
        public HRef detailsAbonnement;
        public HRef offre;
    }

    // Returns the single active mobile line, or null when there is none or several
    public Item getOnlyOneMobileLine() {
        List<Item> mobileLines = new ArrayList<>();
        // A null or empty items list leaves no candidates, so the method returns null.
        if (CollectionUtils.isNotEmpty(items)) {
            for (Item item : items) {
                // Only plain mobile lines count: isMobile leaves out data-mobile offers, and
                // RESILIE items and null entries are skipped.
                if (item != null && item.isMobile() && !item.isResilie()) {
                    mobileLines.add(item);
                }
            }
        }
        // For example, items [active MOBILE, RESILIE MOBILE, FIXE] give one candidate, which is
        // returned; two active MOBILE items give null.
        return CollectionUtils.size(mobileLines) == 1 ? mobileLines.get(0) : null;
    }

    @Override
    public String toString() {
        // Produces the count in brackets followed by the items, each starting on a new line, for
        // example "[2]" then the list.
        String description = "[" + resultsCount + "]";
        description += items;

        return description;
    }

    public static class Item implements Serializable {
        public String dateResiliation;
        public String partitionSic;
        public String id;
        public TypeLigneEnum typeLigneEnum;
        public String typeLigne;
        public String numeroTel;
        public String idPfs;
        public String ligneMarche;
        public String statut;
        public Utilisateur utilisateur;
        public _Links_Item _links;
        public Abonnement abonnement;
        public List<ContratAppaireDataPartagee> contratsAppaireDataPartagee;
        public _Actions_Item _actions;

        /**
         * Gson builds Item through its no-arg constructor, so position stays -1 unless the JSON
         * has a position key; nothing in this file changes it.
         */
        public int position = -1;


        /**
         * offreDataMobile is unboxed only after the null check, so a missing abonnement or a
         * missing flag gives false.
         */
        public boolean isDataMobile() {
            if (abonnement != null) {
                Boolean aReturn = abonnement.offreDataMobile;
                return (aReturn != null) && aReturn;
            }
            return false;
        }

        public boolean isBBox4G() {
            if (abonnement != null) {
                Boolean aReturn = abonnement.offreTokyo;
                return (aReturn != null) && aReturn;
            }
            return false;
        }

        public boolean isResilie() {
            // Calling equals on the constant makes a null statut give false without throwing.
            return ("RESILIE".equals(statut));
        }

        public boolean isFixe() {
            // contentEquals compares exactly, case included, so "Fixe" does not count as a fixed
            // line.
            return (typeLigne != null && typeLigne.contentEquals("FIXE"));
        }

        /**
         * True for a FIXE line whose subscription is not flagged offreTokyo, including when that
         * flag is missing.
         */
        public boolean isbboxNonTokyo() {
            return (isFixe() && !isBBox4G());
        }

        public boolean isFAIM() {
            // Requires a data-mobile offer with no paired contracts; typeLigne is not checked, so
            // a FIXE line with offreDataMobile true also qualifies.
            return (isDataMobile() && !isMeursault());
        }

        public boolean isMobileNomad() {
            // Among MOBILE lines, this and isMobile split on isDataMobile, so each MOBILE line
            // satisfies exactly one of the two.
            return (typeLigne != null && typeLigne.contentEquals("MOBILE") && isDataMobile());
        }

        public boolean isMobile() {
            return (typeLigne != null && typeLigne.contentEquals("MOBILE") && !isDataMobile());

        }

        public boolean isMeursault() {
            // Requires a data-mobile offer with at least one paired contract. isFAIM covers the
            // same offers with no paired contract, so every data-mobile item is exactly one of
            // isFAIM or isMeursault.
            return isDataMobile() && contratsAppaireDataPartagee != null && !contratsAppaireDataPartagee.isEmpty();
        }

        public boolean isOptionsBox() {
            // True for any FIXE line and for any FAIM item whatever its type; a Meursault item is
            // excluded unless its line is FIXE.
            return (typeLigne != null && typeLigne.equals("FIXE")) || isFAIM();
        }

        public boolean isOptionsMobile() {
            // For a MOBILE line, isFAIM or isMeursault is true exactly when the offer is
            // data-mobile, so this gives the same result as isMobile. For example, MOBILE with
            // offreDataMobile true and no paired contracts is FAIM, so this returns false.
            return (typeLigne != null && typeLigne.equals("MOBILE") && !isFAIM() && !isMeursault());
        }

        public String getOfferLink() {
            // Each level is checked, so a partly filled abonnement gives null instead of an
            // exception.
            if (abonnement != null && abonnement._links != null && abonnement._links.offre != null) {
                return abonnement._links.offre.href;
            }
            return null;
        }

        public String getAbonnementLink() {
            // Same null-checked walk as getOfferLink, but it reads the detailsAbonnement link.
            if (abonnement != null && abonnement._links != null && abonnement._links.detailsAbonnement != null)
                return abonnement._links.detailsAbonnement.href;
            return null;
        }

        public boolean hasMeursault() {
            // Unlike isMeursault, this checks the status instead of the data-mobile flag: any item
            // that is not RESILIE and has paired contracts counts.
            return !isResilie() && contratsAppaireDataPartagee != null && !contratsAppaireDataPartagee.isEmpty();
        }

        @Override
        public String toString() {
            // Each item prints on its own line, such as ID[c1]NumeroTel[null]TypeLigne[MOBILE]...,
            // with null fields shown as null.
            StringBuilder sb = new StringBuilder();
            sb.append("\n");
            sb.append("ID[");
            sb.append(this.id);
            sb.append("]");
            sb.append("NumeroTel[");
            sb.append(this.numeroTel);
            sb.append("]");
            sb.append("TypeLigne[");
            sb.append(this.typeLigne);
            sb.append("]");
            sb.append("LigneMarche[");
            sb.append(this.ligneMarche);
            sb.append("]");
            sb.append("idPfs[");
            sb.append(this.idPfs);
            sb.append("]");
            return sb.toString();
        }
    }

    public static class _Links_Item implements Serializable {
        public HRef eligibiliteResiliation;
        public Self self;
        public HRef lignes;
        public HRef compteFacturation;
        public HRef titulaire;
        public HRef eligibilitesRenouvellement;
        public HRef suiviConsoFixe;
        public HRef suiviConsoMobile;

        public HRef options;
        @SerializedName("notificationsConsommation")
        public HRef notificationsConsommation;
        @SerializedName("notificationsOffres")
        public HRef notificationsOffres;
        @SerializedName("eligibiliteDeblocageHFRDM")
        public HRef eligibiliteDeblocageHFRDM;
        public HRef contratAppaireIdeo;
        public HRef equipementsFixes;
        public HRef equipementsMobiles;


        public HRef suiviConsoMobileDataRoamingHF;
        @SerializedName("notificationsCommerciales")
        public HRef notificationsCommerciales;
    }

    /**
     * The only action carried is tarifsHorsForfait, described by type, action and method strings.
     */
    public static class _Actions_Item implements Serializable {
        public _Tarif_Hors_Forfait tarifsHorsForfait;
    }

    public static class _Tarif_Hors_Forfait implements Serializable {
        public String type;
        public String action;
        public String method;
    }

}
