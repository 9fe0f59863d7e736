package app.kpi3;

/**
 * Turns the spooler's scheduled form (ScheduleConfig4) back into the ThresholdCondition that
 * KpiSpooler2 runs with, value for value in the order both constructors share: enabled, interval,
 * expiration, absolute and relative size limits, the KPI notification settings, roaming mode and
 * group id. The geocoding state is not scheduled, so it starts from its default.
 */
public class ThresholdMapper {

    public ThresholdMapper() {
    }

    public ThresholdCondition convert(ScheduleConfig4 config) {
        return new ThresholdCondition(config.isUserActivity(), config.getProvider(), config.getTimeout(), config.getLatency(),
                config.getTriggerCount(), new KpiConfig(config.isWifiMode(), config.getPriority(), config.getRetryCount()),
                new PhoneState(), config.getRoamingMode(), config.getSubscriptionId());
    }
}
