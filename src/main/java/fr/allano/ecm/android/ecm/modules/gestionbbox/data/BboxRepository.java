/*
 * Gives the view model one entry point by holding the local and remote data sources as
 * process-wide singletons and forwarding each call to one of them. Menu items come from the local
 * source. Connection state, Wi-Fi level, luminosity, reboot and the TV decoder come from the
 * remote source. Nothing is cached here beyond what the sources themselves keep.
 */
package fr.allano.ecm.android.ecm.modules.gestionBbox.data;

import android.content.Context;

import androidx.lifecycle.LiveData;

import fr.allano.ecm.android.ecm.modules.gestionBbox.entities.Bbox;
import fr.allano.ecm.android.ecm.modules.gestionBbox.entities.BboxItem;
import fr.allano.ecm.android.ecm.modules.gestionBbox.entities.BboxWpsDevice;
import fr.allano.ecm.android.ecm.modules.repeater.data.RepeaterCallback;

import java.util.List;

public class BboxRepository {

    private static volatile BboxRepository instance;

    private final BboxLocalDataSource  localDataSource;
    private final BboxRemoteDataSource remoteDataSource;

    /**
     * Both sources receive the Context given on the first getInstance call, because all three
     * classes keep their first instance.
     */
    private BboxRepository(Context context) {
        localDataSource = BboxLocalDataSource.getInstance(context);
        remoteDataSource = BboxRemoteDataSource.getInstance(context);
    }

    public static synchronized BboxRepository getInstance(Context context) {
        if (instance == null) {
            instance = new BboxRepository(context);
        }
        return instance;
    }

    public LiveData<Bbox.State> getState() {
        return remoteDataSource.getState();
    }

    public LiveData<Integer> getWifiLevel() {
        return remoteDataSource.getWifiLevel();
    }

    public LiveData<Boolean> isConnectedToBox() {
        return remoteDataSource.isConnectedToBox();
    }

    // Connecté à la BBox et à internet
    public LiveData<Boolean> isConnectedToInternet() {
        return remoteDataSource.isConnectedToInternet();
    }

    public LiveData<List<BboxItem>> getItems() {
        return localDataSource.getItems();
    }

    public void reboot(RepeaterCallback<Boolean> callback) {
        // A null callback is rejected here as well, so no reboot request is sent.
        if (callback == null) {
            return;
        }
        remoteDataSource.reboot(callback);
    }

    public LiveData<Boolean> getLuminosity() {
        return remoteDataSource.getLuminosity();
    }

    public void setLuminosity(Boolean luminosity) {
        remoteDataSource.setLuminosity(luminosity);
    }

    public LiveData<BboxWpsDevice> getDecoder() {
        return remoteDataSource.getDecoder();
    }

    /**
     * Reloads the decoder into the holder that getDecoder creates, so getDecoder must have been
     * called first.
     */
    public void loadDecoder() {
        remoteDataSource.loadDecoder();
    }
}
