/*
 * Works out the internet provider on a background thread by trying three gateway host names in
 * turn. The first name that resolves sets the provider name in User, and that name is passed to
 * the listener on the UI thread.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.task;

import android.os.AsyncTask;

import fr.allano.ecm.android.ecm.modules.bwifi.data.User;
import fr.allano.ecm.android.ecm.modules.bwifi.interfaces.OnProviderListener;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class GetProviderTask extends AsyncTask<Void, Boolean, String> {

    private final OnProviderListener mListener;

    public GetProviderTask(OnProviderListener listener) {
        mListener = listener;
    }

    @Override
    protected String doInBackground(Void... params) {
        String providerName = "";
        try {
            // Each lookup is run only for its exception: success falls through to setting the
            // provider, and UnknownHostException moves on to the next name.
            InetAddress.getByName("gestionbbox.lan");
            providerName = "Bouygues Telecom";
            User.setProviderName(providerName);
        } catch (UnknownHostException e) {
            try {
                InetAddress.getByName("livebox");
                providerName = "Orange";
                User.setProviderName(providerName);
            } catch (UnknownHostException e1) {
                try {
                    InetAddress.getByName("mafreebox.freebox.fr");
                    providerName = "Free";
                    User.setProviderName(providerName);
                } catch (UnknownHostException e2) {
                    // No name resolved, so this returns an empty string and leaves User's provider
                    // name unchanged.
                    return providerName;
                }
            }
        }

        return providerName;
    }

    @Override
    protected void onPostExecute(String result) {
        mListener.onResult(result);
    }

}
