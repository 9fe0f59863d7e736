package app.kpi3;

import ipaddress.IpAddressConfiguration;

/**
 * The provider manager's IP address settings as the IP address provider's configuration.
 */
public class IpAddressConfigMapper {

    public IpAddressConfiguration toAddressInfo(IpAddressConfig config) {
        return new IpAddressConfiguration(config.getEnabled(), config.getServer(), config.getPublicIpAddress(),
                config.getInternetServiceProvider(), config.getPrivateIpAddress(), config.getCacheDuration(), config.getRoamingMode());
    }
}
