/*
 * Fetches read-only information from the box, such as device, session, IPTV channels, hosts and
 * repeaters, through RequestManager and turns the raw responses into entities with
 * BboxStringUtils. Each method answers through a BboxCallback. On failure, collection endpoints
 * give an empty list or empty container, while single results give null or false. getDeviceInfo
 * chains getDevice and, for some devices, getSession to fill in the userConfigured flag.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.requests;

import android.content.Context;

import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxCallback;
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxRepository;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxDevice;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxRepeaters;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxTV;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxWirelessRepeaters;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxStringUtils;

import java.util.ArrayList;
import java.util.List;

public class Information {

    private static volatile Information instance;

    private final Context context;

    private Information(final Context context) {
        this.context = context;
    }

    /**
     * Lazily builds the shared instance under the class lock; the first caller's context is kept.
     */
    public static synchronized Information getInstance(final Context context) {
        if (instance == null) {
            instance = new Information(context);
        }
        return instance;
    }

    /**
     * On error the callback gets an empty list rather than null, so callers can iterate without a
     * check.
     */
    public void getChannels(final BboxCallback<List<BboxTV.BboxIptv>> callback) {
        RequestManager.getInstance(context).get("/iptv", response -> {
            if (callback != null) {
                callback.onResponse(BboxStringUtils.parseChannels(response));
            }
        }, error -> {
            if (callback != null) {
                callback.onResponse(new ArrayList<>());
            }
        });
    }

    /**
     * Adds the stored token to the query string; with a null callback no request is made. The
     * callback receives the parsed device, or null on error.
     */
    public void getDevice(final BboxCallback<BboxDevice> callback) {
        final String pattern = "/device" + "?btoken=" + BboxRepository.getInstance(context).getToken();
        if (callback != null && !StringUtils2.isEmpty(pattern)) {
            RequestManager.getInstance(context).get(pattern, response -> {
                if (callback != null) {
                    callback.onResponse(BboxStringUtils.parseDevice(response));
                }
            }, error -> {
                if (callback != null) {
                    callback.onResponse(null);
                }
            });
        }
    }

    /**
     * Passes on the device from getDevice. When isEole is true the answer waits for getSession,
     * and userConfigured is set to 1 if /sessioninfo succeeded or 0 if it failed. A null device
     * passes through as null. The callback must not be null, since it is invoked without a check.
     */
    public void getDeviceInfo(final BboxCallback<BboxDevice> callback) {
        getDevice(bboxDevice -> {
            if (bboxDevice != null) {
                if (bboxDevice.isEole()) {
                    getSession(aBoolean -> {
                        bboxDevice.userConfigured = (aBoolean ? 1 : 0);
                        callback.onResponse(bboxDevice);
                    });
                } else {
                    callback.onResponse(bboxDevice);
                }
            } else {
                callback.onResponse(null);
            }
        });
    }

    /**
     * Asks for the host entry of this device itself; null on error.
     */
    public void getHost(final BboxCallback<Equipment> callback) {
        RequestManager.getInstance(context).get("/hosts/me", response -> {
            if (callback != null) {
                callback.onResponse(BboxStringUtils.parseHost(response));
            }
        }, error -> {
            if (callback != null) {
                callback.onResponse(null);
            }
        });
    }

    /**
     * Lists the hosts known to the box; an empty list on error.
     */
    public void getHosts(final BboxCallback<List<Equipment>> callback) {
        RequestManager.getInstance(context).get("/hosts", response -> {
            if (callback != null) {
                callback.onResponse(BboxStringUtils.parseHosts(response));
            }
        }, error -> {
            if (callback != null) {
                callback.onResponse(new ArrayList<>());
            }
        });
    }

    /**
     * On error callers get a new, empty Devices object instead of null.
     */
    public void getRepeaters(final BboxCallback<BboxRepeaters.Devices> callback) {
        RequestManager.getInstance(context).get("/repeater", response -> {
            if (callback != null) {
                callback.onResponse(BboxStringUtils.parseRepeaters(response));
            }
        }, error -> {
            if (callback != null) {
                callback.onResponse(new BboxRepeaters.Devices());
            }
        });
    }

    /**
     * Reports only whether /sessioninfo answered successfully; the body is ignored. With a null
     * callback no request is sent.
     */
    public void getSession(final BboxCallback<Boolean> callback) {
        String pattern = "/sessioninfo";
        if (callback != null && !StringUtils2.isEmpty(pattern)) {
            RequestManager.getInstance(context).get(pattern, response -> callback.onResponse(true), error -> callback.onResponse(false));
        }
    }

    /**
     * An error yields a freshly built BboxWirelessRepeaters instead of null.
     */
    public void getWirelessRepeaters(final BboxCallback<BboxWirelessRepeaters> callback) {
        RequestManager.getInstance(context).get("/wireless/repeater", response -> {
            if (callback != null) {
                callback.onResponse(BboxStringUtils.parseWirelessRepeaters(response));
            }
        }, error -> {
            if (callback != null) {
                callback.onResponse(new BboxWirelessRepeaters());
            }
        });
    }

}
