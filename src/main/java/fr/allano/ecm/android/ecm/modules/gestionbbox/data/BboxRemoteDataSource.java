/*
 * Talks to the box through RequestManager and Wps and turns the responses into LiveData for the
 * box summary and the TV decoder. getSummary and getDecoder create their holders lazily and start
 * one load. Their load methods are public so callers can refresh, and they publish results from
 * callbacks with postValue. getState, getLuminosity, isConnectedToInternet, isConnectedToBox and
 * getWifiLevel are chained Transformations.map views of the summary, so a single summary fetch
 * drives all of them. Loading the decoder chains two requests: the device list first, then the
 * channel list.
 */
package fr.allano.ecm.android.ecm.modules.gestionBbox.data;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import fr.allano.ecm.android.ecm.modules.bwifi.model.bbox.BboxSummary;
import fr.allano.ecm.android.ecm.modules.bwifi.utils.WifiUtils;
import fr.allano.ecm.android.ecm.modules.gestionBbox.entities.Bbox;
import fr.allano.ecm.android.ecm.modules.gestionBbox.entities.BboxTV;
import fr.allano.ecm.android.ecm.modules.gestionBbox.entities.BboxWpsDevice;
import fr.allano.ecm.android.ecm.modules.gestionBbox.network.BboxRequest;
import fr.allano.ecm.android.ecm.modules.gestionBbox.network.RequestManager;
import fr.allano.ecm.android.ecm.modules.gestionBbox.requests.Wps;
import fr.allano.ecm.android.ecm.modules.gestionBbox.utils.BboxDataHelper;
import fr.allano.ecm.android.ecm.modules.gestionBbox.utils.BboxUtils;
import fr.allano.ecm.android.ecm.modules.repeater.data.RepeaterCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BboxRemoteDataSource {

    private static final String TAG = "BboxRepository";

    private static volatile BboxRemoteDataSource instance;

    private final Context                      context;
    /**
     * Both holders stay null until their getter runs, so loadSummary and loadDecoder must only be
     * called after getSummary or getDecoder has created them.
     */
    private       MutableLiveData<BboxSummary> summary;
    private       MutableLiveData<BboxWpsDevice> decoder;

    private BboxRemoteDataSource(Context context) {
        this.context = context;
    }

    public static synchronized BboxRemoteDataSource getInstance(Context context) {
        if (instance == null) {
            instance = new BboxRemoteDataSource(context);
        }
        return instance;
    }

    public LiveData<BboxWpsDevice> getDecoder() {
        if (decoder == null) {
            decoder = new MutableLiveData<>();

            loadDecoder();
        }
        return decoder;
    }

    /**
     * Fetches the devices, picks the TV decoder with BboxUtils, and only then fetches the channels
     * to attach the matching one. If there is no decoder, null is posted so observers see that
     * there is none, and the channel request is skipped.
     */
    public void loadDecoder() {
        getDevices(devices -> {
            BboxWpsDevice decoder = BboxUtils.getTVDecoder(devices);
            Log.v(TAG, "Device = " + decoder);

            if (decoder != null) {
                getChannels(iptvs -> {
                    BboxTV.BboxIptv channel = BboxUtils.getChannelForTVDecoder(iptvs, decoder);
                    decoder.setChannel(channel);
                    Log.v(TAG, "Channel = " + channel);

                    // postValue can be called from any thread, so it does not matter which thread
                    // the request callback runs on.
                    this.decoder.postValue(decoder);
                });
            } else {
                this.decoder.postValue(null);
            }
        });
    }

    public LiveData<BboxSummary> getSummary() {
        if (summary == null) {
            summary = new MutableLiveData<>();

            loadSummary();
        }
        return summary;
    }

    public void loadSummary() {
        // The response body is cast to String before parsing, so the request is expected to
        // deliver text.
        RequestManager.getInstance(context).get(BboxDataHelper.getUrl("/summary"), result -> {
            BboxSummary summary = BboxUtils.parseSummary((String) result);
            Log.i(TAG, "Summary = " + summary);

            this.summary.postValue(summary);
        }, error -> {
            Log.e(TAG, "Summary = " + error);

            // An error posts null, which getState maps to NOT_CONNECTED and getLuminosity maps to
            // false.
            if (summary != null) {
                summary.postValue(null);
            }
        });
    }

    public LiveData<Bbox.State> getState() {
        // Each call builds a new mapped LiveData over the shared summary, and the mapping only
        // runs while that LiveData is observed.
        return Transformations.map(getSummary(), summary -> {
            if (summary == null || summary.getInternet() == null) {
                return Bbox.State.NOT_CONNECTED;
            }
            // For example, state 2 gives CONNECTED_INTERNET_AVAILABLE and -1 gives
            // CONNECTED_INTERNET_NOT_AVAILABLE. Any other value, such as 0 or 1, falls to
            // NOT_CONNECTED, just like a missing summary or a null internet section.
            switch (summary.getState()) {
                case 2:
                    return Bbox.State.CONNECTED_INTERNET_AVAILABLE;
                case -1:
                    return Bbox.State.CONNECTED_INTERNET_NOT_AVAILABLE;
                default:
                    return Bbox.State.NOT_CONNECTED;
            }
        });
    }

    public LiveData<Boolean> getLuminosity() {
        // Only a luminosity of exactly 100 counts as on, so a value of 50 reads as off.
        return Transformations.map(getSummary(), summary -> summary != null && summary.getDisplay() != null && summary.getDisplay().luminosity == 100);
    }

    public void setLuminosity(Boolean luminosity) {
        Map<String, String> params = new HashMap<>();
        // true is sent as "100" and false as "0", matching the 100 test in getLuminosity.
        params.put("luminosity", luminosity ? "100" : "0");

        // This is a fire-and-forget PUT with no callbacks, and the summary is not reloaded, so
        // getLuminosity keeps its old value until loadSummary runs again.
        RequestManager.getInstance(context).put(BboxDataHelper.getUrl("/device/display"), null, null, params);
    }

    public LiveData<Boolean> isConnectedToInternet() {
        return Transformations.map(getState(), state -> state == Bbox.State.CONNECTED_INTERNET_AVAILABLE);
    }

    public LiveData<Boolean> isConnectedToBox() {
        return Transformations.map(getState(), state -> state != Bbox.State.NOT_CONNECTED);
    }

    public LiveData<Integer> getWifiLevel() {
        // The value is null when not connected to the box or when there is no current Wi-Fi. It is
        // recomputed only when the connection flag emits, not when the signal itself changes.
        return Transformations.map(isConnectedToBox(), isConnectedToBox -> isConnectedToBox && WifiUtils.getCurrentWifi(context) != null ? WifiUtils.getCurrentWifi(context).level : null);
    }

    public void reboot(RepeaterCallback<Boolean> callback) {
        // A null callback sends no request at all.
        if (callback == null) {
            return;
        }
        BboxRequest.Reboot requestUtil = BboxRequest.Reboot.getInstance(context);
        requestUtil.post(callback);
    }

    public void getDevices(RepeaterCallback<List<BboxWpsDevice>> callback) {
        if (callback == null) {
            return;
        }
        Wps.getInstance(context).getDevices(devices -> {
            Log.i(TAG, "Devices = " + devices);
            callback.onResponse(devices);
        });
    }

    public void getChannels(RepeaterCallback<List<BboxTV.BboxIptv>> callback) {
        RequestManager.getInstance(context).get(BboxDataHelper.getUrl("/iptv"), result -> {
            List<BboxTV.BboxIptv> channels = BboxUtils.parseTV((String) result);
            Log.i(TAG, "Channels = " + channels);
            callback.onResponse(channels);
        }, error -> {
            Log.e(TAG, "Channels = " + error);
            // A failed request reports null rather than an empty list, so callers must handle
            // null.
            callback.onResponse(null);
        });
    }
}
