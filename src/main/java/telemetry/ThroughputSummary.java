/*
 * KPI view of timings, termination code, a possibly null minimum RTT and peak throughput.
 */
package telemetry;

import kpi.KpiInterfaceBase;

public interface ThroughputSummary extends KpiInterfaceBase {

    long getActivityTimeA();

    long getSessionTime();

    int getTerminationCode();

    Integer getRTTMinimum();

    double getMaxThroughput();
}
