/*
 * Holds an enabled flag, a priority, a flagged flag and a GPS configuration, all fixed at
 * construction. Two descriptors match only when all four fields agree, and readiness is just the
 * enabled flag.
 */
package app.kpi3;

import com.v3d.android.library.core.configuration.GpsConfiguration;
public class Descriptor implements Matchable2 {

    private final boolean enabled;
    private final int priority;
    private final boolean flagged;
    private final GpsConfiguration config;

    public Descriptor(boolean enabled,
                      int priority,
                      boolean flagged,
                      GpsConfiguration config) {
        this.enabled = enabled;
        this.priority = priority;
        this.flagged = flagged;
        this.config = config;
    }

    /**
     * config is compared by value. Non-Descriptor arguments never match.
     */
    @Override
    public boolean matches(Matchable2 m) {
        if (m instanceof Descriptor) {
            Descriptor descriptor = (Descriptor) m;
            // All four fields must agree; config uses Objects.equals, so two null configs match,
            // while null against a non-null config does not.
            return descriptor.isEnabled() == enabled
                    && descriptor.getPriority() == priority
                    && java.util.Objects.equals(config, descriptor.config)
                    && descriptor.flagged == flagged;
        }
        return false;
    }

    public int getPriority() {
        return priority;
    }

    public GpsConfiguration getConfig() {
        return config;
    }

    @Override
    public boolean isReady() {
        // A disabled descriptor is never ready, whatever its priority, flag or config.
        return this.enabled;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
