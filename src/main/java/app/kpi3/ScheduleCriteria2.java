package app.kpi3;

import com.v3d.android.library.core.configuration.GpsConfiguration;
/**
 * Holds a task configuration state that can be compared with another {@link Matchable}.
 * 
 */
public class ScheduleCriteria2 implements Matchable
{
    /** Current task state. */
    private final boolean enabled;

    /**
     * Current container limit
     */
    private final int limit;

    /**
     * Whether to apply WIFI mode.
     */
    private final boolean wifiModeEnabled;

    /**
     * Whether to allow roaming.
     */
    private final boolean roamingAllowed;

    /**
     * Default constructor.
     */
    public ScheduleCriteria2()
    {
        // Defaults are disabled, no roaming, no wifi mode and limit -1.
        this(false, false, false, -1);
    }

    /**
     * Constructor.
     * 
     * @param enabled
     *            Current task state.
     * @param roaming
     *            Whether to allow roaming.
     * @param wifiMode
     *            Whether to apply WIFI mode.
     * @param limit
     *            Current container limit.
     */
    public ScheduleCriteria2(boolean enabled, boolean roaming, boolean wifiMode, int limit)
    {
        this.enabled = enabled;
        // Parameter order (roaming, then wifiMode) differs from the field order; swapping the
        // arguments at a call site goes unnoticed.
        this.roamingAllowed = roaming;
        this.wifiModeEnabled = wifiMode;
        this.limit = limit;
    }

    /**
     * @return Current container limit
     */
    public int getLimit()
    {
        return limit;
    }

    /**
     * @return Whether to apply WIFI mode.
     */
    public boolean isWifiModeEnabled()
    {
        return wifiModeEnabled;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isActive()
    {
        return enabled;
    }

    /**
     * @return Whether to allow roaming.
     */
    public boolean isRoamingAllowed()
    {
        return roamingAllowed;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean matches(Matchable other)
    {
        // enabled is compared through isActive, and only a ScheduleCriteria2 can match. Roaming is
        // compared too, so criteria that differ only in roaming do not match.
        if ((this.enabled == other.isActive()) && (other instanceof ScheduleCriteria2))
        {
            ScheduleCriteria2 v2 = (ScheduleCriteria2) other;
            return (this.wifiModeEnabled == v2.wifiModeEnabled) && (this.limit == v2.limit)
                    && (this.roamingAllowed == v2.roamingAllowed);
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GpsConfiguration getKey()
    {
        // Returns a new GpsConfiguration on every call.
        return new GpsConfiguration();
    }
}
