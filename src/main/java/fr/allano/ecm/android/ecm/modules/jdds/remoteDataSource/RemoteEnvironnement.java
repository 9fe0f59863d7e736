/*
 * Fetches the environment list as JSON with Volley, converts it with Gson to Environnements and
 * exposes the result and any error text as LiveData. getINSTANCE creates one shared instance whose
 * constructor sets the static url from the Url360Utils key and immediately queues the request. The
 * success path publishes a non-null result with postValue and routes JSONException text to
 * errorMutable; the Volley error path reports to PrismManager, logs, and posts the error text.
 */
package fr.allano.ecm.android.ecm.modules.jdds.remoteDataSource;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.volley.toolbox.StringRequest;
import com.google.gson.GsonBuilder;

import fr.allano.a360dataloader.prism.PrismManager;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.volley.AppSingleton;
import fr.allano.ecm.android.ecm.modules.jdds.model.Environnements;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteEnvironnement {

    /**
     * Lazily created by getINSTANCE; later calls get this object back and their application
     * argument is not used.
     */
    private static RemoteEnvironnement INSTANCE = null;
    MutableLiveData<Environnements> environnementsMutableLiveDatab = new MutableLiveData<>();
    MutableLiveData<String> errorMutable = new MutableLiveData<>();
    public Application application;

    public static String url = "http://203.0.113.71/ecm-json/liste_comptes_test_V2.json";

    public RemoteEnvironnement(Application application) {
        this.application = application;
        setUrl(Url360Utils.INSTANCE.buildUrl("URL_SYNC_JSON_JDD_DEV_V2"));

        loadData();
    }

    public static RemoteEnvironnement getINSTANCE(Application application) {

        if (INSTANCE == null) {
            INSTANCE = new RemoteEnvironnement(application);
        }

        return INSTANCE;
    }

    public static void setUrl(String url) {

        RemoteEnvironnement.url = url;

    }

    /**
     * Returns the mutable field typed as read-only LiveData, so callers can observe but not post.
     */
    public LiveData<Environnements> getEnvironnementsLiveDatab() {


        return environnementsMutableLiveDatab;
    }

    public MutableLiveData<String> getErrorMutable() {
        return errorMutable;
    }

    /**
     * Each call queues a new request tagged RemoteEnvironnement; a later success replaces the
     * previous value in environnementsMutableLiveDatab.
     */
    public void loadData() {
        StringRequest jsonObjectRequest = new StringRequest(
                url, s -> {
            try {

                JSONObject jsonObject = new JSONObject(s);

                Environnements environnements = new GsonBuilder().create().fromJson(jsonObject.toString(), Environnements.class);

                if (environnements != null) {

                    environnementsMutableLiveDatab.postValue(environnements);
                }

            } catch (JSONException e) {

                ExceptionLogger.e(e);
                errorMutable.postValue(e.toString());
            }
        }, error -> {
            PrismManager.error(application,url,error);
            if (error != null) {

                EcmLog.e(">>>>>>>>>>>" + RemoteBancJdd.class.getName(), "" + error.toString());
                errorMutable.postValue(error.toString());
            }
        });

        AppSingleton.getInstance(application).addToRequestQueue(jsonObjectRequest, "RemoteEnvironnement");
    }
}
