package app.kpi3;

/**
 * Time bucket of an aggregate.
 */
public enum AggregationLevel {
    DAY,
    HOUR
}
