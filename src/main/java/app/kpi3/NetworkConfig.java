/*
 * Holds connection settings that the constructor fills once and getters read back. As a Matchable2
 * it reports readiness from the enabled flag alone and matches no other instance. The hosts list
 * is kept as the same reference the caller passed, so later changes to that list show through
 * getHosts.
 */
package app.kpi3;

import com.v3d.android.library.core.configuration.RoamingMode;

import app.provider2.NodeRole;

import java.net.URL;
import java.util.List;

public class NetworkConfig implements Matchable2 {

    private final boolean enabled;
    private final int port;
    private final String host;
    private final URL url;
    private final List hosts;
    private final long timeoutMillis;
    private final int retryCount;
    private final int maxSize;
    private final boolean flagOne;
    private final boolean flagTwo;
    private final boolean flagThree;
    private final NodeRole policy;
    private final int limit;
    private final RoamingMode roamingMode;
    private final int count;


    /**
     * The argument order differs from the field order at the end: policy, then roamingMode, then
     * limit, then count. Swapping limit and count would still compile, since both are ints.
     */
    public NetworkConfig(boolean enabled, int port, String host, URL url, List hosts, long timeoutMillis, int retryCount, int maxSize, boolean flagOne, boolean flagTwo, boolean flagThree, NodeRole policy, RoamingMode roamingMode, int limit, int count) {
        super();
        this.enabled = enabled;
        this.port = port;
        this.host = host;
        this.url = url;
        this.hosts = hosts;
        this.timeoutMillis = timeoutMillis;
        this.retryCount = retryCount;
        this.maxSize = maxSize;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.flagThree = flagThree;
        this.policy = policy;
        this.roamingMode = roamingMode;
        this.limit = limit;
        this.count = count;
    }

    @Override
    public boolean matches(Matchable2 other) {
        // Returns false for every argument, including this instance itself.
        return false;
    }

    public NodeRole getPolicy() {
        return policy;
    }

    public int getCount() {
        return count;
    }

    @Override
    public boolean isReady() {
        // Readiness depends only on enabled; host, port and url are not checked.
        return enabled;
    }

    public String getHost() {
        return host;
    }


    public int getLimit() {
        return limit;
    }

    public int getPort() {
        return port;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public URL getUrl() {
        return url;
    }


    public RoamingMode getRoamingMode() {
        return roamingMode;
    }

    public int getRetryCount() {
        return retryCount;
    }


    public List getHosts() {
        return hosts;
    }


    public long getTimeoutMillis() {
        return timeoutMillis;
    }


    public boolean isFlagThree() {
        return flagThree;
    }


    public boolean isFlagTwo() {
        return flagTwo;
    }


    public boolean isFlagOne() {
        return flagOne;
    }


}
