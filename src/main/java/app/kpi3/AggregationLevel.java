package app.kpi3;

/**
 * Time bucket of an aggregate; its code is its ordinal (TransferConfig.getCubeQuery).
 */
public enum AggregationLevel {
    DAY,
    HOUR;

    public static AggregationLevel fromCode(int code) {
        return values()[code];
    }
}
