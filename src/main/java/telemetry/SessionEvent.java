/*
 * Marker type adding no members to the base KPI interface.
 */
package telemetry;

import kpi.KpiInterfaceBase;

public interface SessionEvent extends KpiInterfaceBase {}
