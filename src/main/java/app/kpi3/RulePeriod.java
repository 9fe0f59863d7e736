package app.kpi3;

/**
 * The period over which an alert rule adds up its values. Stored and parcelled by ordinal.
 */
public enum RulePeriod {
    DAY,
    WEEK,
    MONTH
}
