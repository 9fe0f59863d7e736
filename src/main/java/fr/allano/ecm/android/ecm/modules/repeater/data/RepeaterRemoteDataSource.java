/*
 * Handles the network side of the repeater flow. It downloads the page list with its Last-Modified
 * header, reads the box device to get its type, checks connectivity and admin access, and drives
 * WPS pairing. Pairing keeps state: activateWPS posts the request, then stores the connected
 * devices as a baseline and resets endTime. isNewDeviceAdded then compares fresh device lists with
 * that baseline until a matching new device shows up or the deadline passes.
 */
package fr.allano.ecm.android.ecm.modules.repeater.data;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.android.volley.Response;

import fr.allano.a360dataloader.utils.StringUtils;
import fr.allano.ecm.android.EcmApplication;
import fr.allano.ecm.android.ecm.modules.gestionBbox.entities.BboxWps;
import fr.allano.ecm.android.ecm.modules.gestionBbox.entities.BboxWpsDevice;
import fr.allano.ecm.android.ecm.modules.gestionBbox.network.BboxCheckNetwork;
import fr.allano.ecm.android.ecm.modules.gestionBbox.network.BboxRequest;
import fr.allano.ecm.android.ecm.modules.gestionBbox.network.RequestManager;
import fr.allano.ecm.android.ecm.modules.gestionBbox.requests.Wps;
import fr.allano.ecm.android.ecm.modules.gestionBbox.utils.BboxDataHelper;
import fr.allano.ecm.android.ecm.modules.repeater.model.Device;
import fr.allano.ecm.android.ecm.modules.repeater.model.Page;
import fr.allano.ecm.android.ecm.modules.repeater.utils.Repeater;
import fr.allano.ecm.android.ecm.modules.repeater.utils.RepeaterUtils;
import fr.allano.ecm.android.ecm.modules.utils.DateUtils;
import fr.allano.a360dataloader.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TimerTask;

public class RepeaterRemoteDataSource {

    /**
     * Debug builds use a different base host.
     */
    public static final String URL = (EcmApplication.isDebugVariant() ? "https://assets-dev.example/" : "https://assets.example/");
    public static final String URL_FILE = URL + "repeteurs/repeteurs.json";

    private static volatile RepeaterRemoteDataSource instance;

    private final Context context;
    /**
     * Deadline for isNewDeviceAdded polling. Zero means polling has not started since activateWPS.
     */
    private long endTime;
    /**
     * Devices connected just after WPS was turned on; isNewDeviceAdded compares later lists
     * against these.
     */
    List<BboxWpsDevice> oldDevices;

    public static synchronized RepeaterRemoteDataSource getInstance(Context context) {
        if (instance == null) {
            instance = new RepeaterRemoteDataSource(context);
        }
        return instance;
    }

    private RepeaterRemoteDataSource(Context context) {
        this.context = context;
        this.oldDevices = new ArrayList<>();
        this.endTime = 0;
    }

    public void getPagesWithDate(RepeaterCallback<Pair<String, List<Page>>> callback) {
        if (callback == null || StringUtils.isEmpty(URL_FILE)) return;

        RequestManager.getInstance(context).getWithHeaders(URL_FILE, pair -> {
            // The callback gets null when the response, its headers or its body is missing, or
            // when the body decodes to empty text. Otherwise it gets the Last-Modified header
            // paired with the parsed pages.
            if (pair == null || pair.first == null || pair.second == null) {
                callback.onResponse(null);
                return;
            }

            String json = StringUtils.decodeUTF8(pair.second);
            if (!StringUtils.isNotEmpty(json)) {
                callback.onResponse(null);
                return;
            }

            List<Page> pages = RepeaterUtils.parsePages(json);
            callback.onResponse(Pair.create(pair.first.get("Last-Modified"), pages));
        });
    }

    public void getType(RepeaterCallback<String> callback) {
        // A failed device request passes null into Repeater.getType.
        getDevice(device -> callback.onResponse(Repeater.getType(device)));
    }

    public void getDevice(RepeaterCallback<Device> callback) {
        String path = "/device?btoken=" + BboxRequest.getToken();
        String url = BboxDataHelper.getUrl(path);
        // The URL carries the current token as a query parameter. If no URL can be built, the
        // callback is not called.
        if (callback == null || StringUtils.isEmpty(url)) return;

        RequestManager.getInstance(context).get(url, (Response.Listener<String>) response -> {
            callback.onResponse(RepeaterUtils.parseDevice(response));
        }, error -> {
            callback.onResponse(null);
        });
    }

    public void isConnected(RepeaterCallback<Boolean> callback) {
        new BboxCheckNetwork(callback).execute();
    }

    public boolean hasAdminAccess() {
        return BboxRequest.hasAdminAccess();
    }

    public void activateWPS(RepeaterCallback<Boolean> callback) {
        if (callback == null) return;

        Wps.getInstance(context).post(b -> {
            // The result is handled in a scheduled task. On success the baseline is captured
            // before true is reported, so the next isNewDeviceAdded compares against the devices
            // present right after activation.
            RepeaterUtils.schedule(1, new TimerTask() {
                @Override
                public void run() {
                    if (b) {
                        getConnectedDevices(connectedDevices -> {
                            oldDevices = connectedDevices;
                            // Setting the deadline back to zero makes the next isNewDeviceAdded
                            // open a fresh 60000 ms window.
                            endTime = 0;
                            callback.onResponse(true);
                        });
                    } else {
                        callback.onResponse(false);
                    }
                }
            });
        });
    }

    public void getWPS(RepeaterCallback<BboxWps> callback) {
        Wps.getInstance(context).get(callback);
    }

    public void getConnectedDevices(RepeaterCallback<List<BboxWpsDevice>> callback) {
        Wps.getInstance(context).getDevices(response -> {
            // Devices that Repeater.isDeviceConnected rejects are dropped. The callback always
            // gets a list, which is empty when nothing matches.
            List<BboxWpsDevice> devices = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(response)) {
                for (BboxWpsDevice device : response) {
                    if (Repeater.isDeviceConnected(device)) {
                        devices.add(device);
                    }
                }
            }
            callback.onResponse(devices);
        });
    }

    /**
     * Polls with no delay between requests until a device absent from the baseline passes the MAC
     * check for this type, or until 60000 ms after the first call that follows activateWPS.
     */
    public void isNewDeviceAdded(String type, RepeaterCallback<Boolean> callback) {
        // Only the first call of a round sets the deadline; the recursive calls below see endTime
        // above zero and keep it. For example, activateWPS leaves 0, the first call sets now plus
        // 60000, and retries reuse that value.
        if (endTime <= 0) {
            endTime = DateUtils.getCurrentTimeWith(60000L);
        }

        getConnectedDevices(newDevices -> {
            Set<BboxWpsDevice> devices = CollectionUtils.difference(oldDevices, newDevices);
            Log.i("RepeaterRepository", "GetDevices" + devices);
            for (BboxWpsDevice d : devices) {
                if (Repeater.isValidMacAddress(type, d)) {
                    callback.onResponse(true);
                    return;
                }
            }

            // endTime stays set after a false result. A later call without a new activateWPS
            // therefore reports false after one poll, unless a match is found in that poll.
            if (DateUtils.getCurrentTime() < endTime) {
                isNewDeviceAdded(type, callback);
            } else {
                callback.onResponse(false);
            }
        });
    }
}
