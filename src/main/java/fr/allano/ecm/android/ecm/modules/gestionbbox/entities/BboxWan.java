/*
 * Maps the box's WAN reply with Gson, rooted at the wan key, into nested interface, link, ip and
 * internet blocks. The getters at the top walk that tree one level at a time and return null, or
 * -1 for the internet state, as soon as a block is missing, so callers need not test each level
 * themselves.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe utilitaire des informations rencontrées sur la partie WAN de la box
 */
public class BboxWan {
    @SerializedName("wan")  // Chaine de caractère définit dans le service
    public Wan wan;   // données utilisées dans l'accès local


    // ---------------------------------------- GET Donnees -----------------------------------------------------
    public Internet getInternet() {
        return (wan != null) ? wan.internet : null;
    }
    public int getInternetState(){
        // getInternet has already tested wan and wan.internet, so reading wan.internet.state here
        // cannot hit a null; -1 marks a reply without those blocks.
        return (getInternet() != null) ? wan.internet.state: -1;
    }
    public Ip getIp() {
        return (wan != null) ? wan.ip : null;
    }
    public String getIpAddress(){
        // getIp returns the same wan.ip reference on both calls, and null when wan or ip is
        // absent.
        return (getIp() != null) ? getIp().address : null;
    }
    public String getMacAddress(){
        return (getIp() != null) ? getIp().mac : null;
    }

    // ---------------------------------------------- Object -----------------------------------------------------------
    @Override
    public String toString() {
        String lString = "";
        // Only the ip block is printed, as the text null when it is absent.
        lString += "" + getIp();
        return lString;
    }
    // -----------------------------------------   CLASSES --------------------------------------
    public class Display {
        @SerializedName("state")
        public String state;
        @SerializedName("luminosity")
        public int luminosity;
    }

    public class Internet {
        @SerializedName("state")
        public int state;
    }

    public class Interface {
        @SerializedName("id")
        public int id;
        @SerializedName("state")
        public int state;
        /**
         * Named _default because default is a Java keyword; the annotation still maps it to the
         * JSON key default.
         */
        @SerializedName("default")
        public int _default;
    }

    public class Ip {
        @SerializedName("address")
        public String address;
        @SerializedName("state")
        public String state;
        @SerializedName("gateway")
        public String gateway;
        @SerializedName("mac")
        public String mac;
        /**
         * Read as a long, so any MTU number the reply sends fits without int overflow.
         */
        @SerializedName("mtu")
        public long mtu;
        @SerializedName("subnet")
        public String subnet;
        @SerializedName("dnsservers")
        public String dnsservers;
        /**
         * The same Ip6address type serves this list and ip6prefix; fields a reply does not send
         * stay null.
         */
        @SerializedName("ip6address")
        public List<Ip6address> ip6address = new ArrayList<>();
        @SerializedName("ip6prefix")
        public List<Ip6address> ip6prefix = new ArrayList<>();
        @SerializedName("ip6state")
        public String ip6state;

        // ---------------------------------------------- Object -----------------------------------------------------------
        @Override
        public String toString (){
            String lString = "";
            lString += "Address[" + address + "]";
            lString += "State[" + state + "]";
            lString += "Gateway[" + gateway + "]";
            lString += "Mac[" + mac + "]";
            return lString;
        }
    }

    public class Ip6address {
        @SerializedName("ipaddress")
        public String ipaddress;
        @SerializedName("status")
        public String status;
        @SerializedName("preferred")
        public String preferred;
        @SerializedName("valid")
        public String valid;
        @SerializedName("prefix")
        public String prefix;
    }

    public class Link {
        @SerializedName("type")
        public String type;
        @SerializedName("state")
        public String state;
    }

    public class Wan {
        @SerializedName("interface")
        public Interface _interface;
        @SerializedName("link")
        public Link link;
        @SerializedName("ip")
        public Ip ip;
        @SerializedName("internet")
        public Internet internet;
    }
}
