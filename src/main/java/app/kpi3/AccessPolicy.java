package app.kpi3;

/**
 * A change that the configuration manager applies: an access filter, the user's consent or a
 * server configuration. Only an access filter restricts the KPI types.
 */
public interface AccessPolicy {

    default boolean isTypeAllowed(Class clazz) {
        return true;
    }

}
