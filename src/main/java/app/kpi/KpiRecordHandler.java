package app.kpi;

import data.DataRecord;
import event.KpiEvent;
import kpi.KpiInterfaceBase;

/**
 * A KPI as ResultManager hands it to the user-interface cubes: every EQKpiBase, under each name
 * that a cube takes it by.
 */
public interface KpiRecordHandler extends KpiInterfaceBase, DataRecord, KpiEvent {
}
