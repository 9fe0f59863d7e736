/*
 * Gson model of a JSON object holding a WEB list and a BANCS list, each entry tagged by a type
 * string. It and its inner classes are Serializable.
 */
package fr.allano.ecm.android.ecm.modules.jdds.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BancWeb implements Serializable {

    @SerializedName("WEB")
    public List<WEB> WEB;

    public class WEB implements Serializable{
        public String type;
        public String ECCO;
        /**
         * Maps the JSON key "API-MC", which is not a valid Java name.
         */
        @SerializedName("API-MC")
        public String API_MC;
        public String MAGENTO;
        public String ACO;
    }

    @SerializedName("BANCS")
    public List<BANCS> Bancs;

    public class BANCS implements Serializable {
        public String type;
        public List<String> urlsWeb;
        public String api_base;
        public String picasso_base;
        public String oauth2_base;
    }

}
