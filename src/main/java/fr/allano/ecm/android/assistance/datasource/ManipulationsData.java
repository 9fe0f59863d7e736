/*
 * Keeps one shared map of Manipulation objects keyed by id and remembers one selected
 * manipulation. The map is loaded asynchronously from a JSON array through VolleyUtils, with this
 * instance as callback. setRawFile must be called before setSelectedManipulation, which looks the
 * id up in that map; getSelectedManipulation returns the last successful pick. No EventBus event
 * is posted when loading ends, and parse errors are not caught.
 */
package fr.allano.ecm.android.assistance.datasource;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.assistance.interfaces.VolleyResponse;
import fr.allano.ecm.android.assistance.pojo.ActionReference;
import fr.allano.ecm.android.assistance.pojo.Manipulation;
import fr.allano.ecm.android.ecm.modules.utils.ExceptionManager;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;
import fr.allano.ecm.android.ecm.modules.utils.VolleyUtils;

import java.util.HashMap;
import java.util.Map;

public class ManipulationsData implements VolleyResponse {

    Context context;

    /**
     * Singleton pattern 'bloque' l'instance afin de ne pouvoir l'appeler qu'une seule fois.
     */
    private static ManipulationsData sInstance;

    /**
     * Liste des manipulations.
     */
    private Map<String, Manipulation> mManipulations;

    private ManipulationsData(Context ctx) {
        this.context = ctx;
    }

    public static ManipulationsData getInstance(Context ctx) {
        if (sInstance == null) {
            sInstance = new ManipulationsData(ctx);
        }
        sInstance.context = ctx;
        return sInstance;
    }

    /**
     * @param ctx le contexte.
     */
    private void createManipulationsWithJson(Context ctx, String idRawRes) {

        // Replacing the map drops every earlier manipulation. mSelectedManipulation still points
        // at the old object until another selection succeeds.
        mManipulations = new HashMap<>();

        parseJson(ctx, idRawRes);

    }

    private void parseJson(Context ctx, String idRawRes) {
        VolleyUtils.getInstance(ctx).getJsonContent(idRawRes, this);
        // Set after the request is queued, and read only by the error report in
        // setSelectedManipulation.
        idRaw = idRawRes;
    }

    private String idRaw;

    public void setRawFile(Context ctx, String idRawRes) {
        createManipulationsWithJson(ctx, idRawRes);
    }

    /**
     * Null until the first successful selection.
     */
    private Manipulation mSelectedManipulation;

    public void setSelectedManipulation(String idManipulation) {
        // Throws NullPointerException if setRawFile was never called, because the map is still
        // null.
        if (mManipulations.containsKey(idManipulation)) {
            mSelectedManipulation = mManipulations.get(idManipulation);
        } else {
            // An unknown id, including one from a file that has not arrived yet, is reported and
            // the earlier selection is kept.
            Map<String, String> params = new HashMap();
            params.put("Action", idManipulation);
            // String.valueOf turns a null idRaw into the text "null".
            params.put("raw", String.valueOf(idRaw));
            FlurryAgent.logEvent("AutodiagErrorManipulation", params);
            ExceptionManager.manage(new Exception("ActionData error, mActions is null"), "ManipulationData Error", "mActions ", idManipulation, " is null");
            ExceptionManager.manage(new Exception("ManipulationData error, mManipulation is null"), "ManipulationData Error", "mManipulation ", idManipulation, " is null");
        }

    }

    public Manipulation getSelectedManipulation() {
        return mSelectedManipulation;
    }

    @Override
    public void onSuccess(String result) {
        // A null result throws here, and a non-array body throws at the cast below. Neither is
        // caught, so the exception leaves onSuccess.
        if (!result.equals("")) {
            JsonParser parser = new JsonParser();
            JsonArray arrayJson = (JsonArray) parser.parse(result);
            GsonBuilder gsonBuilder = new GsonBuilder();
            // ActionReference values inside each Manipulation are built by this deserializer
            // rather than by Gson's default field mapping.
            gsonBuilder.registerTypeAdapter(ActionReference.class, new ActionReference.ActionReferenceDeserializer());
            Gson gson = gsonBuilder.create();
            for (JsonElement elem : arrayJson) {
                Manipulation manipulation = gson.fromJson(elem, Manipulation.class);
                // A repeated id replaces the earlier entry and is logged, so the later element
                // wins.
                if (mManipulations.containsKey(manipulation.getId())) {
                    mManipulations.remove(manipulation.getId());
                    EcmLog.d(getClass(), "[AUTODIAG][MANIP] Replace : %s", manipulation.getId());
                }
                mManipulations.put(manipulation.getId(), manipulation);
                EcmLog.d(getClass(), "[AUTODIAG][MANIP] Parse manipulation : %s", manipulation.getId());
            }
        }
    }

    @Override
    public void onFailure(VolleyError error, String url) {

        Map<String, String> params = new HashMap();
        // Only a 403 with a response is logged without an alert. Every other failure, including a
        // null error or a missing response, also shows the connection alert, which needs the
        // context to be a FragmentActivity.
        if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 403) {
            params.put("ERR", error.getMessage());
            params.put("URL", url);
            FlurryAgent.logEvent("ERR_ASSISTANCE", params);
        } else {
            // ERR is null when no error object was passed.
            params.put("ERR", error != null ? error.getMessage() : null);
            params.put("URL", url);
            FlurryAgent.logEvent("ERR_ASSISTANCE", params);
            UtilsMethod.displayAlertCnxNonAbouti((FragmentActivity) context);
        }
    }
}
