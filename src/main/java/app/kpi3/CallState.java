package app.kpi3;

/**
 * State of a voice call.
 */
public enum CallState {
    ALERT,
    DIAL,
    IDLE,
    OFFHOOK,
    TIMEOUT_IDLE,
    ACTIVE,
    INCOME
}
