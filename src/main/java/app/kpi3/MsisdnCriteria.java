/*
 * isLocked returns the inherited policy's isAllowed answer for the MSISDN identifier type, or true
 * when no policy is set.
 */
package app.kpi3;

import app.dispatch.AlarmScheduler;
import app.dispatch.IdentifierType;

import java.util.List;

public class MsisdnCriteria extends ScheduledTaskConfig {

    public MsisdnCriteria(List valuePairs, PairMatcher pairMatcher, AlarmScheduler alarmScheduler) {
        super(valuePairs, pairMatcher, alarmScheduler);
    }

    @Override
    public boolean isLocked() {
        return policy != null ? policy.isAllowed(IdentifierType.MSISDN) : true;
    }
}
