/*
 * Runs one HTTP call to the box's REST API off the main thread and reports the outcome to an
 * IRequest listener. doInBackground builds the URL from a base address, "/api/" and the action,
 * and adds the stored session cookie and an optional form body. On HTTP 200 it lets the listener
 * turn the response stream into a Response. Any other status becomes an ExceptionObj kept in a
 * field, which onPostExecute reads on the main thread to choose between onResult and onError. As
 * with any AsyncTask, an instance can be executed once.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import fr.allano.a360dataloader.utils.CommunUtils;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.ecm.modules.bwifi.data.User;
import fr.allano.ecm.android.ecm.modules.bwifi.interfaces.IRequest;
import fr.allano.ecm.android.ecm.modules.bwifi.model.ExceptionObj;
import fr.allano.ecm.android.ecm.modules.bwifi.model.Response;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;

public class RestApiTask extends AsyncTask<String, Integer, Response> {

    private static final String TAG = RestApiTask.class.getCanonicalName();

    protected final Context mContext;
    protected final IRequest mListener;

    protected String action = "";
    protected String method = "";
    private String cookieSession = "";
    /**
     * Set by doInBackground only on a non-200 status. It stays null after an IOException, or after
     * a 200 whose parse returned null.
     */
    protected ExceptionObj exceptionObj ;

    public RestApiTask(final Context context, final IRequest listener, String action, String method, String cookieSession){
        EcmLog.i("DEBUG","RestApiTask :: cookieSession : "+cookieSession);

        mContext = context;
        mListener = listener;
        this.action = action;
        this.method = method;
        this.cookieSession = cookieSession;
    }

    @Override
    protected final Response doInBackground(String... params) {
        try{
            // The box's address; the setting "ecm.bbox" (a stand-in on this machine, stubs/bbox) takes its place.
            String actionName = System.getProperty("ecm.bbox", "http://192.168.1.254") + "/api/" + action;

            URL url = new URL(actionName);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            // Replaces the process-wide default cookie handler with a fresh, empty CookieManager
            // on every call. The session goes out in the explicit Cookie header below.
            CookieHandler.setDefault(new CookieManager());

            // Both values are milliseconds, so connecting and each read may block for up to 10
            // seconds before an IOException.
            urlConnection.setReadTimeout(10000);
            urlConnection.setConnectTimeout(10000);
            urlConnection.setRequestMethod(method);
            urlConnection.setDoInput(true);
            // Only non-GET methods enable a request body.
            if(!method.equals("GET")) urlConnection.setDoOutput(true);

            if(!User.getSession(mContext).equals("")){
                urlConnection.setRequestProperty("Cookie", User.getSession(mContext));
            }

            // Only params[0] is written, as UTF-8, and further arguments are ignored. Calling
            // execute() with no arguments sends no body.
            if(params != null && params.length > 0){
                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                try {
                    writer.write(params[0]);
                    writer.flush();
                } finally {
                    writer.close();
                    os.close();
                }
            }

            int responseCode=urlConnection.getResponseCode();

            // Only 200 counts as success, so other 2xx codes such as 201 or 204 take the error
            // path.
            if (responseCode == HttpURLConnection.HTTP_OK) {

                InputStream inputStream = urlConnection.getInputStream();
                InputStreamReader responseBodyReader = new InputStreamReader( inputStream);
                // If the listener returns null here, exceptionObj stays unset and onPostExecute
                // reports the 999 default error.
                return mListener.getResponse(responseBodyReader, urlConnection);

            }else {

                // Expects a body like {"exception":{...}}. A missing error stream, bad JSON or an
                // absent exception field throws here and falls back to an ExceptionObj built from
                // the status message, code and headers.
                try {
                    InputStream responseErrorReader = urlConnection.getErrorStream();
                    InputStreamReader streamError = new InputStreamReader(responseErrorReader);
                    try {
                        Gson gson = new Gson();
                        ExceptionResponse exeptionResponse = gson.fromJson(streamError, ExceptionResponse.class);
                        exceptionObj = exeptionResponse.exception;
                        exceptionObj.headers = urlConnection.getHeaderFields();
                    } finally {
                        streamError.close();
                    }

                } catch (Exception e) {
                    exceptionObj =  new ExceptionObj(urlConnection.getResponseMessage(), urlConnection.getResponseCode(), urlConnection.getHeaderFields());
                }
            }

        }catch (IOException e){
            CommunUtils.handleException(e);
        }
        return null;
    }

    protected class ExceptionResponse {
        @SerializedName("exception")
        public ExceptionObj exception;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {

    }

    /**
     * Runs on the main thread after doInBackground, and each run that gets here makes exactly one
     * listener call. A non-null result goes to onResult; otherwise onError gets the stored error,
     * or a placeholder with code 999.
     */
    @Override
    protected void onPostExecute(Response result) {
        if(result != null){
            mListener.onResult(result);
        } else {
            if (exceptionObj != null) {
                mListener.onError(exceptionObj);
            }else {
                mListener.onError(new ExceptionObj("Default", 999, null));
            }

        }
    }

}
