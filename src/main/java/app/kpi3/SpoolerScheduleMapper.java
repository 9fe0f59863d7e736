/*
 * Converts a SpoolerConfig plus a ScheduleCriteria into a ScheduleConfig4, and back again, copying
 * values positionally through constructors.
 */
package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

public class SpoolerScheduleMapper {

    public ScheduleConfig4 toScheduleConfig(SpoolerConfig config, ScheduleCriteria scheduleCriteria) {
        return new ScheduleConfig4(config.isEnabled(), config.getConnectTimeout(), config.getReadTimeout(), config.getRetryCount(), config.getMaxSize(), config.isSecure(), config.getPriority(), config.getInterval(), config.getRoamingMode(), config.getTicketId(), scheduleCriteria);
    }

    /**
     * Reads ten ScheduleConfig4 getters in SpoolerConfig constructor order. The criteria held in
     * the ScheduleConfig4 is not passed on.
     */
    public SpoolerConfig toSpoolerConfig(ScheduleConfig4 scheduleConfig) {
        return new SpoolerConfig(scheduleConfig.isUserActivity(), scheduleConfig.getProvider(), scheduleConfig.getTimeout(), scheduleConfig.getLatency(), scheduleConfig.getTriggerCount(), scheduleConfig.isWifiMode(), scheduleConfig.getPriority(), scheduleConfig.getRetryCount(), scheduleConfig.getRoamingMode(), scheduleConfig.getSubscriptionId());
    }
}
