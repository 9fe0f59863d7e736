package telemetry;

import kpi.KpiInterfaceBase;
import bearer.AggregatedTechnology;

public interface DataSessionEvent extends KpiInterfaceBase {

    int getDataState();

    /**
     * Redeclares getDuration, which KpiInterfaceBase already declares, as the override shows.
     */
    @Override
    long getDuration();

    int getEventId();

    AggregatedTechnology getAggBearerRadio();

}
