/*
 * Holds an immutable set of threshold settings for a condition. matches treats two instances as
 * equal when threshold, minimum, maximum, limit, roaming mode and both nested configs agree.
 * enabled and identifier are left out, so a disabled copy or one with another identifier still
 * matches. isReady reports only the enabled flag.
 */
package app.kpi3;

import com.v3d.android.library.core.configuration.RoamingMode;

public class ThresholdCondition implements Matchable2
{
    private final boolean enabled;
    private final int minValue;
    private final int maxValue;
    private final int threshold;
    private final int limit;
    private final KpiConfig stepValue;
    private final PhoneState zoneConfig;
    private final RoamingMode roamingMode;
    private final Integer identifier;

    public ThresholdCondition(boolean enabled, int minValue, int maxValue, int threshold, int limit,
            KpiConfig stepValue, PhoneState zoneConfig, RoamingMode roamingMode,
            Integer identifier)
    {
        this.enabled = enabled;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.threshold = threshold;
        this.limit = limit;
        this.stepValue = stepValue;
        this.zoneConfig = zoneConfig;
        this.roamingMode = roamingMode;
        this.identifier = identifier;
    }

    /**
     * Returns false for any other Matchable2 type. Nested configs are compared with isEqualTo and
     * the roaming mode by identity; stepValue and zoneConfig of this instance must be non-null.
     */
    @Override
    public boolean matches(Matchable2 other)
    {
        boolean result = false;

        if (other instanceof ThresholdCondition)
        {
            ThresholdCondition other2 = (ThresholdCondition) other;

            result = (threshold == ((ThresholdCondition) other).threshold) &&
                    (maxValue == other2.maxValue) &&
                    (minValue == other2.minValue) &&
                    (limit == other2.limit) &&
                    (stepValue.isEqualTo(other2.stepValue)) &&
                    (zoneConfig.isEqualTo(other2.zoneConfig)) &&
                    roamingMode == other2.roamingMode;
        }

        return result;
    }

    public int getThreshold()
    {
        return threshold;
    }

    public int getMaxValue()
    {
        return maxValue;
    }

    /**
     * Readiness depends only on enabled; PermissionChecker, for example, skips contexts that
     * return false here when collecting required permissions.
     */
    @Override
    public boolean isReady()
    {
        return this.enabled;
    }

    public Integer getIdentifier()
    {
        return identifier;
    }

    public int getMinValue()
    {
        return minValue;
    }

    public int getLimit()
    {
        return limit;
    }

    public PhoneState getZoneConfig()
    {
        return zoneConfig;
    }

    public RoamingMode getRoamingMode()
    {
        return roamingMode;
    }

    public KpiConfig getFilterConfig()
    {
        return stepValue;
    }
}
