package app.kpi3;

/**
 * Bearer of a voice call.
 */
public enum BearerType {
    CIRCUIT_CALL,
    VOLTE,
    VOWIFI
}
