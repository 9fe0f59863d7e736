/*
 * Downloads a raw text body with Volley and publishes it unchanged on liveDataString, without any
 * JSON parsing. As with the other remote sources, getINSTANCE creates one instance whose
 * constructor sets the static url from configuration and queues the request at once.
 */
package fr.allano.ecm.android.ecm.modules.jdds.remoteDataSource;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.toolbox.StringRequest;

import fr.allano.a360dataloader.prism.PrismManager;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.volley.AppSingleton;

public class RemoteJddToken {

    private static RemoteJddToken INSTANCE = null;

    public static String url = "http://203.0.113.71/ecm-json/liste_idpersonne_V2.json";
    public MutableLiveData<String> liveDataString = new MutableLiveData<>();
    public Application application;

    public RemoteJddToken(Application application) {
        this.application = application;
        setUrl(Url360Utils.INSTANCE.buildUrl("URL_SYNC_JSON_JDD_TOKEN_DEV_V2"));


        loadData();
    }

    public static RemoteJddToken getINSTANCE(Application application) {

        if (INSTANCE == null) {
            INSTANCE = new RemoteJddToken(application);
        }

        return INSTANCE;
    }

    public MutableLiveData<String> getLiveDataString() {
        return liveDataString;
    }

    public void loadData() {

        StringRequest jsonObjectRequest = new StringRequest(
                url, s -> {

            // Null or empty bodies are dropped, so observers only ever receive non-empty text.
            if (s != null && !s.isEmpty()) {
                liveDataString.postValue(s);

            }

        }, error -> {
            // Failures are reported and logged but nothing is posted, so observers of
            // liveDataString get no signal that the load failed.
            PrismManager.error(application,url,error);
            EcmLog.e("JDD","" + RemoteJddToken.class.getName());

        });

        AppSingleton.getInstance(application).addToRequestQueue(jsonObjectRequest, "RemoteJddToken");
    }

    /**
     * Instance method, but it writes the static url shared by every instance.
     */
    public void setUrl(String url) {
        RemoteJddToken.url = url;
    }
}
