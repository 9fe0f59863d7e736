/*
 * Supplies IVR category data from a JSON source chosen by IvrType. The constructor fixes the URL
 * and the bundled raw resource. getData reads JSON through getJsonFromCache, turns it into
 * Category objects with parseJson and passes the list to the WebserviceInterface callback. The
 * saveJson and saveTimeStamp overrides store downloaded JSON and its time in Preferences when the
 * base class's handler receives an update.
 */
package fr.allano.ecm.android.ivr.webservices;

import android.content.Context;

import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.ExceptionManager;
import fr.allano.ecm.android.ecm.modules.utils.Preferences;
import fr.allano.ecm.android.ivr.entities.Category;
import fr.allano.ecm.android.ivr.utils.IVREnums;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketLineWebService extends Webservice {

    /**
     * Set only for IVR_611 and IVR_614; for IVR_1064 and NONE it stays null.
     */
    private String mWebServiceUrl;
    /**
     * Raw resource id of the bundled JSON; for IVR_1064 and NONE it keeps the int default of 0.
     */
    private int mCacheJsonRawId;

    public MarketLineWebService(WebserviceInterface webserviceInterface, Context context, IVREnums.IvrType ivrType) {
        super(webserviceInterface, context);
        initialize(ivrType);
    }

    private void initialize(IVREnums.IvrType ivrType) {
        switch(ivrType) {
            case IVR_611:
                mWebServiceUrl = WordingSearch.getInstance().getWordingValue("ivr_url_marketlines");
                // 611 and 614 share the same URL wording but read different bundled JSON files.
                mCacheJsonRawId = R.raw.ivr_611_json_cache;
                break;

            case IVR_614:
                mWebServiceUrl = WordingSearch.getInstance().getWordingValue("ivr_url_marketlines");
                mCacheJsonRawId = R.raw.ivr_json_cache;
                break;

            case IVR_1064:
                break;

            case NONE:
                break;

        }
    }

    /**
     * @param json json a parser
     * @return liste d'ivr parsee en entiter
     * @throws JSONException        si le json n'est pas correct
     * @throws NullPointerException s'il ne contient pas de donnees
     */
    public ArrayList<Category> parseJson(String json) throws JSONException, NullPointerException {

        // Parsing du JSON via l entite Category
        JSONObject jsonObject = new JSONObject(json);
        // Tableau où contenir les données
        ArrayList<Category> categories = new ArrayList<>();
        // Without a "category" key, the result is an empty list rather than an error. Malformed
        // text has already thrown JSONException in the constructor above. For
        // {"category":[{…},{…}]}, two Category objects are added in array order.
        if (jsonObject.has("category")) {
            JSONArray jsonArray = jsonObject.getJSONArray("category");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject categoryJson = jsonArray.getJSONObject(i);
                Category category = new Category(categoryJson);
                categories.add(category);
            }
            EcmLog.d(getClass(),"[IVR][parseJson] JSON : %s", json);
        }
        return categories;
    }

    /**
     * When the JSON is null, the callback is never called. Parse failures go to ExceptionManager
     * and also skip the callback, so listeners get no empty list in either case.
     */
    public void getData() {
        String jsonFromCache = getJsonFromCache(mContext);
        if(jsonFromCache != null) {
            try {
                ArrayList<Category> categoryList = parseJson(jsonFromCache);
                webserviceInterface.newData(categoryList);
            } catch (NullPointerException e) {
                ExceptionManager.manage(e, "getData", "no data found");
            } catch (JSONException e) {
                ExceptionManager.manage(e, "getData", "Json not parsed");
            }
        }
    }

    @Override
    public void saveTimeStamp(String currentTimeStamp, Context context) {
        // The base handler calls this before saveJson, so the timestamp is stored first.
        new Preferences(context).saveIVRTimeStamp(currentTimeStamp);
    }

    @Override
    public void saveJson(String json, Context context) {
        // Receives the raw response string from the base handler unparsed. Parsing happens only
        // later, in getData.
        new Preferences(context).saveIVR(json);
    }

    public String getJsonFromCache(Context context) {

        String json;

        if (hasCache(context)) {
            EcmLog.d(getClass(), "[IVR][getJsonFromCache] Utilisation du cache");
            json = getJsonFile(context, mCacheJsonRawId);
        } else {
            Preferences ecmPreferences = new Preferences(context);
            EcmLog.d(getClass(), "[IVR][getJsonFromCache] Utilisation des préférences");
            json = ecmPreferences.getIVR();
        }

        return json;
    }

    private boolean hasCache(Context context) {
        return true;
    }
}
