/*
 * Declares one method that configures a passed KPI from priority, signal, app and data-connection
 * arguments.
 */
package app.kpi3;

import com.v3d.equalcore.internal.kpi.EQKpiInterface;

import java.util.Set;

/**
 *	Interface for KPi configuration
 */
public interface KpiConfigurer {
	EQKpiInterface configureKpi(EQKpiInterface tbmKpi, Set<Integer> priorityList, int signalType, int tbmApp, int dataConnectEvent, int dataConnectDump, boolean forceStart);
}
