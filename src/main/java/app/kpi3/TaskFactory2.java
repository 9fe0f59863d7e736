/*
 * Builds the configuration task for one collection mode from dependencies captured at
 * construction. FULL mode gets a ServerConfigurationManagers, while every other mode gets a
 * ManagerConfigBuilder that also receives the access filter. Each call creates a new object, and
 * the factory keeps no state beyond its final fields.
 */
package app.kpi3;

import com.v3d.equalcore.internal.utils.safemode.SafeModeState;
import app.kpi.mode.CollectionMode;
import com.v3d.equalcore.internal.configuration.server.model.ServerConfiguration;
import com.v3d.equalcore.internal.plugin.ConfigurationPlugin;

/**
 * For each {@link Engine.ManagerMode} create the subModule task according to the server configuration.
 */
class TaskFactory2 {

    private final SdkConfig session;
    private final ServerConfiguration serverConfiguration;
    private final ConsentManager connectivity;
    /**
     * Used only for modes other than FULL.
     */
    private final AccessFilter scheduler;
    private final SafeModeState reporter;
    private final ConfigurationPlugin configurationPlugin;
    /**
     * Forwarded unchanged to whichever task is built.
     */
    private final boolean lightweight;


    /**
     * Stores the references as given; none is checked for null here.
     */
    TaskFactory2(SdkConfig session,
                 ServerConfiguration serverConfiguration,
                 ConsentManager connectivity,
                 AccessFilter scheduler,
                 SafeModeState reporter,
                 ConfigurationPlugin configurationPlugin,
                 boolean lightweight) {

        this.session = session;
        this.serverConfiguration = serverConfiguration;
        this.connectivity = connectivity;
        this.scheduler = scheduler;
        this.reporter = reporter;
        this.configurationPlugin = configurationPlugin;
        this.lightweight = lightweight;
    }

    /**
     * Create the task for the given mode.
     *
     * @param managerMode Subject of the task.
     * @param security {@link LicenseInfo}
     * @return {@link ConfigurationMapper}
     */
    ConfigurationMapper createTask(CollectionMode managerMode, LicenseInfo security) {

        // Switching on a null mode throws NullPointerException before any task is built.
        switch (managerMode) {
            case FULL:
                return new ServerConfigurationManagers(
                        session,
                        serverConfiguration,
                        connectivity,
                        lightweight,
                        reporter,
                        configurationPlugin,
                        security
                );
            // Catches every non-FULL mode, so a newly added enum constant gets a
            // ManagerConfigBuilder unless a case is added for it.
            default:
                return new ManagerConfigBuilder(
                        session,
                        serverConfiguration,
                        connectivity,
                        lightweight,
                        scheduler,
                        reporter,
                        configurationPlugin,
                        security
                );
        }
    }

}
