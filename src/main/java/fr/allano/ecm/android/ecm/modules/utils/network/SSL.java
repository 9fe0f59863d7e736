package fr.allano.ecm.android.ecm.modules.utils.network;

import android.content.Context;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The HTTP client of the store sheet's calls: http and https, the latter checked against the
 * platform's trusted certificates.
 */
public class SSL {

    private SSL() {
    }

    public static HttpClient getNewHttpClient(Context context) {
        return new DefaultHttpClient();
    }
}
