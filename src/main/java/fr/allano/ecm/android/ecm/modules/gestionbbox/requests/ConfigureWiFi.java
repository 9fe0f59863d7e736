/*
 * Reads and updates the box's Wi-Fi settings through RequestManager, answering through an optional
 * BboxCallback. Reads carry the stored token in the query string and are parsed by
 * BboxStringUtils; failures are logged and turned into null or false.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.requests;

import android.content.Context;

import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxCallback;
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxRepository;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxWireless;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxStringUtils;

import java.util.HashMap;
import java.util.Map;

public class ConfigureWiFi {

    private static volatile ConfigureWiFi instance;

    private final Context context;

    private ConfigureWiFi(final Context context) {
        this.context = context;
    }

    /**
     * Lazily builds the shared instance under the class lock; the first caller's context is kept.
     */
    public static synchronized ConfigureWiFi getInstance(final Context context) {
        if (instance == null) {
            instance = new ConfigureWiFi(context);
        }
        return instance;
    }

    /**
     * The callback may be null; the request is still sent and errors are still logged.
     */
    public void getWireless(final BboxCallback<BboxWireless> callback) {
        RequestManager.getInstance(context).get("/wireless?btoken=" + BboxRepository.getInstance(context).getToken(), response -> {
            if (callback != null) {
                callback.onResponse(BboxStringUtils.parseWireless(response));
            }
        }, error -> {
            if (callback != null) {
                callback.onResponse(null);
            }
            ExceptionLogger.log(error);
        });
    }

    /**
     * Sends a PUT with the new SSID and passphrase to the path built from the index, so index 1
     * gives /wireless/1. The callback gets true when the request succeeds and false when it fails.
     */
    public void setWireless(final int index, final String name, final String pass, final BboxCallback<Boolean> callback) {
        final Map<String, String> params = new HashMap<>();
        params.put("ssid", name);
        params.put("passphrase", pass);

        RequestManager.getInstance(context).put("/wireless/" + index, response -> {
            if (callback != null) {
                callback.onResponse(true);
            }
        }, error -> {
            if (callback != null) {
                callback.onResponse(false);
            }
            ExceptionLogger.log(error);
        }, params);
    }

}
