package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

/**
 * Class used to convert the specific data types and param objects
 */
public class ScheduleMapper {

    /**
     * Convert the job params into configuration
     *
     * @param pNetworkConfig the config params for convert
     * @return the converted configuration
     */
    public ScheduleConfiguration convertToJob(NetworkConfig pNetworkConfig) {
        // A non-positive port gives a default configuration, and every other field of
        // pNetworkConfig is dropped.
        if (pNetworkConfig.getPort() > 0) {
            //Create the scheduler criteria
            ScheduleCriteria scheduleCriteria = new ScheduleCriteria();
            // The port value is taken as seconds for the minimum latency, for example 30 gives
            // 30000 ms.
            scheduleCriteria.setMinimumLatency(pNetworkConfig.getPort() * 1000);
            scheduleCriteria.setIsExactTimeRequired(false);
            scheduleCriteria.setRequiredNetworkType(1);
            // This constructor takes limit, policy, roaming mode, count in that order.
            // NetworkConfig below takes policy, roaming mode, limit, count, so keep both orders in
            // step when editing.
            return new ScheduleConfiguration(pNetworkConfig.isReady(), pNetworkConfig.getPort(), pNetworkConfig.getHost(), pNetworkConfig.getUrl(), pNetworkConfig.getHosts(), pNetworkConfig.getTimeoutMillis(), pNetworkConfig.getRetryCount(), pNetworkConfig.getMaxSize(), pNetworkConfig.isFlagOne(), pNetworkConfig.isFlagTwo(), pNetworkConfig.isFlagThree(), pNetworkConfig.getLimit(), pNetworkConfig.getPolicy(), pNetworkConfig.getRoamingMode(), pNetworkConfig.getCount(), scheduleCriteria);
        }
        return new ScheduleConfiguration();
    }

    /**
     * Convert the configuration into job params
     *
     * @param pConfiguration the configuration params for convert
     * @return the converted job params
     */
    public NetworkConfig convertToParams(ScheduleConfiguration pConfiguration) {
        // isEnabled here feeds the same slot that isReady fills in the other direction.
        return new NetworkConfig(pConfiguration.isEnabled(), pConfiguration.getPriority(), pConfiguration.getLabel(), pConfiguration.getPortalUrl(), pConfiguration.getScenarioServers(), pConfiguration.getTimeoutMs(), pConfiguration.getMaxRetries(), pConfiguration.getModule(), pConfiguration.isExactTime(), pConfiguration.isForced(), pConfiguration.isDozeAuthorized(), pConfiguration.getMode(), pConfiguration.getRoamingMode(), pConfiguration.getServiceId(), pConfiguration.getLimit());
    }
}
