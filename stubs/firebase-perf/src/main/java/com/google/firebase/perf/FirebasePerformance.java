/* Stand-in for Firebase Performance Monitoring, which no registry serves (README: stubs). */
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

/**
 * Hands out traces by name; they are timed here and written to the log, not sent.
 */
public class FirebasePerformance {

    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public Trace newTrace(String name) {
        return new Trace(name);
    }
}
