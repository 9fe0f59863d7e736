/*
 * A ScheduleConfig2 whose isActive always returns false, whatever settings it was built with.
 */
package app.kpi3;

import app.provider2.NodeRole;
import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.equalcore.internal.task.ScheduleCriteria;

import java.net.URL;
import java.util.List;

public class ScheduleConfiguration extends ScheduleConfig2 {

    public ScheduleConfiguration() {
    }

    @Override
    public boolean isActive() {
        return false;
    }

    /**
     * Passes all sixteen settings unchanged, and in the same order, to the parent constructor; the
     * no-argument constructor leaves them to the parent's defaults.
     */
    public ScheduleConfiguration(boolean enabled, int priority, String identifier, URL serverUri, List metrics, long interval,
                                     int requestLimit, int requestLimitInterval, boolean highPrecisionInterval, boolean gps, boolean isRemote, int identityVersion,
                                     NodeRole nodeRole, RoamingMode mode, int followedCellsNumber, ScheduleCriteria scm) {
        super(enabled, priority, identifier, serverUri, metrics, interval, requestLimit, requestLimitInterval, highPrecisionInterval, gps, isRemote,
                identityVersion, nodeRole, mode, followedCellsNumber, scm);
    }
}
