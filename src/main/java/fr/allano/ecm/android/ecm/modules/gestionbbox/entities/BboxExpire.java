/*
 * Reads method and expiry from a JSON object; missing keys give an empty method and an expiry of
 * 0.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.entities;

import org.json.JSONObject;

public class BboxExpire {

    public String method;
    public int expires;

    public BboxExpire(final JSONObject object) {
        method = object.optString("method");
        expires = object.optInt("expires");
    }
}
