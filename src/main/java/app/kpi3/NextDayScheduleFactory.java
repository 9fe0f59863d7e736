/*
 * Turns a schedule config into a ScheduledAlarm that starts at the next day's boundary, or into an
 * all-default alarm when the config is not ready.
 */
package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

public class NextDayScheduleFactory extends TaskConfigMapper {
    @Override
    public ScheduledAlarm createCriteria(ScheduleConfig3 scheduleConfig3) {

        if (scheduleConfig3.isReady()) {
            ScheduleCriteria scheduleCriteria = new ScheduleCriteria();
            // start of the next day
            scheduleCriteria.setStartTimestamp(DateUtils.truncateToDay(System.currentTimeMillis()) + 86400000L);
            scheduleCriteria.setIsExactTimeRequired(true);
            scheduleCriteria.setDozeAuthorized(true);
            scheduleCriteria.setRequiredNetworkType(0);

            // Arguments bind by position: getInterval fills timeout, getDelay fills limit,
            // getLimit fills count, getMaxRetries fills index, getMaxCount fills delay, isHeld
            // fills exact, and isPaused and isSilent land in silent and paused.
            return new ScheduledAlarm(scheduleCriteria, scheduleConfig3.isReady(), 2, scheduleConfig3.getInterval(),
                    scheduleConfig3.getDelay(), scheduleConfig3.getLimit(), scheduleConfig3.getMaxRetries(), scheduleConfig3.getMaxCount(), scheduleConfig3.isHeld(),
                    scheduleConfig3.isPaused(), scheduleConfig3.isSilent(), scheduleConfig3.getEntries(), scheduleConfig3.getVersion());
        } else {
            return new ScheduledAlarm();
        }
    }
}
