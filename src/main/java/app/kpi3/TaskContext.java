/*
 * Bundle of run settings, fixed at construction, plus a name-keyed map of task configurations,
 * from which ServiceFactory2 pulls each manager's task by key and casts it to the concrete type it
 * expects.
 */
package app.kpi3;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import app.provider2.NodeRole;
import app.license.LicenseState;
import java.net.URL;
import java.util.HashMap;

public class TaskContext {
    private final HashMap tasks;
    private final boolean enabled;
    private final long timestamp;
    private final ValueWithFlag handler;
    private final GpsConfiguration profile;
    private final URL url;
    private final int batchSize;
    private final int timeout;
    private final int retryCount;
    private final UrlPair sink;
    private final LicenseState config;
    private final NodeRole settings;

    /**
     * Parameter order does not follow field order; for example licenseStatus lands in config and
     * the NodeRole named config lands in settings.
     */
    public TaskContext(boolean isEnabled, LicenseState licenseStatus, long timestamp, int batchSize, int timeoutSeconds, UrlPair urlPair, GpsConfiguration metadata, ValueWithFlag flag, HashMap hashMap, URL url, NodeRole config, int retryCount) {
        this.enabled = isEnabled;
        this.config = licenseStatus;
        this.timeout = timeoutSeconds;
        this.timestamp = timestamp;
        this.batchSize = batchSize;
        this.sink = urlPair;
        this.profile = metadata;
        this.handler = flag;
        this.tasks = hashMap;
        this.url = url;
        this.settings = config;
        this.retryCount = retryCount;

    }

    /**
     * Returns null both for an absent key and for a key mapped to null; a stored value that is not
     * a Matchable2 throws ClassCastException here.
     */
    public Matchable2 getTask(String name) {
        return this.tasks.containsKey(name) ? (Matchable2) this.tasks.get(name) : null;
    }

    public NodeRole getSettings() {
        return this.settings;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    /**
     * Returns the map given to the constructor itself, so changes made through it are seen by
     * later getTask calls.
     */
    public HashMap getTasks() {
        return this.tasks;
    }

    public int getBatchSize() {
        return this.batchSize;
    }

    public UrlPair getSink() {
        return this.sink;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public ValueWithFlag getHandler() {
        return this.handler;
    }
    public boolean isEnabled() {
        return this.enabled;
    }

}
