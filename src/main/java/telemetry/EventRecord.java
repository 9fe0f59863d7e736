/*
 * KPI view giving network status, SIM slot, event id and bearer generation.
 */
package telemetry;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import kpi.KpiInterfaceBase;
public interface EventRecord extends KpiInterfaceBase {

    int getNetstat();

    int getSimSlotId();

    int getEventId();

    EQNetworkGeneration getAggBearerRadio();
}
