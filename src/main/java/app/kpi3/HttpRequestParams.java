/*
 * Immutable bundle of the settings for one HTTP request: target URL, name, count, GPS part and
 * timestamp, retry count, priority, redirect and cache switches, timeout, payload, tag and token.
 * Every value is fixed in the constructor and read back through its getter; the two booleans use
 * should-prefixed getters.
 */
package app.kpi3;

import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;

import java.net.URL;

import app.provider2.NodeRole;

public class HttpRequestParams {

    /**
     * The URL and GPS part objects are stored as given and shared with the caller.
     */
    private final URL url;

    private final String name;

    private final int count;

    private final EQGpsKpiPart gpsKpiPart;

    private final long timestamp;

    private final int retries;

    private final int priority;

    private final boolean followRedirects;

    private final boolean useCache;

    private final int timeout;

    private final NodeRole payload;

    private final String tag;

    private final String token;

    /**
     * In the argument list the payload comes before the timeout, unlike the field order, and
     * retries, priority and timeout are adjacent ints, so swapped arguments still compile.
     */
    public HttpRequestParams(final URL url, final String name, final int count, final EQGpsKpiPart gpsKpiPart, long timestamp,
                             final int retries, final int priority, final boolean followRedirects, final boolean useCache,
                             final NodeRole payload, final int timeout, final String tag, final String token) {

        this.url = url;
        this.name = name;
        this.count = count;
        this.gpsKpiPart = gpsKpiPart;
        this.timestamp = timestamp;
        this.retries = retries;
        this.priority = priority;
        this.followRedirects = followRedirects;
        this.useCache = useCache;
        this.payload = payload;
        this.timeout = timeout;
        this.tag = tag;
        this.token = token;
    }


    public int getCount() {
        return count;
    }

    public NodeRole getPayload() {
        return payload;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getName() {
        return name;
    }

    public int getTimeout() {
        return timeout;
    }

    public EQGpsKpiPart getGpsKpiPart() {
        return gpsKpiPart;
    }

    public int getPriority() {
        return priority;
    }

    public String getTag() {
        return tag;
    }

    public String getToken() {
        return token;
    }

    public URL getUrl() {
        return url;
    }


    public int getRetries() {
        return retries;
    }

    public boolean shouldUseCache() {
        return useCache;
    }

    public boolean shouldFollowRedirects() {
        return followRedirects;
    }
}
