package app.kpi3;

/**
 * Which subscription a value is read for: the default one, or a restricted one.
 */
public enum SubscriptionInfo2 {
    DEFAULT,
    RESTRICTED
}
