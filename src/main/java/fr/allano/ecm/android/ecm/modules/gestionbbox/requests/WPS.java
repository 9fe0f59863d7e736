package fr.allano.ecm.android.ecm.modules.gestionbbox.requests;

import android.content.Context;

import org.json.JSONArray;

import java.util.HashMap;

import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxCallback;
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxRepository;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxWps;

/**
 * WPS pairing on the box: starting a session and reading its state. Failures reach the callback
 * as false or null.
 */
public class WPS {

    private static volatile WPS instance;

    private final Context context;

    private WPS(final Context context) {
        this.context = context;
    }

    public static synchronized WPS getInstance(final Context context) {
        if (instance == null) {
            instance = new WPS(context);
        }
        return instance;
    }

    /**
     * Turns WPS on and opens a pairing session; true once the box has started it.
     */
    public void activateAndStart(final BboxCallback<Boolean> callback) {
        RequestManager.getInstance(context).post("/wireless/wps?btoken=" + BboxRepository.getInstance(context).getToken(),
                response -> callback.onResponse(true), error -> callback.onResponse(false), new HashMap<>());
    }

    /**
     * The session's state, read from [{"wps": {"state", "enable", "timeout"}}]; null when it can't
     * be read.
     */
    public void get(final BboxCallback<BboxWps> callback) {
        RequestManager.getInstance(context).get("/wireless/wps", response -> {
            BboxWps wps;
            try {
                wps = new BboxWps(new JSONArray(response).getJSONObject(0).getJSONObject("wps"));
            } catch (Exception e) {
                wps = null;
            }
            callback.onResponse(wps);
        }, error -> callback.onResponse(null));
    }
}
