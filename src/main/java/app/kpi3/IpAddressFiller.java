package app.kpi3;

import com.v3d.equalcore.internal.kpi.enums.EQIpProtocol;
import com.v3d.equalcore.internal.kpi.part.EQIpAddressKpiPart;

import ipaddress.IpAddressInformation;

/**
 * Fills an IP address KPI part from the addresses of the bearer in use: the public and private
 * addresses with their protocol version, and the internet service provider.
 */
public class IpAddressFiller {

    public EQIpAddressKpiPart fill(EQIpAddressKpiPart part, IpAddressInformation information) {
        if (information == null) {
            return part;
        }
        part.setInternetServiceProvider(information.getIsp());
        part.setPublicIpAddress(information.getPublicIpAddress());
        part.setProtocolPublicIpAddress(toProtocol(information.getPublicIpAddress()));
        part.setPrivateIpAddress(information.getPrivateIpAddress());
        part.setProtocolPrivateIpAddress(toProtocol(information.getPrivateIpAddress()));
        return part;
    }

    private static EQIpProtocol toProtocol(String address) {
        IpAddressInformation.AddressFamily family = IpAddressInformation.fromHostAddress(address);
        if (family == null) {
            return EQIpProtocol.UNKNOWN;
        }
        return family == IpAddressInformation.AddressFamily.IPv6 ? EQIpProtocol.VERSION_6 : EQIpProtocol.VERSION_4;
    }
}
