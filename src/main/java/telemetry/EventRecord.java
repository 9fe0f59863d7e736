package telemetry;

import kpi.KpiInterfaceBase;
import bearer.AggregatedTechnology;

/**
 * Event carrying network status, SIM slot, event id and aggregated bearer technology.
 */
public interface EventRecord extends KpiInterfaceBase {

    int getNetstat();

    int getSimSlotId();

    int getEventId();

    AggregatedTechnology getAggBearerRadio();
}
