/*
 * Checks on a background thread whether the gateway's summary API answers a GET with HTTP 200. It
 * stores that flag through User.setBboxApi, then hands it to the listener on the UI thread.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.task;

import android.os.AsyncTask;

import fr.allano.a360dataloader.utils.CommunUtils;
import fr.allano.ecm.android.ecm.modules.bwifi.data.User;
import fr.allano.ecm.android.ecm.modules.bwifi.interfaces.IDefaultListener;

import java.net.HttpURLConnection;
import java.net.URL;

public class BboxNetworkApiTask extends AsyncTask<Void, Boolean, Boolean> {

    private final IDefaultListener mListener;

    public BboxNetworkApiTask(IDefaultListener listener) {
        mListener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... args) {
        Boolean isReachable = false;
        HttpURLConnection connection = null;
        try {
            // The box's address; the setting "ecm.bbox" (a stand-in on this machine, stubs/bbox) takes its place.
            URL url = new URL(System.getProperty("ecm.bbox", "http://192.168.1.254") + "/api/v1/summary");
            connection = (HttpURLConnection) url.openConnection();
            // Connect and read timeouts of 2000 ms each make an absent gateway fail the check
            // within seconds instead of hanging.
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);
            connection.setRequestMethod("GET");
            // Only status 200 counts; any other status, or any exception caught below, leaves the
            // result false.
            isReachable = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            CommunUtils.handleException(e);
        } finally {
            if (connection != null) {
                // Runs in finally so the connection is released whether or not the request threw.
                connection.disconnect();
            }
        }

        User.setBboxApi(isReachable);

        return isReachable;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        mListener.onResult(result);
    }
}
