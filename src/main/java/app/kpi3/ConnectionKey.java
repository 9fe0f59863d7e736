/*
 * Immutable connection settings: an enabled flag, a timeout, a retry count and a URL. isReady
 * reports the enabled flag, and matches compares the four fields one by one.
 */
package app.kpi3;

import java.net.URL;

/**
 * Connection settings
 */
public class ConnectionKey implements Matchable2 {

    private final boolean enabled;
    private final int timeout;
    private final int retries;
    private final URL url;

    public ConnectionKey(boolean enabled, int timeout, int retries, URL url) {
        this.enabled = enabled;
        this.timeout = timeout;
        this.retries = retries;
        this.url = url;
    }

    @Override
    public boolean matches(Matchable2 other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        ConnectionKey that = (ConnectionKey) other;
        // URLs are compared with URL.equals, which can resolve host names. A null URL matches only
        // another null URL.
        return enabled == that.enabled &&
                timeout == that.timeout &&
                retries == that.retries &&
                (url != null ? url.equals(that.url) : that.url == null);
    }

    public int getTimeout() {
        return timeout;
    }

    public int getRetries() {
        return retries;
    }

    @Override
    public boolean isReady() {
        return enabled;
    }

    public URL getUrl() {
        return url;
    }

    /**
     * Defaults are disabled, timeout 0, 5 retries and no URL, so isReady returns false.
     */
    public ConnectionKey() {
        this(false, 0, 5, null);
    }

}
