/*
 * Loads search suggestions either from a search web service or from SharedPreferences, and
 * publishes each result on the default EventBus instead of returning it. getListRaccourcis asks
 * SessionStartListner whether the shortcuts service should still be called: while that flag is set
 * it starts the no-query request and clears the flag; otherwise it builds a list from stored
 * shortcuts followed by a "Historique" header and the stored history. Web service replies are
 * wrapped in ResultObject, whose type string ("WithQuery", "WithoutQuery" or "Error") lets
 * subscribers tell them apart. A single shared instance keeps the Context used to reach
 * VolleyService.
 */
package fr.allano.ecm.android.ecm.modules.home;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.allano.a360dataloader.network.VolleyRequest;
import fr.allano.a360dataloader.network.VolleyService;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.ecm.android.ecm.modules.home.activity.NewSearchActivity;
import fr.allano.ecm.android.ecm.modules.home.model.AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet;
import fr.allano.ecm.android.ecm.modules.home.model.SearchObjet;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchBarListner {


    /**
     * Context used by both request methods to obtain VolleyService; it is the one passed when the
     * shared instance was first created.
     */
    private Context mContext;

    // Instance
    private static SearchBarListner INSTANCE;


    public SearchBarListner(Context context) {
        this.mContext = context;
    }

    // Instance
    public static SearchBarListner getInstance(Context context) {
        // Lazily creates the shared instance; the context given on later calls is ignored once
        // INSTANCE exists.
        if (INSTANCE == null) {
            INSTANCE = new SearchBarListner(context);
        }
        return INSTANCE;
    }

    /**
     * Reads the JSON string stored under arrayKey in the private preferences file named
     * preferenceContains and lets Gson rebuild the list; a missing key or a value Gson parses to
     * null yields a new empty list, so callers can add to the result without a null check.
     */
    public static ArrayList<AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet> getArrayObjectPrefs(String preferenceContains, String arrayKey, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                preferenceContains, Context.MODE_PRIVATE);

        String json = prefs.getString(arrayKey, "");//Json to String in prefs
        Gson g = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds model
        // objects rather than generic maps.
        Type listType = new TypeToken<List<AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet>>() {
        }.getType();
        ArrayList<AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet> arrayTels = g.fromJson(json, listType);

        if (arrayTels == null) {
            return new ArrayList<>();
        } else {
            return arrayTels;
        }
    }

    /**
     * Serialises the whole list and overwrites any previous value under the same file and key read
     * by getArrayObjectPrefs; commit writes synchronously on the calling thread.
     */
    public static void putArrayObjectPrefs(String preferenceContains, String arrayKey, Context context, ArrayList<AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet> storedArrayList) {

        SharedPreferences prefs = context.getSharedPreferences(
                preferenceContains, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String listObjectJson = gson.toJson(storedArrayList);//ArrayList the String
        editor.putString(arrayKey, listObjectJson);
        editor.commit();
    }

    // ------------------------------- SHARED PREFS KEYS

    public static String CONT_KEY_PREFS_RACCOURCIS = "SharedRaccourrics";
    /**
     * Together with CONT_KEY_PREFS_RACCOURCIS these are preference file names, while the key
     * inside each file comes from NewSearchActivity constants.
     */
    public static String CONT_KEY_PREFS_HISTO = "SharedHistorique";


    /**
     * Inner, non-static class, so every instance keeps a reference to the SearchBarListner that
     * created it.
     */
    public class ResultObject {
        public SearchObjet response;
        public String type;
        public String query;
        public String from;


        /**
         * Leaves query and from null; used for the "WithoutQuery" and "Error" events.
         */
        public ResultObject(String type, SearchObjet response) {
            this.type = type;
            this.response = response;
        }

        public ResultObject(String type, SearchObjet response, String query, String from) {
            this.type = type;
            this.response = response;
            this.query = query;
            this.from = from;
        }
    }

    /**
     * Web Service Raccourcis
     *
     * @param context
     * @param listhisto
     */
    public void getListRaccourcis(Context context, ArrayList<AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet> listhisto) {
        //appeler WS une 1ere fois ET si besoin suite incident
        if (SessionStartListner.getInstance().firstInvokeSearchBarRaccourcisWs()) {
            // Goes through getInstance, so the request uses the context stored in the shared
            // instance, not necessarily the context argument.
            getInstance(context).getResultForSearchWithoutQuery();///appel WS pour avoir raccourcis
            // The flag is cleared as soon as the request is started, before any reply, so later
            // calls read the stored lists even if this request ends in an error.
            SessionStartListner.getInstance().doNotCallSearchBarRaccourcisWs();//on n'appel plus WS
        }
        /**
         *a chaque fois que n'appel pas WS on :
         *- on complète liste avec raccourcis dans Shared Prefs
         *- on complète avec historique dans Shared Prefs
         */
        else {
            ArrayList<AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet> listSuggest = SearchBarListner.getArrayObjectPrefs(CONT_KEY_PREFS_RACCOURCIS, NewSearchActivity.CONT_RACCOURCIS_LIST, context);//on récupère la liste des raccourcis dans shared prefs
            ArrayList<AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet> listhistos = SearchBarListner.getArrayObjectPrefs(CONT_KEY_PREFS_HISTO, NewSearchActivity.CONT_HISTO_LIST, context);//on récupère la liste historique dans shared prefs
            // History is appended after a header item only when it is non-empty; for example 3
            // stored shortcuts and 2 history entries post 6 items: the 3 shortcuts, the header,
            // then the 2 entries.
            if (listhistos != null && (listhistos.size() > 0)) {
                AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet historyHeader = new AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet(NewSearchActivity.CONST_TYPE_HEADER, "Historique", null, "");
                listSuggest.add(historyHeader);
                listSuggest.addAll(listhistos);
            }
            // This branch posts a raw ArrayList synchronously from the caller, whereas the web
            // service branches post a ResultObject later from the request callback.
            EventBus.getDefault().post(listSuggest);
        }
    }

    /**
     * Web Service avec query
     *
     * @param query
     * @param fromParcours
     */
    public void getResultForSearchWithQuery(final String query, final String fromParcours, String artnum_param) {
        String webServiceUrl;
        // Both branches pass the same query, "10" and artnum_param; only the URL key differs
        // between dev and prod.
        if (ExceptionLogger.isDevEnvironment()) {
            webServiceUrl = Url360Utils.INSTANCE.buildUrl("url_webservice_moteur_de_recherche_dev", query, "10", artnum_param);
        } else {
            webServiceUrl = Url360Utils.INSTANCE.buildUrl("url_webservice_moteur_de_recherche_prod", query, "10", artnum_param);
        }

        VolleyRequest.Builder requestBuilder = VolleyService.getInstance(mContext).get(webServiceUrl, SearchObjet.class);
        // Asks the server and any cache in between for a fresh answer on every search.
        requestBuilder.header("Cache-Control", "no-cache");
        requestBuilder.callback(new VolleyRequest.Callback<SearchObjet>() {
            @Override
            public void onResponse(VolleyRequest request, NetworkResponse networkResponse, SearchObjet searchObjet) {
                // query and fromParcours are final so the callback can capture them and carry them
                // back with the reply.
                EventBus.getDefault().post(new ResultObject("WithQuery", searchObjet, query, fromParcours));
            }

            @Override
            public void onError(VolleyRequest request, NetworkResponse networkResponse, VolleyError error) {
                // The error event holds no response, query or origin, and the no-query request
                // posts the same "Error" tag, so subscribers cannot tell which request failed.
                EventBus.getDefault().post(new ResultObject("Error", null));

            }
        });
        VolleyRequest request = requestBuilder.build();
        // The request runs asynchronously; this method returns at once and results arrive only
        // through the callback.
        request.execute();
    }

    /**
     * Web Service sans query
     */
    public void getResultForSearchWithoutQuery() {
        String webServiceUrl;
        if (ExceptionLogger.isDevEnvironment()) {
            // Same URL building as the query variant, with an empty query and "0" as the last
            // argument.
            webServiceUrl = Url360Utils.INSTANCE.buildUrl("url_webservice_moteur_de_recherche_dev", "", "10", "0");
        } else {
            webServiceUrl = Url360Utils.INSTANCE.buildUrl("url_webservice_moteur_de_recherche_prod", "", "10", "0");
        }

        VolleyRequest.Builder requestBuilder = VolleyService.getInstance(mContext).get(webServiceUrl, SearchObjet.class);
        requestBuilder.header("Cache-Control", "no-cache");
        requestBuilder.callback(new VolleyRequest.Callback<SearchObjet>() {
            @Override
            public void onResponse(VolleyRequest request, NetworkResponse networkResponse, SearchObjet searchObjet) {
                EventBus.getDefault().post(new ResultObject("WithoutQuery", searchObjet));
            }

            @Override
            public void onError(VolleyRequest request, NetworkResponse networkResponse, VolleyError error) {
                EventBus.getDefault().post(new ResultObject("Error", null));
            }
        });
        VolleyRequest request = requestBuilder.build();
        request.execute();
    }

}
