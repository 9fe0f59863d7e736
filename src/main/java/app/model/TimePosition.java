package app.model;

/**
 * Where a date lies relative to the collected measurements. UNKNOWN is used when this cannot be
 * decided.
 */
public enum TimePosition {
    /** It is after the collected measurements.*/
    AFTER,
    /** It is before the collected measurements*/
    BEFORE,
    /** No information about the position of the date related to the collected measurements.*/
    UNKNOWN
}
