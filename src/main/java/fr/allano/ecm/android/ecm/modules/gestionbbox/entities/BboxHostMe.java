/*
 * Wraps the single Equipment found under the JSON key host, with a getter and a setter for
 * instances filled by Gson or built by hand.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.entities;

import com.google.gson.annotations.SerializedName;

public class BboxHostMe {

    // Entités
    // =============================================================================================

    @SerializedName("host")
    public Equipment host;

    // Business
    // =============================================================================================

    public Equipment getHost() {
        return host;
    }

    public void setHost(final Equipment host) {
        this.host = host;
    }
}
