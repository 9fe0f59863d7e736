package model;

import app.keys.api.GatewayResponse;

/**
 * The gateway device's identity (/v1/device), as DeviceRequest reads it.
 */
public class ConnectionInfo implements GatewayResponse {

    public final String serialNumber;
    public final String modelName;
    public final String version;
    public final Integer uptime;
    public final Integer numberOfBoots;

    public ConnectionInfo(String serialNumber, String modelName, String version, Integer uptime, Integer numberOfBoots) {
        this.serialNumber = serialNumber;
        this.modelName = modelName;
        this.version = version;
        this.uptime = uptime;
        this.numberOfBoots = numberOfBoots;
    }

}
