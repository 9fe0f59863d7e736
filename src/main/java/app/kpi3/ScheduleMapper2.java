package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

/**
 * Mapper between {@link RoamingConfig} and {@link RoamingSettings2}.
 */
public class ScheduleMapper2 {

    /**
     * Mapper {@link RoamingSettings2} to {@link RoamingConfig}
     *
     * @param request Request to mapped
     * @return Parsed result
     */
    public RoamingConfig toJob(RoamingSettings2 request) {
        // A non-positive timeout yields a default RoamingConfig and ignores every other request
        // field.
        if (request.getTimeout() > 0) {

            ScheduleCriteria scheduleCriteria =
                    new ScheduleCriteria();
            // Timeout is in seconds and latency in milliseconds, e.g. 30 becomes 30000.
            scheduleCriteria.setMinimumLatency(request.getTimeout() * 1000);
            scheduleCriteria.setIsExactTimeRequired(false);
            scheduleCriteria.setRequiredNetworkType(1);

            return new RoamingConfig(request.isReady(),
                    request.isWifiModeEnabled(),
                    request.getTimeout(),
                    request.isIntervalEnabled(),
                    request.getRoamingMode(),
                    scheduleCriteria);
        } else {
            return new RoamingConfig();
        }
    }

    /**
     * Mappers {@link RoamingConfig} to {@link RoamingSettings2}.
     *
     * @param config Config to be mapped
     * @return Parsed result
     */
    public RoamingSettings2 toRequest(RoamingConfig config) {
        return new RoamingSettings2(config.isEnabled(),
                config.isInternational(),
                config.getLimit(),
                config.isWifiOnly(),
                config.getRoamingMode());
    }
}
