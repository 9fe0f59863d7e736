/*
 * Consent data for one declarant. `_links.declarant.href` identifies the declaring party, and
 * items holds one consent per logical SIM, each with a status, date, cause and update action. Item
 * helpers compare statut with the ACCEPTE and REFUSE constants and pull the IMSI and the action
 * URL out of nested objects, checking each level for null. setStatut writes back one of those two
 * values. The toString methods assemble a readable dump from these same helpers.
 */
package fr.allano.a360dataloader.objetjson;

import com.google.gson.annotations.SerializedName;

import fr.allano.a360dataloader.utils.StringUtils2;

import java.io.Serializable;
import java.util.List;

public class ConsentementDataV3D implements Serializable {




    /**
     * Walks `_links` and then declarant, returning null when either is missing instead of
     * throwing.
     */
    public String getDeclaringLink() {
        if (_links != null && _links.declarant != null)
            return _links.declarant.href;
        return null;
    }

    @Override
    public String toString() {
        // Each Item's text starts with a newline, so the items print one per line after the
        // Declaring header. A missing items list prints as null.
        String description = "Declaring[" + getDeclaringLink() + "]" + "\n";
        description += items;

        return description;
    }

    @SerializedName("_links")
    public _Links_ConsentementsMonitoringData _links;

    public class _Links_ConsentementsMonitoringData implements Serializable {
        @SerializedName("declarant")
        public Declarant declarant;

    }

    public class Declarant implements Serializable {
        @SerializedName("href")
        public String href;
    }

    @SerializedName("items")
    public List<Item> items;

    public class Item implements Serializable {
        /**
         * statut is compared with these exact strings; a status with any other value counts as
         * neither accepted nor refused.
         */
        public static final String STATUS_ACCEPT = "ACCEPTE";
        public static final String STATUS_REFUSE = "REFUSE";
        public static final String STATUS_NON_RENSEIGNE = "NON_RENSEIGNE";
        @SerializedName("simLogique")
        public SimLogique simLogique;

        @SerializedName("statut")
        public String statut;

        @SerializedName("date")
        public String date;

        @SerializedName("causeChangementStatut")
        public String causeChangementStatut;

        @SerializedName("_actions")
        public Action _actions;


        public boolean isUninformed() {
            return isAccepted() || isRefused();
        }

        public boolean isAccepted() {
            // The null check comes first, so a missing statut is reported as not accepted.
            return statut != null && StringUtils2.areEqual(statut, STATUS_ACCEPT);
        }

        public boolean isRefused() {
            return statut != null && StringUtils2.areEqual(statut, STATUS_REFUSE);
        }

        /**
         * True only when line and the action are both non-empty and the action contains line as a
         * substring. For example, an action ending in /123/consent matches line "123", and it also
         * matches "12".
         */
        public boolean isLine(String line) {
            return StringUtils2.isNotEmpty(line) && StringUtils2.isNotEmpty(getAction()) && getAction().contains(line);
        }

        public boolean isValid() {
            // An item counts as valid only when the action, the status and the IMSI are all
            // non-empty.
            return StringUtils2.isNotEmpty(getAction()) && StringUtils2.isNotEmpty(statut) && StringUtils2.isNotEmpty(getImsi());
        }

        public String getImsi() {
            return simLogique != null ? simLogique.imsi : null;
        }

        /**
         * true writes ACCEPTE and false writes REFUSE; NON_RENSEIGNE cannot be set through this
         * method.
         */
        public void setStatut(boolean accept) {
            this.statut = accept ? STATUS_ACCEPT : STATUS_REFUSE;
        }

        /**
         * Returns null when `_actions` or its nested update object is missing; otherwise it
         * returns the action string.
         */
        public String getAction() {
            String aReturn = null;
            if (_actions != null && _actions.mettreAJourConsentementMonitoringData != null) {
                aReturn = _actions.mettreAJourConsentementMonitoringData.action;
            }
            return aReturn;
        }

        public boolean isImsi(String imsi) {
            // A non-null getImsi() means simLogique is non-null, so the direct read of
            // simLogique.imsi cannot throw.
            return getImsi() != null && StringUtils2.areEqual(simLogique.imsi, imsi);
        }

        @Override
        public String toString() {
            String description = "\n";
            description += "Imsi[" + getImsi() + "]";
            description += "Statut[" + this.statut + "]";
            description += "Action[" + this.getAction() + "]";
            description += "Date[" + this.date + "]";
            description += "cause[" + causeChangementStatut + "]";

            return description;
        }
    }

    public class Action implements Serializable {
        public MettreAJourConsentementMonitoring mettreAJourConsentementMonitoringData;
    }

    public class MettreAJourConsentementMonitoring implements Serializable {
        @SerializedName("type")
        public String type;

        @SerializedName("action")
        public String action;

        /**
         * The field is named methode but reads the JSON key method.
         */
        @SerializedName("method")
        public String methode;

    }

    public class SimLogique implements Serializable {
        @SerializedName("imsi")
        public String imsi;

    }
}
