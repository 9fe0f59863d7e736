package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

public class TaskConverter {
    /**
     * Arguments go by position, and the order here differs from toConfig. A new field must be
     * placed at the matching position in both methods.
     */
    public ScheduledAlarm toAlarm(ApplicationStatisticsConfig applicationStatisticsConfig, ScheduleCriteria scheduleCriteria) {
        return new ScheduledAlarm(scheduleCriteria,
                applicationStatisticsConfig.j(),
                applicationStatisticsConfig.a(),
                applicationStatisticsConfig.c(),
                applicationStatisticsConfig.d(),
                applicationStatisticsConfig.i(),
                applicationStatisticsConfig.h(),
                applicationStatisticsConfig.g(),
                applicationStatisticsConfig.m(),
                applicationStatisticsConfig.l(),
                applicationStatisticsConfig.k(),
                applicationStatisticsConfig.e(),
                applicationStatisticsConfig.b());
    }

    /**
     * Reverse mapping from the alarm's getters. It passes twelve values, while toAlarm passes the
     * schedule criteria plus twelve.
     */
    public ApplicationStatisticsConfig toConfig(ScheduledAlarm scheduledAlarm) {
        return new ApplicationStatisticsConfig(scheduledAlarm.k(),
                scheduledAlarm.a(),
                scheduledAlarm.g(),
                scheduledAlarm.e(),
                scheduledAlarm.f(),
                scheduledAlarm.j(),
                scheduledAlarm.i(),
                scheduledAlarm.h(),
                scheduledAlarm.n(),
                scheduledAlarm.m(),
                scheduledAlarm.l(),
                scheduledAlarm.c());
    }
}
