package app.kpi3;

/**
 * Groups the trigger callback interfaces so that one type implements all of them.
 */
public interface ListSource extends RadioBearerTrigger.Callback2,
        ServiceTrigger.Callback2,
        UsageStatsPermissionWatcher.Callback2,
        RoamingTrigger.Callback2,
        ScreenStateTrigger.Callback2,
        AggregateRatTrigger.Callback2,
        AggregateBearerTrigger.Callback2,
        ScreenPollingTrigger.Callback2 { }
