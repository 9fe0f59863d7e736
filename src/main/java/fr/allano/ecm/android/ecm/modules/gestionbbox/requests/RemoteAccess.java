/*
 * Reads and switches the box's remote-admin state on top of RequestManager's asynchronous GET and
 * PUT calls. Each getter sends one request and turns the JSON array reply into its first element.
 * It reports null on an empty array, a parse failure or a network error. getAdmin chains three
 * lookups: services, then WAN, then DMZ/NAT only when admin is enabled. All three fill one Admin
 * object before its callback fires.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.requests;

import android.content.Context;

import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.a360dataloader.utils.JsonUtils;
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxCallback;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxDmz;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxNat;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxServices;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxWan;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxStringUtils;

import java.util.HashMap;
import java.util.Map;

public class RemoteAccess {

    private static volatile RemoteAccess instance;

    private final Context context;

    // Empêche l'instanciation de l'extérieur
    private RemoteAccess(Context context) {
        this.context = context;
    }

    /**
     * Only the context passed on the first call is kept, and later contexts are ignored;
     * synchronized stops two threads from each building an instance.
     */
    public static synchronized RemoteAccess getInstance(Context context) {
        if (instance == null) {
            instance = new RemoteAccess(context);
        }
        return instance;
    }

    /**
     * Delivers null when /services fails or has no admin block. Otherwise delivers the admin from
     * /services, with IP and MAC copied from /wan/ip and dmzOrNat set. A null callback returns
     * before any request is sent.
     */
    public void getAdmin(BboxCallback<BboxServices.Admin> callback) {
        if (callback == null) { return; }

        getServices(services -> {
            if (services == null || services.getAdmin() == null) {
                callback.onResponse(null);
            } else {
                BboxServices.Admin admin = services.getAdmin();

                getWan(wan -> {
                    // A failed WAN lookup does not abort the chain; the admin is still delivered,
                    // with null IP and MAC.
                    admin.setIp(wan != null ? wan.getIpAddress() : null);
                    admin.setMac(wan != null ? wan.getMacAddress() : null);

                    // The DMZ/NAT check costs up to two more requests, so it is made only when
                    // remote admin is on; when it is off the flag is forced to false.
                    if (admin.isEnabled()) {
                        isDmzOrNat(dmzOrNat -> {
                            admin.setDmzOrNat(dmzOrNat);

                            callback.onResponse(admin);
                        });
                    } else {
                        admin.setDmzOrNat(false);

                        callback.onResponse(admin);
                    }
                });
            }
        });
    }

    public void getDmz(BboxCallback<BboxDmz> callback) {
        RequestManager.getInstance(context).get("/nat/dmz", response -> {
            try {
                // The reply is expected to be a JSON array; a parse error lands in the catch below
                // and reports null.
                BboxDmz[] bboxDmzList = JsonUtils.fromJson(response, BboxDmz[].class);

                // Only the first element is used; an array that CollectionUtils.isNotEmpty rejects
                // gives null.
                BboxDmz bboxDmz = CollectionUtils.isNotEmpty(bboxDmzList) ? bboxDmzList[0] : null;

                if (callback != null) { callback.onResponse(bboxDmz); }
            } catch (Exception e) {
                if (callback != null) { callback.onResponse(null); }
            }
        }, error -> {
            if (callback != null) { callback.onResponse(null); }
        });
    }

    public void getNat(BboxCallback<BboxNat> callback) {
        RequestManager.getInstance(context).get("/nat/rules", response -> {
            // Parsing is left to BboxStringUtils.parseNat, and whatever it returns, null included,
            // is passed on.
            if (callback != null) { callback.onResponse(BboxStringUtils.parseNat(response)); }
        }, error -> {
            if (callback != null) { callback.onResponse(null); }
        });
    }

    public void getServices(BboxCallback<BboxServices> callback) {
        RequestManager.getInstance(context).get("/services", response -> {
            try {
                BboxServices[] bboxServicesList = JsonUtils.fromJson(response, BboxServices[].class);

                BboxServices bboxServices = CollectionUtils.isNotEmpty(bboxServicesList) ? bboxServicesList[0] : null;

                if (callback != null) { callback.onResponse(bboxServices); }
            } catch (Exception e) {
                if (callback != null) { callback.onResponse(null); }
            }
        }, error -> {
            if (callback != null) { callback.onResponse(null); }
        });
    }

    public void getWan(BboxCallback<BboxWan> callback) {
        RequestManager.getInstance(context).get("/wan/ip", response -> {
            try {
                BboxWan[] bboxWanList = JsonUtils.fromJson(response, BboxWan[].class);

                BboxWan bboxWan = CollectionUtils.isNotEmpty(bboxWanList) ? bboxWanList[0] : null;

                if (callback != null) { callback.onResponse(bboxWan); }
            } catch (Exception e) {
                if (callback != null) { callback.onResponse(null); }
            }
        }, error -> {
            if (callback != null) { callback.onResponse(null); }
        });
    }

    /**
     * Resolves to true when the DMZ is enabled, and otherwise asks /nat/rules and resolves to
     * whether NAT is enabled. A null DMZ result gives false without asking for NAT, as does an
     * exception while checking. The callback therefore receives a non-null Boolean.
     */
    public void isDmzOrNat(BboxCallback<Boolean> callback) {
        if (callback == null) { return; }

        getDmz(dmz -> {
            try {
                if (dmz != null) {
                    if (dmz.isEnabled()) {
                        callback.onResponse(true);
                    } else {
                        // The NAT request is made inside the DMZ callback, so the two round trips
                        // happen one after the other.
                        getNat(nat -> callback.onResponse(nat != null && nat.isEnabled()));
                    }
                } else {
                    callback.onResponse(false);
                }
            } catch (Exception e) {
                callback.onResponse(false);
            }
        });
    }

    public void setRemote(boolean remoteAccess, BboxCallback<Boolean> callback) {
        Map<String, String> params = new HashMap<>();
        // Sent as the parameter enable: 1 turns remote access on, 0 turns it off.
        params.put("enable", remoteAccess ? "1" : "0");

        RequestManager.getInstance(context).put("/remote/admin", response -> {
            // Any successful response counts as success; the body is not inspected.
            if (callback != null) { callback.onResponse(true); }
        }, error -> {
            if (callback != null) { callback.onResponse(false); }
        }, params);
    }
}
