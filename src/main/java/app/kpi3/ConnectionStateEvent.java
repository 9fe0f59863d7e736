/*
 * Builds a ConnectionEvent from raw connectivity values by mapping the network type to a display
 * name and the status string to a ConnectionStatus.
 */
package app.kpi3;

import app.connectionevent.ConnectionEvent;
import android.net.ConnectivityManager;


import java.net.InetAddress;

public class ConnectionStateEvent extends ConnectionEvent {
    public ConnectionStateEvent(long timestamp, String mobileNetworkType, String networkStatus, int networkType, String description, InetAddress address) {

        super(timestamp);
        this.type = networkType;
        // A Wi-Fi connection is always named "WIFI", whatever mobileNetworkType holds. Any other
        // type keeps the mobile type name given by the caller.
        if (networkType == ConnectivityManager.TYPE_WIFI) {
            this.typeName = "WIFI";
        } else
            this.typeName = mobileNetworkType;
        this.address = address;

        switch (networkStatus) {
            case ("CONNECTED"):
                this.status = ConnectionEvent.ConnectionStatus.CONNECTED;
                break;
            case ("CONNECTING"):
                this.status = ConnectionEvent.ConnectionStatus.CONNECTING;
                break;
            case ("DISCONNECTED"):
                this.status = ConnectionEvent.ConnectionStatus.DISCONNECTED;
                break;
            // The match is exact and case-sensitive, so a value such as "connected" or "SUSPENDED"
            // becomes UNKNOWN.
            default:
                this.status = ConnectionEvent.ConnectionStatus.UNKNOWN;
        }
        this.extraInfo = description;
    }


}
