/* Stand-in for Firebase Performance Monitoring, which no registry serves (README: stubs). */
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named trace: its attributes, and its duration from start to stop, written to the log (tag
 * FirebasePerformance) when it stops.
 */
public class Trace {

    private final String name;
    private final Map<String, String> attributes = new LinkedHashMap<>();
    private long startedAt = -1;

    public Trace(String name) {
        this.name = name;
    }

    public void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    public void start() {
        startedAt = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (startedAt >= 0) {
            Log.i("FirebasePerformance", name + " " + (SystemClock.elapsedRealtime() - startedAt) + " ms " + attributes);
        }
        startedAt = -1;
    }
}
