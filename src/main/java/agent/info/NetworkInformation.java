package agent.info;

import com.v3d.equalcore.internal.kpi.enums.EQIpProtocol;

import java.io.Serializable;

/**
 * The network information of the live conditions record: the internet service provider and the
 * private and public IP addresses with their protocol, copied from the IP address KPI part.
 */
public class NetworkInformation implements Serializable {

    private static final long serialVersionUID = 1L;

    private String internetServiceProvider;
    private String privateIpAddress;
    private EQIpProtocol privateIpProtocol;
    private String publicIpAddress;
    private EQIpProtocol publicIpProtocol;

    public void setInternetServiceProvider(String internetServiceProvider) {
        this.internetServiceProvider = internetServiceProvider;
    }

    public void setPrivateIpAddress(String privateIpAddress) {
        this.privateIpAddress = privateIpAddress;
    }

    public void setPrivateIpProtocol(EQIpProtocol privateIpProtocol) {
        this.privateIpProtocol = privateIpProtocol;
    }

    public void setPublicIpAddress(String publicIpAddress) {
        this.publicIpAddress = publicIpAddress;
    }

    public void setPublicIpProtocol(EQIpProtocol publicIpProtocol) {
        this.publicIpProtocol = publicIpProtocol;
    }
}
