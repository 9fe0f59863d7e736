package model;

import app.keys.api.GatewayResponse;

/**
 * The gateway's WAN address (/v1/wan/ip), as WanIpRequest reads it: the address, the link type
 * and the first two DNS servers (each null when absent).
 */
public class AccessInfo implements GatewayResponse {

    public final String address;
    public final String linkType;
    public final String primaryDns;
    public final String secondaryDns;

    public AccessInfo(String address, String linkType, String primaryDns, String secondaryDns) {
        this.address = address;
        this.linkType = linkType;
        this.primaryDns = primaryDns;
        this.secondaryDns = secondaryDns;
    }

}
