package app.sim;

/**
 * Keys that select the SIM or the service a KPI value belongs to.
 */
public enum KpiKey {
    DEFAULT,
    SUBSCRIPTION_ID,
    TBM_BATTERY
}
