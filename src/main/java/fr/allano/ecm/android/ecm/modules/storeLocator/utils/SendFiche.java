/*
 * Fetches the URL given as the first execute argument with an HTTP GET on a background thread and
 * returns the response body as text, using the SSL helper's client under Firebase Performance
 * tracing.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.utils;

import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfHttpClient;

import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.ecm.android.ecm.modules.utils.network.SSL;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

public class SendFiche extends AsyncTask<String, Integer, String> {
    private String result;

    @Override
    protected String doInBackground(String... params) {
        try {
            HttpResponse response = FirebasePerfHttpClient.execute(SSL.getNewHttpClient(null), new HttpGet(params[0]));
            HttpEntity entity = response.getEntity();
            result = EntityUtils.toString(entity);
        } catch (IOException e) {
            ExceptionLogger.e(e);
        }
        // Null when an IOException occurs before the body is read, because the field is only
        // assigned after a successful read.
        return result;
    }


}
