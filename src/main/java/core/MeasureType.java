package core;

/**
 * How a measure of a cube is computed.
 */
public enum MeasureType {
    DATA,
    LAST,
    MAX,
    MIN,
    PARSING,
    SUM,
    TIME
}
