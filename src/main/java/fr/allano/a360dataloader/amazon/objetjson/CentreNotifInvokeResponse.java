/*
 * Response mapping for a notification centre: payload holds a list of Alert entries, each with
 * ids, a date, a link, a wording key, a type, a line, a contract and extra Params.
 */
package fr.allano.a360dataloader.amazon.objetjson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CentreNotifInvokeResponse extends InvokeResponse {
    public CentreNotifPayload payload;

    public class CentreNotifPayload {
        public List<Alert> alertes;
    }

    public static class Params {
        public String id_commande;
        public String id_bonus;
        public String message;
        public String n_offre;
    }

    public static class Alert {
        public String idNotif;
        public String date;
        public String link;
        public String keyWording;
        public String typeAlerte;
        public String numeroLigne;
        public String idContrat;
        public Params params;
        /**
         * Both sort fields are private, bound by annotation to the JSON keys sort_type and
         * sort_subType, and reached only through the getters and setters below.
         */
        @SerializedName("sort_type")
        private int sortType;
        @SerializedName("sort_subType")
        private int sortSubType;

        public int getSortSubType() {
            return sortSubType;
        }

        public int getSortType() {
            return sortType;
        }

        public void setSortSubType(int sortSubType) {
            this.sortSubType = sortSubType;
        }

        public void setSortType(int sortType) {
            this.sortType = sortType;
        }
    }
}
