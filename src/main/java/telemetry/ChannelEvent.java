/*
 * Marker type that adds nothing to the base KPI interface.
 */
package telemetry;

import kpi.KpiInterfaceBase;

public interface ChannelEvent extends KpiInterfaceBase {

}
