package app.kpi3;

import app.cellinfo.ConnectionState;
public abstract class ConnectionStateMapper {

    /**
     * Any state without a case, including constants added later, maps to UNKNOWN. A null state
     * throws NullPointerException from the switch.
     */
    public static ConnectionState mapConnectionState(ConnectionState state) {
        switch (state) {
            case CONNECTING:
                return ConnectionState.CONNECTING;
            case CONNECTED:
                return ConnectionState.CONNECTED;
            case DISCONNECTED:
                return ConnectionState.DISCONNECTED;
            case DISABLED_BY_USER:
                return ConnectionState.DISABLED_BY_USER;
            case DISCONNECTING:
                return ConnectionState.DISCONNECTING;
            case SUSPENDED:
                return ConnectionState.SUSPENDED;
            default:
                return ConnectionState.UNKNOWN;
        }
    }
}
