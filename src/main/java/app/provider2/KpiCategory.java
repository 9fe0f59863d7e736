package app.provider2;

/**
 * Category of a KPI.
 */
public enum KpiCategory {
    APPLICATIONS_STATISTICS,
    VOICE,
    WEB,
    TBM_BEARER_AGG
}
