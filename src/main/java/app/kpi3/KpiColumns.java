/*
 * Shared list of the ten KPI column names, from DATE through SUBSCRIPTION_ID.
 */
package app.kpi3;

public interface KpiColumns {

    String[] FIELD_NAMES = {
            "DATE",
            "UID",
            "PACKAGE_NAME",
            "APP_VERSION",
            "APP_NAME",
            "EVENT_ID",
            "NETWORK_GENERATION",
            "ROAMING",
            "SUBSCRIBER_ID",
            "SUBSCRIPTION_ID",
    };

}
