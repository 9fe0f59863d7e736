/*
 * Immutable pair of an enabled flag and a limit that matches another instance by value; the
 * default is disabled with limit zero.
 */
package app.kpi3;

import com.v3d.android.library.core.configuration.GpsConfiguration;
public class ProbeConfig2 implements Matchable {

    private final boolean enabled;
    private final int limit;

    public ProbeConfig2() {
        this(false, 0);
    }

    public ProbeConfig2(boolean enabled, int limit) {
        this.enabled = enabled;
        this.limit = limit;
    }

    @Override
    public boolean matches(Matchable another) {
        // The key is not compared, so any two instances with equal flag and limit match.
        return another instanceof ProbeConfig2
                && enabled == ((ProbeConfig2) another).enabled
                && limit == ((ProbeConfig2) another).limit;
    }

    public int getLimit() {
        return limit;
    }

    @Override
    public boolean isActive() {
        return enabled;
    }

    /**
     * Builds a new GpsConfiguration on every call, so reference comparisons against this key never hold
     * between two calls.
     */
    @Override
    public GpsConfiguration getKey() {
        return new GpsConfiguration();
    }
}
