package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

import java.util.Calendar;

public class ScheduleCriteriaFactory2
        extends TaskConfigMapper {
    /**
     * A disabled config gets a default ScheduledAlarm.
     */
    public ScheduledAlarm toScheduledAlarm(ScheduleConfig3 paramScheduleConfig3) {
        if (paramScheduleConfig3.isEnabled()) {
            Calendar localCalendar = Calendar.getInstance();
            // align the start on the next 10-minute boundary
            int i = localCalendar.get(12) % 10;
            // Fields 14, 13 and 12 are MILLISECOND, SECOND and MINUTE. For example, 10:37:25
            // becomes 10:40:00 and 10:30:05 becomes 10:40:00, so the start is always later than
            // now.
            localCalendar.set(14, 0);
            localCalendar.set(13, 0);
            localCalendar.add(12, -i);
            localCalendar.add(12, 10);
            ScheduleCriteria localScheduleCriteria = new ScheduleCriteria();
            localScheduleCriteria.setStartTimestamp(localCalendar.getTimeInMillis());
            // The start may drift because exact time is not required.
            localScheduleCriteria.setIsExactTimeRequired(false);
            localScheduleCriteria.setRequiredNetworkType(0);
            return new ScheduledAlarm(localScheduleCriteria, paramScheduleConfig3.isEnabled(), 0,
                    paramScheduleConfig3.getStartDelay(), paramScheduleConfig3.getPeriod(),
                    paramScheduleConfig3.getMaxRetries(), paramScheduleConfig3.getRetryDelay(),
                    paramScheduleConfig3.getTimeout(), paramScheduleConfig3.getBatteryThreshold(),
                    paramScheduleConfig3.getNetworkConstraint(), paramScheduleConfig3.getRoamingConstraint(),
                    paramScheduleConfig3.getScreenConstraint(), paramScheduleConfig3.getPriority());
        }
        return new ScheduledAlarm();
    }
}
