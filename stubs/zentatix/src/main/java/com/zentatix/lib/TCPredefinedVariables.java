// Stand-in for the tag and consent library (com.zentatix.lib), which no registry serves (README, Stand-ins).
package com.zentatix.lib;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in (stubs/zentatix): the variables that every hit carries, such as #TC_UNIQUEID#, the install's id kept
 * in the preferences.
 */
public class TCPredefinedVariables {
    private static final TCPredefinedVariables INSTANCE = new TCPredefinedVariables();
    private final Map<String, String> data = new HashMap<>();

    public static TCPredefinedVariables getInstance() {
        return INSTANCE;
    }

    synchronized void init(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("ZentaTix", Context.MODE_PRIVATE);
        String uniqueId = preferences.getString("uniqueId", null);
        if (uniqueId == null) {
            uniqueId = UUID.randomUUID().toString();
            preferences.edit().putString("uniqueId", uniqueId).apply();
        }
        data.put("#TC_UNIQUEID#", uniqueId);
    }

    /** The time in seconds. */
    public long getNow() {
        return System.currentTimeMillis() / 1000;
    }

    public synchronized String getData(String key) {
        return data.get(key);
    }

    public synchronized void addData(String key, String value) {
        data.put(key, value);
    }

    synchronized Map<String, String> getAll() {
        return new HashMap<>(data);
    }
}
