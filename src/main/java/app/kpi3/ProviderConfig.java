package app.kpi3;

import ticketing.ProviderSource;
/**
 * Immutable holder of three provider settings. Only the status one is readable, through
 * getFallbackProvider.
 */
public class ProviderConfig {

    private final ProviderSource primaryProvider;
    private final Providers.ProviderPolicy secondaryProvider;
    private final Providers.ProviderStatus fallbackProvider;

    public ProviderConfig(ProviderSource provider, Providers.ProviderPolicy config2, Providers.ProviderStatus config3) {
        this.primaryProvider = provider;
        this.secondaryProvider = config2;
        this.fallbackProvider = config3;
    }

    public Providers.ProviderStatus getFallbackProvider() {
        return fallbackProvider;
    }
}
