package app.connectionevent;

import java.net.InetAddress;

/**
 * A change of a data connection's state, as the platform reports it: its network type, its name (the APN of a
 * mobile connection, "WIFI" for Wi-Fi), the platform's reason and the connection's address.
 */
public abstract class ConnectionEvent implements app.kpi3.ResultMarker {

    public enum ConnectionStatus {
        UNKNOWN,
        CONNECTING,
        CONNECTED,
        SUSPENDED,
        DISCONNECTING,
        DISCONNECTED,
        FAILED
    }

    private final long time;
    protected int type;
    protected String typeName;
    protected String extraInfo;
    protected InetAddress address;
    protected ConnectionStatus status = ConnectionStatus.UNKNOWN;

    protected ConnectionEvent(long time) {
        this.time = time;
    }

    public long getTimestamp() {
        return time;
    }

    public long getTime() {
        return time;
    }

    /**
     * One connection is one network type and name: "0/orange.fr" for a mobile connection on that APN.
     */
    public String getConnectionKey() {
        return type + "/" + typeName;
    }

    public String getKey() {
        return getConnectionKey();
    }

    public String getApn() {
        return typeName;
    }

    public InetAddress getAddress() {
        return address;
    }

    public int getConnectionType() {
        return type;
    }

    public int getType() {
        return type;
    }

    public String getReason() {
        return extraInfo;
    }

    public ConnectionStatus getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "ConnectionEvent{time=" + time + ", type=" + type + ", name=" + typeName + ", status=" + status
                + ", reason=" + extraInfo + ", address=" + address + "}";
    }
}
