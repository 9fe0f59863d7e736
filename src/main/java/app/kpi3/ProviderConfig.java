package app.kpi3;

/**
 * Immutable holder of three provider settings. Only the status one is readable, through
 * getFallbackProvider.
 */
public class ProviderConfig {

    private final ProviderSource primaryProvider;
    private final CallSettings.ProviderPolicy secondaryProvider;
    private final CallSettings.ProviderStatus fallbackProvider;

    public ProviderConfig(ProviderSource provider, CallSettings.ProviderPolicy config2, CallSettings.ProviderStatus config3) {
        this.primaryProvider = provider;
        this.secondaryProvider = config2;
        this.fallbackProvider = config3;
    }

    public CallSettings.ProviderStatus getFallbackProvider() {
        return fallbackProvider;
    }
}
