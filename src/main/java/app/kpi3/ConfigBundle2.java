package app.kpi3;

import com.v3d.equalcore.internal.configuration.server.model.ServerConfiguration;

/**
 * Keeps the server configuration and the two access objects in final fields, stored as given with
 * no null checks.
 */
public class ConfigBundle2 {
    private final AccessFilter eqConfig;
    private final AccessPolicy extraConfig;
    private final ServerConfiguration serverConfiguration;

    public ConfigBundle2(ServerConfiguration serverConfiguration, AccessFilter eqConfig, AccessPolicy extraConfig) {
        this.serverConfiguration = serverConfiguration;
        this.eqConfig = eqConfig;
        this.extraConfig = extraConfig;
    }

    public AccessPolicy getExtraConfig() {
        return this.extraConfig;
    }

    public AccessFilter getEqConfig() {
        return this.eqConfig;
    }

    public ServerConfiguration getServerConfiguration() {
        return this.serverConfiguration;
    }
}
