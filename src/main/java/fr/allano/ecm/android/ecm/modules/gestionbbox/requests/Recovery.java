/*
 * Drives the password-recovery flow for the forgot-password screen: post() starts recovery on the
 * box and, once that succeeds, get() checks its state. Results reach the screen as BboxEventData
 * events, while network errors are only logged.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.requests;

import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.ecm.android.ecm.modules.gestionbbox.activities.BboxForgotPasswordActivity;
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxRepository;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxExpire;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxEventData;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class Recovery {

    private BboxForgotPasswordActivity activity;

    private Recovery(final BboxForgotPasswordActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns a new Recovery on every call; nothing is shared between instances.
     */
    public static Recovery getInstance(final BboxForgotPasswordActivity activity) {
        return new Recovery(activity);
    }

    public void get() {
        // A JSON array answer yields a BboxExpire from its first entry, posted as DETECTION_EVENT.
        // If the body is not such JSON, DETECTION_OK is posted only when the repository already
        // holds a cookie; otherwise no event follows.
        RequestManager.getInstance(activity).get("/password-recovery/verify", response -> {
            try {
                JSONArray json = new JSONArray(response);
                BboxExpire expire = new BboxExpire(json.getJSONObject(0));
                BboxEventData.post(BboxEventData.Keys.DETECTION_EVENT, expire);
            } catch (JSONException e) {
                ExceptionLogger.log(e);
                if (BboxRepository.getInstance(activity).hasCookie()) {
                    BboxEventData.post(BboxEventData.Keys.DETECTION_OK);
                }
            }
        }, error -> ExceptionLogger.log(error));
    }

    public void post() {
        final HashMap<String, String> params = new HashMap<>();
        // Sends an empty form, then on success runs get() through a fresh instance for the same
        // activity.
        RequestManager.getInstance(activity.getApplicationContext()).post("/password-recovery", response -> Recovery.getInstance(activity).get(), error -> ExceptionLogger.log(error), params);
    }

}
