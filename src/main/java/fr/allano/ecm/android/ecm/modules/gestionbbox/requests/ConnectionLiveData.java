/*
 * Exposes the device's network state as LiveData, refreshed from connectivity broadcasts only
 * while it has active observers.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.requests;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import fr.allano.a360dataloader.utils.NetworkUtils;

public class ConnectionLiveData extends LiveData<NetworkUtils.State> {

    private final Context context;

    /**
     * Recomputes the state on each connectivity broadcast; postValue hands the value to the main
     * thread for delivery.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final NetworkUtils.State state = NetworkUtils.getNetworkState(context);
            postValue(state);
        }
    };

    public ConnectionLiveData(final Context context) {
        this.context = context;
    }

    /**
     * Wraps this LiveData so observers skip a value equal to the previous one, since broadcasts
     * can repeat the same state.
     */
    public LiveData<NetworkUtils.State> getNetworkState() {
        return Transformations.distinctUntilChanged(this);
    }

    @Override
    protected void onActive() {
        super.onActive();
        final IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registering here and unregistering in onInactive follows the LiveData active and
        // inactive pairing, keeping the two calls balanced.
        context.registerReceiver(networkReceiver, filter);
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        context.unregisterReceiver(networkReceiver);
    }
}
