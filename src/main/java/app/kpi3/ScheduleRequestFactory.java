/*
 * Turns a TransferConfig into a ScheduledTask3. A positive priority yields a task carrying the
 * config's values plus fresh schedule criteria; any other priority yields a default task.
 */
package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

public class ScheduleRequestFactory extends ConnectionMapper {

    public ScheduledTask3 createScheduleRequest(TransferConfig transferConfig) {
        ScheduledTask3 t;
        if (transferConfig.getPriority() > 0) {
            ScheduleCriteria criteria = this.createScheduleCriteria();
            t = new ScheduledTask3(transferConfig.isReady(),
                    2,
                    transferConfig.getExtras(),
                    transferConfig.getPriority(),
                    transferConfig.getSettings(),
                    transferConfig.getRetryCount(),
                    transferConfig.getMode(),
                    criteria);
        } else {
            t = new ScheduledTask3();
        }
        return t;
    }

    private ScheduleCriteria createScheduleCriteria() {
        ScheduleCriteria criteria = new ScheduleCriteria();
        // Criteria are rebuilt on each call, so the start is 86,400,000 ms (24 hours) past the
        // truncated current time at the moment of the call. Exact timing is required and doze is
        // allowed.
        long midnight = DateUtils.truncateToDay(System.currentTimeMillis());
        // one day later
        criteria.setStartTimestamp(midnight + 86400000L);
        criteria.setIsExactTimeRequired(true);
        criteria.setDozeAuthorized(true);
        criteria.setRequiredNetworkType(0);
        return criteria;
    }
}
