/*
 * KPI view exposing activity time, session time and a termination code.
 */
package telemetry;

import kpi.KpiInterfaceBase;

public interface SessionSummary extends KpiInterfaceBase {

    long getActivityTimeA();

    long getSessionTime();

    int getTerminationCode();

}
