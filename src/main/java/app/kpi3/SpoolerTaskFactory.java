package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

/**
 * Makes the scheduled upload task of the "spooler_manager": it runs its minimum interval
 * (seconds) from now, on a network.
 */
public class SpoolerTaskFactory {

    public ScheduleConfig4 create(ThresholdCondition spooler) {
        ScheduleCriteria criteria = new ScheduleCriteria();
        criteria.setMinimumLatency(spooler.getMinValue() * 1000L);
        criteria.setIsExactTimeRequired(false);
        criteria.setRequiredNetworkType(1);
        KpiConfig kpiConfig = spooler.getFilterConfig();
        return new ScheduleConfig4(spooler.isReady(), spooler.getMinValue(), spooler.getMaxValue(), spooler.getThreshold(), spooler.getLimit(), kpiConfig.isClosed(), kpiConfig.getNotificationSize(), kpiConfig.getNotificationTime(), spooler.getRoamingMode(), spooler.getIdentifier(), criteria);
    }
}
