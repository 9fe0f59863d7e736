package app.kpi3;

import com.v3d.android.library.core.configuration.GpsConfiguration;

/**
 * The purpose of this class is to hold a flag only.
 */
public class FlagCondition implements Matchable {

    private final boolean enabled;

    /**
     * The no-argument form creates a disabled flag.
     */
    public FlagCondition() {
        this(false);
    }

    public FlagCondition(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Check if the given {@link Matchable} is a {@link FlagCondition} with the same enabled
     * status. Method returns {@code true} only in that case, otherwise it
     * returns {@code false}.
     *
     * @param other
     *            The {@link Matchable} to compare with.
     * @return {@code true} if both {@link Matchable}s have exactly the same
     *         criteria, {@code false} otherwise.
     */
    @Override
    public boolean matches(Matchable other) {
        // Two disabled flags match each other. A null argument fails the instanceof check and
        // returns false.
        if (other instanceof FlagCondition) {
            FlagCondition that = (FlagCondition) other;
            return (this.enabled == that.enabled);
        }
        return false;
    }

    /**
     * Check if the criteria is enabled.
     * 
     * @return {@code true} if the criteria is enabled, {@code false} otherwise.
     */
    @Override
    public boolean isActive() {
        return enabled;
    }

    /**
     * A new, empty GpsConfiguration is built on every call, so the key carries no flag state.
     */
    @Override
    public GpsConfiguration getKey() {
        return new GpsConfiguration();
    }
}
