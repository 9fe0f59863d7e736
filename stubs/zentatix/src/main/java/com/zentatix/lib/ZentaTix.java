// Stand-in for the tag and consent library (com.zentatix.lib), which no registry serves (README, Stand-ins).
package com.zentatix.lib;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.zentatix.lib.core.TCLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in (stubs/zentatix) for the tag library's entry point: it keeps the variables that the app adds for one
 * site and container and, on sendData, makes the hit of these and the predefined variables and writes it to the
 * library's log (the vendor's collection servers are not rebuilt).
 */
public class ZentaTix {
    private static boolean lifeCycleRegistered;
    private final int siteId;
    private final int containerId;
    private final Map<String, String> data = new HashMap<>();

    public ZentaTix(int siteId, int containerId, Context context) {
        this.siteId = siteId;
        this.containerId = containerId;
        Context appContext = context.getApplicationContext();
        TCPredefinedVariables.getInstance().init(appContext);
        synchronized (ZentaTix.class) {
            if (!lifeCycleRegistered && appContext instanceof Application) {
                ((Application) appContext).registerActivityLifecycleCallbacks(new TCLifeCycleCallbacks(appContext));
                lifeCycleRegistered = true;
            }
        }
    }

    public synchronized void addData(String key, String value) {
        data.put(key, value);
    }

    public synchronized void removeData(String key) {
        data.remove(key);
    }

    public synchronized void sendData() {
        Map<String, String> hit = new TreeMap<>(TCPredefinedVariables.getInstance().getAll());
        hit.putAll(data);
        TCLogger.getInstance().logMessage("hit site " + siteId + " container " + containerId + " " + hit, Log.INFO);
    }
}
