package app.kpi3;

/**
 * The user's call settings that the device keeps: each enum's position is the value that the
 * setting stores, and NOT_AVAILABLE stands for a setting that the device lacks.
 */
public final class CallSettings {

    private CallSettings() {
    }

    /** Voice over LTE (setting voicecall_type): 0 when the user allows it, 1 for voice only. */
    public enum ProviderStatus {
        ENABLED,
        DISABLED,
        NOT_AVAILABLE
    }

    /** Wi-Fi calling (setting wifi_call_enable): 0 off, 1 on. */
    public enum ProviderPolicy {
        DISABLED,
        ENABLED,
        NOT_AVAILABLE
    }
}
