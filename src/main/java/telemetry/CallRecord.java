/*
 * KPI view of a call's speech time, remote number, termination and direction.
 */
package telemetry;

import kpi.KpiInterfaceBase;

public interface CallRecord extends KpiInterfaceBase {

    long getSpeechTime();

    String getRemotePnum();

    int getTerminationCode();

    int getCallDirection();
}
