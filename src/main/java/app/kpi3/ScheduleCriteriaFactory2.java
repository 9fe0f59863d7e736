package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

import java.util.Calendar;

public class ScheduleCriteriaFactory2
        extends TaskConfigMapper {
    /**
     * A disabled config gets a default ScheduledAlarm.
     */
    @Override
    public ScheduledAlarm createCriteria(ScheduleConfig3 paramScheduleConfig3) {
        if (paramScheduleConfig3.isReady()) {
            Calendar localCalendar = Calendar.getInstance();
            // align the start on the next 10-minute boundary
            int i = localCalendar.get(Calendar.MINUTE) % 10;
            // For example, 10:37:25 becomes 10:40:00 and 10:30:05 becomes 10:40:00, so the start is
            // always later than now.
            localCalendar.set(Calendar.MILLISECOND, 0);
            localCalendar.set(Calendar.SECOND, 0);
            localCalendar.add(Calendar.MINUTE, -i);
            localCalendar.add(Calendar.MINUTE, 10);
            ScheduleCriteria localScheduleCriteria = new ScheduleCriteria();
            localScheduleCriteria.setStartTimestamp(localCalendar.getTimeInMillis());
            // The start may drift because exact time is not required.
            localScheduleCriteria.setIsExactTimeRequired(false);
            localScheduleCriteria.setRequiredNetworkType(0);
            return new ScheduledAlarm(localScheduleCriteria, paramScheduleConfig3.isReady(), 0,
                    paramScheduleConfig3.getInterval(), paramScheduleConfig3.getDelay(),
                    paramScheduleConfig3.getLimit(), paramScheduleConfig3.getMaxRetries(),
                    paramScheduleConfig3.getMaxCount(), paramScheduleConfig3.isHeld(),
                    paramScheduleConfig3.isPaused(), paramScheduleConfig3.isSilent(),
                    paramScheduleConfig3.getEntries(), paramScheduleConfig3.getVersion());
        }
        return new ScheduledAlarm();
    }
}
