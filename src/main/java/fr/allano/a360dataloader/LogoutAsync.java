/*
 * Calls the server logout URL off the main thread, then reports to a LogoutInterface from
 * onPostExecute on the main thread. doInBackground returns true only for HTTP 200. Redirects are
 * not followed, so a redirect status counts as failure. When no exception was thrown,
 * onPostExecute builds one that carries the status code.
 */
package fr.allano.a360dataloader;

import android.content.Context;
import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import fr.allano.a360dataloader.utils.ExceptionLogger;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class LogoutAsync extends AsyncTask {

    private Context context;
    private String userAgent;
    private Exception exception = null;
    /**
     * Stays 0 if no response code was read before an exception.
     */
    private int statusCode = 0;

    private LogoutInterface delegate;

    public LogoutAsync(Context context, String userAgent, LogoutInterface delegate) {
        this.context = context;
        this.userAgent = userAgent;
        this.delegate = delegate;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        HttpsURLConnection urlConnection = null;
        try {
            // The cast requires an https URL. Any other scheme, like any I/O error, ends in the
            // catch and is reported as an error.
            URL url = new URL(Url360.INSTANCE.getPicassoBase() + context.getString(R.string.url_cas_logout));
            // Wrapped by Firebase Performance so the request is measured.
            urlConnection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            // Keeps the first response, so its own status code is what gets checked.
            urlConnection.setInstanceFollowRedirects(false);
            urlConnection.setRequestProperty("User-Agent", userAgent);
            urlConnection.connect();

            statusCode = urlConnection.getResponseCode();
            urlConnection.getHeaderField("Location");

            if (statusCode == HttpURLConnection.HTTP_OK) {
                return true;
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e);
            exception = e;
        } finally {
            // Runs after both success and failure, so the connection is always released.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return false;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Unboxes the Boolean returned by doInBackground.
        if (!(boolean)result) {
            if (exception == null) {
                exception = new Exception("Erreur de logout, statusCode : " + statusCode);
            }
            delegate.LogoutError(exception);
        } else {
            delegate.LogoutSucceed();
        }
    }
}
