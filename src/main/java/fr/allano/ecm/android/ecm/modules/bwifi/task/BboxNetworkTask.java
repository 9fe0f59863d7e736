/*
 * Decides on a background thread whether the local gateway is present, either by resolving the
 * gateway host name or by reverse-resolving the gateway's fixed address. It reports the combined
 * answer to the listener on the UI thread.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.task;

import android.os.AsyncTask;

import fr.allano.ecm.android.ecm.modules.bwifi.data.User;
import fr.allano.ecm.android.ecm.modules.bwifi.interfaces.IDefaultListener;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class BboxNetworkTask extends AsyncTask<Void, Boolean, Boolean> {

    private final IDefaultListener mListener;

    public BboxNetworkTask(IDefaultListener listener) {
        mListener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... args) {
        InetAddress gatewayDeviceByName = null;
        InetAddress gatewayDeviceByIp = null;
        try {
            // Throws UnknownHostException when the name does not resolve, leaving this null.
            gatewayDeviceByName = InetAddress.getByName("gestionbbox.lan");
        } catch (UnknownHostException e) {
            // do nothing
        }
        try {
            InetAddress address = InetAddress.getByName("192.168.1.254");
            // A literal address always parses, so only count it when a reverse lookup names it.
            if (!address.getHostAddress().equals(address.getCanonicalHostName())) {
                gatewayDeviceByIp = address;
            }
        } catch (UnknownHostException e) {
            // do nothing
        }

        Boolean hasBbox = gatewayDeviceByName != null || gatewayDeviceByIp != null;
        // Only a positive result records a provider name in User; a negative one leaves any
        // earlier value in place.
        if (hasBbox) {
            User.setProviderName("Bouygues Telecom");
        }
        return hasBbox;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        mListener.onResult(result);
    }
}
