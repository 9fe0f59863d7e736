/*
 * Single callback type combining the Callback interfaces of the radio bearer, subscription,
 * roaming, screen state, screen polling, aggregate RAT and aggregate bearer triggers with
 * UsageStatsPermissionWatcher's, so one implementing object can serve as the callback for each of
 * them.
 */
package app.kpi3;

import triggers.AggregateBearerTrigger;
import triggers.AggregateRatTrigger;
import triggers.RadioBearerTrigger;
import triggers.RoamingTrigger;
import triggers.ScreenPollingTrigger;
import triggers.ScreenStateTrigger;
import triggers.SubscriptionTrigger;

public interface ListSource extends RadioBearerTrigger.Callback,
        SubscriptionTrigger.Callback,
        UsageStatsPermissionWatcher.Callback2,
        RoamingTrigger.Callback,
        ScreenStateTrigger.Callback,
        AggregateRatTrigger.Callback,
        AggregateBearerTrigger.Callback,
        ScreenPollingTrigger.Callback { }
