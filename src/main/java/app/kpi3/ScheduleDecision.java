/*
 * Immutable value object for one scheduling decision: criteria, active flag, priority, GPS
 * configuration and location requirement are fixed by a constructor and only read afterwards.
 */
package app.kpi3;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.equalcore.internal.task.ScheduleCriteria;

/**
 * Implementation of {@link ScheduledTask2}.
 */
public class ScheduleDecision implements ScheduledTask2{

    private final ScheduleCriteria criteria;
    private final boolean active;
    private final int priority;
    private final GpsConfiguration gpsConfig;
    private final boolean locationRequired;

    /**
     * Stores the references as given; criteria and gpsConfig are not copied.
     */
    public ScheduleDecision(ScheduleCriteria criteria, boolean active, int priority, GpsConfiguration gpsConfig, boolean locationRequired) {
        this.criteria = criteria;
        this.active = active;
        this.priority = priority;
        this.gpsConfig = gpsConfig;
        this.locationRequired = locationRequired;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public ScheduleCriteria getCriteria() {
        return criteria;
    }

    public GpsConfiguration getGpsConfig() {
        return gpsConfig;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    public boolean isLocationRequired() {
        return locationRequired;
    }

    /**
     * Returns the active flag given to the constructor.
     */
    public boolean isActive3() {
        return active;
    }

    /**
     * Default decision: new empty criteria, inactive, priority -1, default GPS configuration and
     * no location requirement.
     */
    public ScheduleDecision(){
        criteria = new ScheduleCriteria();
        active = false;
        priority = -1;
        gpsConfig = new GpsConfiguration();
        locationRequired = false;
    }
}
