package app.report;

/**
 * Whether a monitor reports raw or aggregated values.
 */
public enum ReportMode {
    RAW,
    AGGREGATED
}
