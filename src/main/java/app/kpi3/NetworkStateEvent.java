/*
 * Builds a ConnectionEvent from Android network information. It stores the time, connection type,
 * a type name, the IP address and extra info. It also maps NetworkInfo.State onto the event's
 * ConnectionStatus.
 */
package app.kpi3;

import app.connectionevent.ConnectionEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;


import java.net.InetAddress;

public class NetworkStateEvent extends ConnectionEvent {
    public NetworkStateEvent  (long time, String subType, int type, String extraInfo, NetworkInfo.State state, InetAddress ipAddr) {
        super(time);

        this.type = type;
        this.typeName = subType;
        // For TYPE_WIFI the given subType is replaced by "WIFI"; every other type keeps subType as
        // its name.
        if (this.type == ConnectivityManager.TYPE_WIFI) {
            this.typeName = "WIFI";
        }
        this.address = ipAddr;

        this.extraInfo = extraInfo;

        // Each of the five named states maps to the status of the same name; any other state, such
        // as UNKNOWN, becomes ConnectionStatus.UNKNOWN.
        switch (state) {
            case CONNECTED:
                this.status = ConnectionStatus.CONNECTED;
                break;

            case CONNECTING:
                this.status = ConnectionStatus.CONNECTING;
                break;

            case DISCONNECTED:
                this.status = ConnectionStatus.DISCONNECTED;
                break;

            case DISCONNECTING:
                this.status = ConnectionStatus.DISCONNECTING;
                break;

            case SUSPENDED:
                this.status = ConnectionStatus.SUSPENDED;
                break;

            default:
                this.status = ConnectionStatus.UNKNOWN;
                break;
        }

        this.extraInfo = extraInfo;
        this.type = type;
	}
}
