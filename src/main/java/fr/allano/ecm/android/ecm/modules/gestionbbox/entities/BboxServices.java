package fr.allano.ecm.android.ecm.modules.gestionbbox.entities;

import com.google.gson.annotations.SerializedName;

import fr.allano.a360dataloader.utils.StringUtils2;

/**
 * Classe utilitaire des informations rencontrées sur le proxy
 */
public class BboxServices {
    /**
     * Gson fills this from the "services" key. It and every level below it may be absent, so read
     * through getAdmin rather than the fields directly.
     */
    @SerializedName("services")
    public Services services;   // données proxy utilisée pour l'accès remote

    /**
     * Returns null when services, remote or admin is missing. Every accessor below checks for that
     * null first.
     */
    public Admin getAdmin() {
        return ((services != null) && (services.remote != null)) ? services.remote.admin : null;
    }

    /**
     * @return le port de Remote Access, -1 sinon
     */
    public int getRemoteAccessPort() {
        // -1 means there is no admin block. A block present without a "port" key gives Gson's int
        // default, 0.
        return (getAdmin() != null) ? getAdmin().getPort() : -1;
    }

    /**
     * @return si le remote access est activé
     */
    public boolean isRemoteAccessActivated() {
        // Activated reads "enable" == 1, while isRemoteAccessEnabled reads "activable" == 1. Keep
        // each method tied to its own key.
        return (getAdmin() != null) && getAdmin().isActivated();
    }

    /**
     * @return TRUE si le remote access est disponible, FALSE sinon
     */
    public boolean isRemoteAccessEnabled() {
        return (getAdmin() != null) && getAdmin().isEnabled();
    }

    // ---------------------------------------------- Object -----------------------------------------------------------
    @Override
    public String toString() {
        // Gives the text "null" when there is no admin block, since string concatenation renders
        // null that way.
        String lString = "";
        lString += getAdmin();
        return lString;
    }

    // ---------------------------------------------- Classes -----------------------------------------------------------
    public class Services {
        @SerializedName("now")
        public String now;
        @SerializedName("remote")
        public Remote remote;
    }

    public class Remote {
        @SerializedName("admin")
        public Admin admin;
        @SerializedName("proxywol")
        public Proxywol proxywol;
    }

    /**
     * Static, unlike Services and Remote, so it can be built without an enclosing BboxServices
     * instance.
     */
    public static class Admin {
        @SerializedName("activable")
        public int activable;      // indique si l'on peut, ou non, utiliser le SDK Remote Access
        @SerializedName("enable")
        public int enable;         // indique si le service est activé
        @SerializedName("status")
        public int status;          // indique le status du service
        @SerializedName("duration")
        public String duration;
        @SerializedName("ip")
        public String ip;         // l'adresse de la box si elle est est publique (sinon elle n'apparait pas)
        @SerializedName("ip6address")
        public String ip6address;  // l'adresse de la box si elle est en V6 (sinon elle n'apparait pas)
        @SerializedName("port")
        public int port;           // le port de la box (sinon il n'apparait pas)

        private boolean isDmzOrNat;
        private boolean hasRemoteAccess;

        private String mac;

        // ---------------------------------------- GET -----------------------------------------------------
        public String getIpAddress(){
            // Prefers the IPv4 address and falls back to ip6address only when ip is null or empty.
            return StringUtils2.isNotEmpty(ip) ? ip : ip6address;
        }
        public String getIpAddressV4(){
            return ip;
        }
        public String getIpAddressV6(){
            return ip6address;
        }
        public String getIpWithPort() {
            String lUrlWithPort = null;
            // The port must be strictly positive; 0 is what remains when "port" is missing. With
            // port 8443 the result ends in ":8443".
            if (StringUtils2.isNotEmpty(getIpAddress()) && (port > 0)) {
                // An IPv6 address is put in brackets, so its colons are not read as the port's.
                lUrlWithPort = (StringUtils2.isNotEmpty(ip) ? ip : "[" + ip6address + "]") + ":" + port;
            }
            return lUrlWithPort;
        }

        public String getMac() {
            return mac;
        }

        public int getPort() {
            return port;
        }

        public String getURL() {
            String lURL = null;
            // Null whenever getIpWithPort is null, so callers get either a full https URL or null.
            if (StringUtils2.isNotEmpty(getIpWithPort())) {
                lURL = "https://" + getIpWithPort();
            }
            return lURL;
        }

        public boolean hasRemoteAccess() {
            return hasRemoteAccess;
        }

        public boolean isActivated(){
            // Any value other than 1, including the 0 left by a missing key, counts as not
            // activated.
            return (enable == 1);
        }
        public boolean isActivatedAndHasUrl() {
            return isActivated() && StringUtils2.isNotEmpty(getURL());
        }

        public boolean isDmzOrNat() {
            return isDmzOrNat;
        }

        public boolean isEnabled(){
            return (activable == 1);
        }

        // ---------------------------------------- SET -----------------------------------------------------
        public void setDmzOrNat(boolean pDmzOrNat){
            isDmzOrNat = pDmzOrNat;
        }
        public void setHasRemoteAccess(boolean pHasRemoteAccess) {
            hasRemoteAccess = pHasRemoteAccess;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setIsActivated(boolean pIsActivated){
            // Stored back as the JSON-shaped int, so isActivated reads it the same way as parsed
            // data.
            enable = pIsActivated ? 1 : 0;
        }
        public void setMac(String mac) {
            this.mac = mac;
        }
        // ---------------------------------------------- Object -----------------------------------------------------------
        @Override
        public String toString() {
            // status appears only here; no accessor exposes it.
            String lString = "";
            lString += "Status[" + status + "]";
            lString += "Mac[" + mac  + "]";
            lString += "Ip[" +  ip  + "]";
            lString += "Port[" + port  + "]";
            lString += "IsActivated[" + isActivated()  + "]";
            lString += "IsEnabled[" + isEnabled() + "]";
            lString += "IsDmzOrNat[" + isDmzOrNat + "]";
            return lString;
        }
    }

    public class Proxywol {
        @SerializedName("ip")
        public String ip;
        @SerializedName("enable")
        public Integer enable;
        @SerializedName("status")
        public Integer status;
    }
}
