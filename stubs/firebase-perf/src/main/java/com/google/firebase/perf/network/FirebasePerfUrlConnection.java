/* Stand-in for Firebase Performance Monitoring, which no registry serves (README: stubs). */
package com.google.firebase.perf.network;

/**
 * Hands back the connection that it instruments: the stand-in records no network metric.
 */
public class FirebasePerfUrlConnection {

    public static Object instrument(Object connection) {
        return connection;
    }
}
