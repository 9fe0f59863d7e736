/*
 * Downloads one JSON document with Volley, maps it with Gson to a BancWeb and publishes it, or an
 * error text, through two LiveData fields that repositories and view models share. getINSTANCE
 * builds the single instance lazily, and its constructor first replaces the static url with the
 * configured one and then queues the request, so loading starts as soon as the instance exists.
 * Results arrive asynchronously through postValue, so callers must observe the LiveData rather
 * than expect a return value.
 */
package fr.allano.ecm.android.ecm.modules.jdds.remoteDataSource;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.toolbox.StringRequest;
import com.google.gson.GsonBuilder;

import fr.allano.a360dataloader.prism.PrismManager;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.volley.AppSingleton;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.ecm.modules.jdds.model.BancWeb;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteBancJdd {

    /**
     * Process-wide instance; it keeps the Application passed on the first call, and later calls
     * ignore their own argument.
     */
    private static RemoteBancJdd  INSTANCE= null;
    public  static String url = "https://bucket.example/parameters/liste_banc_test_V2.json";
    MutableLiveData<BancWeb> bancWebLiveData = new MutableLiveData<>();
    MutableLiveData<String> errorLiveData = new MutableLiveData<>();

    public Application application;


    public RemoteBancJdd(Application application) {
        this.application = application;
        // Must run before loadData, which reads the static url when it builds the request.
        setUrl(Wording.getUrl("URL_SYNC_JSON_ENV_DEV_V2"));


        loadData();
    }

    public static RemoteBancJdd getINSTANCE(Application application) {

        if (INSTANCE == null){
            INSTANCE = new RemoteBancJdd(application);
        }

        return INSTANCE;
    }
    public static void setUrl(String url) {
        RemoteBancJdd.url = url;
    }
    public MutableLiveData<BancWeb> getBancWebLiveData() {
        return bancWebLiveData;
    }

    public MutableLiveData<String> getErrorLiveData() {
        return errorLiveData;
    }
    public void loadData(){
        StringRequest jsonObjectRequest = new StringRequest(
                url, s -> {
            try {
                JSONObject jsonObject = new JSONObject(s);
                // Parsing into a JSONObject first means a body that is not a JSON object fails
                // with JSONException and its text goes to errorLiveData.
                BancWeb bancWeb = new GsonBuilder().create().fromJson(jsonObject.toString(), BancWeb.class);
                if (bancWeb!= null) {
                    bancWebLiveData.postValue(bancWeb);
                }

            } catch (JSONException e) {
                ExceptionLogger.e(e);
                errorLiveData.postValue( e.toString());
            }
        }, error -> {
            PrismManager.error(application,url,error);
            if (error != null) {

                EcmLog.e(">>>>>>>>>>>" + RemoteBancJdd.class.getName(), "" + error.toString());
                errorLiveData.postValue( error.toString());
            }
        });
        AppSingleton.getInstance(application).addToRequestQueue(jsonObjectRequest,"RemoteBanc");
    }

}
