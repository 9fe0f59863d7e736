/*
 * KPI view of a data session: state, event id, bearer generation, and a redeclared duration.
 */
package telemetry;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import kpi.KpiInterfaceBase;
public interface DataSessionEvent extends KpiInterfaceBase {

    int getDataState();

    @Override
    long getDuration();

    int getEventId();

    EQNetworkGeneration getAggBearerRadio();

}
