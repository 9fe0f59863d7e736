/*
 * Converts between ScheduleConfig2 and NetworkConfig. toEntity copies fields position by position
 * into NetworkConfig's constructor. toCriteria builds a ScheduleConfig2 with fresh schedule
 * criteria only when the entity's port value is positive, and otherwise returns a default
 * ScheduleConfig2.
 */
package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

public class ScheduleCriteriaMapper {

    /**
     * Arguments are matched to NetworkConfig's constructor by position alone, so their order must
     * follow its parameter order.
     */
    public NetworkConfig toEntity(ScheduleConfig2 domain) {
        return new NetworkConfig(
                domain.isEnabled(),
                domain.getPriority(),
                domain.getLabel(),
                domain.getPortalUrl(),
                domain.getScenarioServers(),
                domain.getTimeoutMs(),
                domain.getMaxRetries(),
                domain.getModule(),
                domain.isExactTime(),
                domain.isForced(),
                domain.isDozeAuthorized(),
                domain.getMode(),
                domain.getRoamingMode(),
                domain.getServiceId(),
                domain.getLimit()
        );
    }


    public ScheduleConfig2 toCriteria(NetworkConfig entity) {
        // The port value is multiplied by 1000 to give the minimum latency: e.g. 30 gives 30000,
        // with exact time off and required network type 1. Zero or a negative value skips all
        // copying.
        if (entity.getPort() > 0) {
            ScheduleCriteria criteria = new ScheduleCriteria();
            criteria.setMinimumLatency(entity.getPort() * 1000);
            criteria.setIsExactTimeRequired(false);
            criteria.setRequiredNetworkType(1);
            return new ScheduleConfig2(
                    entity.isReady(),
                    entity.getPort(),
                    entity.getHost(),
                    entity.getUrl(),
                    entity.getHosts(),
                    entity.getTimeoutMillis(),
                    entity.getRetryCount(),
                    entity.getMaxSize(),
                    entity.isFlagOne(),
                    entity.isFlagTwo(),
                    entity.isFlagThree(),
                    entity.getLimit(),
                    entity.getPolicy(),
                    entity.getRoamingMode(),
                    entity.getCount(),
                    criteria);
        }

        return new ScheduleConfig2();
    }
}
