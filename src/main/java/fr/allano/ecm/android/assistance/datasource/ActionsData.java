/*
 * Holds one shared map of Action objects keyed by id, filled asynchronously from JSON arrays that
 * VolleyUtils fetches. VolleyUtils calls back onSuccess or onFailure on this same instance.
 * setRawFile must come first: it replaces the map and starts a load. setBboxRawFile then merges a
 * further file into that map. getAction reads the map, and each parsed file is announced on the
 * EventBus as "actionSTBCharged".
 */
package fr.allano.ecm.android.assistance.datasource;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.assistance.interfaces.VolleyResponse;
import fr.allano.ecm.android.assistance.pojo.Action;
import fr.allano.ecm.android.ecm.modules.utils.ExceptionManager;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;
import fr.allano.ecm.android.ecm.modules.utils.VolleyUtils;
import fr.allano.ecm.android.ecm.modules.utils.events.ECMEvents;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ActionsData implements VolleyResponse {

    Context context;

    /**
     * Singleton pattern 'bloque' l'instance afin de ne pouvoir l'appeler qu'une seule fois.
     */
    private static ActionsData mInstance;

    /**
     * Null until setRawFile runs, which lets getAction and setBboxRawFile tell that no load was
     * started. It is filled only in onSuccess, so it can still be empty right after setRawFile
     * returns.
     */
    private Map<String, Action> mActions;

    private ActionsData(Context context) {
        this.context = context;
    }

    /**
     * Every call returns the same instance and keeps ctx, on which the failure alert is shown.
     */
    public static ActionsData getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new ActionsData(ctx);
        }
        mInstance.context = ctx;

        return mInstance;
    }

    /**
     * @param ctx      le contexte.
     * @param idRawRes identifiant du fichier
     */
    private void createActionsWithJson(Context ctx, String idRawRes) {

        // A fresh map drops every action from earlier loads before the new request is sent.
        mActions = new HashMap<>();

        parseJson(ctx, idRawRes);

    }

    private void parseJson(Context ctx, String idRawRes) {
        // The request is asynchronous, so its results arrive through onSuccess or onFailure and
        // not as a return value.
        VolleyUtils.getInstance(ctx).getJsonContent(idRawRes, this);
    }

    private void addJsonToActions(Context ctx, String idRawRes) {

        // Merging does nothing until setRawFile has created the map that onSuccess writes into.
        if (mActions != null) {
            parseJson(ctx, idRawRes);

        }
    }


    public void setRawFile(Context ctx, String idRawRes) {
        createActionsWithJson(ctx, idRawRes);
    }

    public void setBboxRawFile(Context ctx, String idRawRes) {
        addJsonToActions(ctx, idRawRes);

    }

    public Action getAction(String idAction) {
        // Returns null both when no load was started and when the id is absent, but only the first
        // case is reported.
        if (mActions != null) {
            return mActions.get(idAction);
        } else {
            Map<String, String> params = new HashMap();
            params.put("Action", idAction);
            params.put("raw", idRaw);
            FlurryAgent.logEvent("AutodiagErrorAction", params);
            ExceptionManager.manage(new Exception("ActionData error, mActions is null"), "ManipulationData Error", "mActions ", idAction, " is null");
            return null;
        }
    }

    private String idRaw;

    @Override
    public void onSuccess(String result) {
        // A null or empty body is ignored: the map keeps its contents and no event is posted.
        if (result != null && !result.equals("")) {
            try {
                JsonParser parser = new JsonParser();
                // The body must be a JSON array; any other shape throws here and is caught below.
                JsonArray arrayJson = (JsonArray) parser.parse(result);
                Gson gson = new Gson();
                for (JsonElement elem : arrayJson) {
                    Action action = gson.fromJson(elem, Action.class);
                    // A repeated id replaces the earlier entry, so the last occurrence wins: two
                    // elements with id "A" leave only the second.
                    if (mActions.containsKey(action.getId())) {
                        mActions.remove(action.getId());
                    }
                    mActions.put(action.getId(), action);
                    EcmLog.v(getClass(), action.toString());
                }
                // Posted once per parsed file, after every element has been stored.
                EventBus.getDefault().post(new ECMEvents.OnSendMessage("actionSTBCharged"));
            } catch (Exception e) {
                // A failure partway through keeps the elements already stored and skips the event.
                EcmLog.e(getClass(), e.getMessage());
            }
        }
    }

    @Override
    public void onFailure(VolleyError error, String url) {
        Map<String, String> params = new HashMap();
        // Errors that carry no HTTP response are dropped with no log event and no alert.
        if (error != null && error.networkResponse != null) {
            params.put("ERR", error.getMessage());
            params.put("URL", url);
            FlurryAgent.logEvent("ERR_ASSISTANCE", params);
            // The context last passed to getInstance must be a FragmentActivity, or this cast
            // throws.
            UtilsMethod.displayAlertCnxNonAbouti((FragmentActivity) context);
        }
    }
}
