/*
 * Holds a provider source, policy and status fixed at construction; only the status is readable,
 * through getFallbackProvider.
 */
package app.kpi3;

public class ProviderConfig {

    private final ProviderSource primaryProvider;
    private final CallSettings.ProviderPolicy secondaryProvider;
    private final CallSettings.ProviderStatus fallbackProvider;

    public ProviderConfig(ProviderSource provider, CallSettings.ProviderPolicy policy, CallSettings.ProviderStatus status) {
        this.primaryProvider = provider;
        this.secondaryProvider = policy;
        this.fallbackProvider = status;
    }

    public CallSettings.ProviderStatus getFallbackProvider() {
        return fallbackProvider;
    }
}
