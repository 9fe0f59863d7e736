package app.kpi3;

import com.v3d.equalcore.internal.configuration.server.model.ServerConfiguration;
import com.v3d.equalcore.internal.plugin.ConfigurationPlugin;
import com.v3d.equalcore.internal.utils.safemode.SafeModeState;

/**
 * The managers' configuration of a kernel that does not run in FULL mode: the same as the FULL
 * one, with only the providers and managers that its access filter lets through.
 */
public class ManagerConfigBuilder extends ServerConfigurationManagers {

    private final AccessFilter accessFilter;

    public ManagerConfigBuilder(SdkConfig environment, ServerConfiguration serverConfiguration, ConsentManager state,
                                boolean forceEnabled, AccessFilter accessFilter, SafeModeState configMode,
                                ConfigurationPlugin plugin, LicenseInfo extraSettings) {
        super(environment, serverConfiguration, state, forceEnabled, configMode, plugin, extraSettings);
        this.accessFilter = accessFilter;
    }

    @Override
    protected boolean isFeatureAvailable(AccessFilter filter, Class type) {
        return accessFilter == null || accessFilter.isTypeAllowed(type);
    }

    @Override
    protected boolean isFeatureEnabled(AccessFilter filter, Class type) {
        return accessFilter == null || accessFilter.isClassAllowed(type);
    }
}
