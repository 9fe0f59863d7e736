/*
 * A Matchable holding one flag; it is active when enabled and matches only another
 * EnabledSpecification with the same flag.
 */
package app.kpi3;

import com.v3d.android.library.core.configuration.GpsConfiguration;
public class EnabledSpecification
        implements Matchable {
    private final boolean enabled;

    /**
     * The no-argument form builds a disabled instance.
     */
    public EnabledSpecification() {
        this(false);
    }

    @Override
    public boolean matches(Matchable paramMatchable) {
        return ((paramMatchable instanceof EnabledSpecification)) &&
                (this.enabled == ((EnabledSpecification) paramMatchable).enabled);
    }

    @Override
    public boolean isActive() {
        return this.enabled;
    }

    /**
     * A fresh GpsConfiguration is built on every call, so two calls never return the same object.
     */
    @Override
    public GpsConfiguration getKey() {
        return new GpsConfiguration();
    }

    public EnabledSpecification(boolean paramBoolean) {
        this.enabled = paramBoolean;
    }
}
