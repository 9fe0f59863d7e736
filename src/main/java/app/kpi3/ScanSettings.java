/*
 * Immutable scan settings: an enabled flag, a wifi-only flag, six int settings and a
 * GpsConfiguration that getKey returns. matches compares every scalar by value and the key by
 * reference against the other instance's getKey.
 */
package app.kpi3;

import com.v3d.android.library.core.configuration.GpsConfiguration;
public class ScanSettings implements Matchable {
    private final boolean enabled;
    private final int interval;
    private final int limit;
    /**
     * Serves as the key. For two instances to match, both must hold this same object, not merely
     * an equal one.
     */
    private final GpsConfiguration settings;
    private final boolean wifiOnly;
    private final int timeout;
    private final int maxRetries;
    private final int delay;
    private final int batchSize;

    /**
     * Default is disabled, with every count zero and a fresh GpsConfiguration.
     */
    public ScanSettings() {
        this(false, 0,0,0,0,false,0,0, new GpsConfiguration());
    }

    @Override
    public boolean matches(Matchable another) {
        // GpsConfiguration is compared by reference, so two default instances never match, each holding
        // its own new GpsConfiguration.
        return another instanceof ScanSettings
                && ((ScanSettings) another).enabled == enabled
                && ((ScanSettings) another).timeout == timeout
                 && ((ScanSettings) another).maxRetries == maxRetries
                && ((ScanSettings) another).interval == interval
                && ((ScanSettings) another).delay == delay
                && ((ScanSettings) another).wifiOnly == wifiOnly
                && ((ScanSettings) another).batchSize == batchSize
                && ((ScanSettings) another).limit == limit
                && settings == another.getKey();
    }

    public int getTimeout() {
        return timeout;
    }

    @Override
    public boolean isActive() {
        return enabled;
    }

    public int getLimit() {
        return limit;
    }

    public boolean isWifiOnly() {
        return wifiOnly;
    }

    public int getInterval() {
        return interval;
    }

    public int getDelay() {
        return delay;
    }

    @Override
    public GpsConfiguration getKey() {
        return settings;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public int getBatchSize() {
        return batchSize;
    }

    /**
     * The argument order differs from the field order: timeout and maxRetries come before
     * interval, and limit is second to last. For example, new ScanSettings(true, 30, 3, 60, 0,
     * false, 10, 5, cfg) sets timeout 30, maxRetries 3, interval 60, delay 0, batchSize 10 and
     * limit 5.
     */
    public ScanSettings(boolean enabled, int timeout, int maxRetries, int interval, int delay, boolean wifiOnly, int batchSize, int limit, GpsConfiguration metadata) {
        this.enabled = enabled;
        this.timeout = timeout;
        this.maxRetries = maxRetries;
        this.interval = interval;
        this.delay = delay;
        this.wifiOnly = wifiOnly;
        this.batchSize = batchSize;
        this.limit = limit;
        settings = metadata;
    }
}
