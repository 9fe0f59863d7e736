/*
 * Builds a location provider configuration from a probe configuration: the active flag is copied
 * and the update rate is derived from the limit.
 */
package app.kpi3;

import app.location2.UpdateRate;
import location.LocationInformationProviderConfiguration;

public class ConfigMapper2 {
    public LocationInformationProviderConfiguration map(ProbeConfig2 probe){


        // A limit of exactly 1 gives HIGH; any other value gives LOW.
        UpdateRate updateRate = probe.getLimit() == 1 ? UpdateRate.HIGH : UpdateRate.LOW;

        LocationInformationProviderConfiguration locInfoProviderConfig = new LocationInformationProviderConfiguration(probe.isActive(), updateRate);

        return locInfoProviderConfig;
    }
}
