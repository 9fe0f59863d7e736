/*
 * Maps the box's UPnP reply with Gson into three nested levels, upnp then igd then a list of
 * port-forwarding rules, each rule keeping its fields as the JSON gives them, with enable left as
 * an int.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe utilitaire pour l'UPnP
 */
public class BboxUpnp {
    @SerializedName("upnp")
    public Upnp upnp;

    public class Upnp{
        @SerializedName("igd")
        public Igd igd;
    }

    public class Igd {
        @SerializedName("rules")
        public List<Rule> rules = new ArrayList<>();
    }

    public class Rule{
        @SerializedName("id")
        public int id;
        @SerializedName("enable")
        public int enable;
        @SerializedName("description")
        public String description;
        @SerializedName("internalip")
        public String internalip;
        @SerializedName("internalport")
        public int internalport;
        @SerializedName("externalport")
        public int externalport;
        @SerializedName("protocol")
        public String protocol;
        @SerializedName("expire")
        public String expire;
    }
}
