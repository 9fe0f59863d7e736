/*
 * Creates a BootCallback only for scenario 0. It wires the callback with the identity provider
 * taken from the CubeDatabase2 and with the stored settings.
 */
package app.kpi3;

import app.error.CubeException;
import identity.IdentityProvider;
import identity.RegisterManager;
import scenario.BootCallback;

public class ServiceFactory
{
    private final CubeDatabase2 registry;

    private final KpiProviderHost2 settings;

    public ServiceFactory(CubeDatabase2 registry, KpiProviderHost2 settings)
    {
        this.registry = registry;
        this.settings = settings;
    }

    BootCallback create(int scenario) throws CubeException
    {
        if (scenario != 0) {
            // Every other scenario yields null rather than an exception.
            return null;
        }
        return newBootCallback();
    }

    private BootCallback newBootCallback() throws CubeException
    {
        // A CubeException from this lookup propagates to the caller of create.
        IdentityProvider identityProvider = (IdentityProvider) registry.getCube(IdentityProvider.class);

        // Each call builds a new RegisterManager from the provider's instant cell id.
        return new BootCallback(new RadioNetworkFilter(), new MaxValueFinder(), identityProvider,
                new RegisterManager(identityProvider.getInstantCellId()), new BootKpiDispatcher(), settings);
    }
}
