/*
 * Turns a ScheduleConfig3 into a ScheduledAlarm. A ready config gets criteria that start at the
 * next 10-minute boundary, with no exact-time requirement and network type 0, plus every setting
 * copied from the config. A config that is not ready gets the no-argument ScheduledAlarm.
 */
package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

import java.util.Calendar;

public class ScheduleCriteriaFactory2
        extends TaskConfigMapper {
    @Override
    public ScheduledAlarm createCriteria(ScheduleConfig3 config) {
        if (config.isReady()) {
            Calendar calendar = Calendar.getInstance();
            // align the start on the next 10-minute boundary
            int minutesPastBoundary = calendar.get(Calendar.MINUTE) % 10;
            // For example, 10:37:25 becomes 10:40:00 and 10:30:05 becomes 10:40:00, so the start is
            // always later than now.
            calendar.set(Calendar.MILLISECOND, 0);
            // Seconds and milliseconds are cleared before the minute shift so the start lands
            // exactly on the boundary.
            calendar.set(Calendar.SECOND, 0);
            calendar.add(Calendar.MINUTE, -minutesPastBoundary);
            // Calendar.add carries into the hour, so 10:55 goes back to 10:50 and then forward to
            // 11:00.
            calendar.add(Calendar.MINUTE, 10);
            ScheduleCriteria criteria = new ScheduleCriteria();
            criteria.setStartTimestamp(calendar.getTimeInMillis());
            // Only the start time, the exact-time flag and the network type are set on the
            // criteria.
            criteria.setIsExactTimeRequired(false);
            criteria.setRequiredNetworkType(0);
            // isReady is passed again even though it is already known to be true here, and the
            // third argument is always 0.
            return new ScheduledAlarm(criteria, config.isReady(), 0,
                    config.getInterval(), config.getDelay(),
                    config.getLimit(), config.getMaxRetries(),
                    config.getMaxCount(), config.isHeld(),
                    config.isPaused(), config.isSilent(),
                    config.getEntries(), config.getVersion());
        }
        // When the config is not ready, none of its values are used.
        return new ScheduledAlarm();
    }
}
