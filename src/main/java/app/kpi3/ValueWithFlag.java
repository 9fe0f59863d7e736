package app.kpi3;

/**
 * The SMS enrichment settings of the server configuration: whether it is on, and its gateway.
 */
public class ValueWithFlag {

    private final boolean enabled;
    private final String gateway;

    public ValueWithFlag() {
        this(false, null);
    }

    public ValueWithFlag(Boolean enabled, String gateway) {
        this.enabled = enabled != null && enabled;
        this.gateway = gateway;
    }

    public boolean hasValue() {
        return enabled;
    }

    public String getValue() {
        return gateway;
    }
}
