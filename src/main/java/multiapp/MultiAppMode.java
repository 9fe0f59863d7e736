package multiapp;

/**
 * How the agent is identified when several apps carry the SDK on one device ("multiapp" in
 * equalone_config): not at all, by a cluster id from the IMEI, or from the SSAID.
 */
public enum MultiAppMode {
    DISABLED,
    IMEI,
    SSAID;

    public boolean requiresClusterId() {
        return this != DISABLED;
    }
}
