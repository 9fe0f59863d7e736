package fr.allano.ecm.android.ecm.modules.bwifi.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.util.Observable;

/**
 * The Wi-Fi's state, which bwifi's screens observe through EcmApplication.getWifiState(): each
 * network state change and supplicant state change of the Wi-Fi reaches the observers as a
 * WifiStateObject.
 */
public class WifiState extends Observable {

    public WifiState(Context context) {
        IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                setChanged();
                if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                    NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    notifyObservers(new WifiStateObject(intent.getAction(), info));
                } else {
                    notifyObservers(new WifiStateObject(intent.getAction(), intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0)));
                }
            }
        }, filter);
    }
}
