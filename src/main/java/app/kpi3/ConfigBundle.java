package app.kpi3;

/**
 * Immutable holder bundling the probe options, the roaming status provider and the runtime list
 * configuration. It only returns the instances it received.
 */
public class ConfigBundle {
    private final ProbeOptions settings;
    private final RoamingModeSetting statusProvider;
    private final ListResult runtimeConfig;

    public ConfigBundle(ProbeOptions settings, RoamingModeSetting statusProvider, ListResult runtimeConfig) {
        this.settings = settings;
        this.statusProvider = statusProvider;
        this.runtimeConfig = runtimeConfig;
    }

    public ProbeOptions getSettings() {
        return settings;
    }

    public RoamingModeSetting getStatusProvider() {
        return statusProvider;
    }

    public ListResult getRuntimeConfig() {
        return runtimeConfig;
    }
}
