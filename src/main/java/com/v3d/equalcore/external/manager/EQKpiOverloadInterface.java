package com.v3d.equalcore.external.manager;

/**
 * Lets the application replace the value of a KPI field before the SDK reports it.
 */
public interface EQKpiOverloadInterface {

    /**
     * @return the value to report for that KPI code instead of the given one
     */
    String overloadKpi(String kpiCode, String kpiValue);
}
