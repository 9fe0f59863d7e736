package app.kpi3;

public abstract class ConnectionStateMapper {

    /**
     * Any state without a case, including constants added later, maps to UNKNOWN. A null state
     * throws NullPointerException from the switch.
     */
    public static NetworkStateEnums.ConnectionState mapConnectionState(CellStates.ConnectionState state) {
        switch (state) {
            case CONNECTING:
                return NetworkStateEnums.ConnectionState.CONNECTING;
            case CONNECTED:
                return NetworkStateEnums.ConnectionState.CONNECTED;
            case DISCONNECTED:
                return NetworkStateEnums.ConnectionState.DISCONNECTED;
            case DISABLED_BY_USER:
                return NetworkStateEnums.ConnectionState.DISABLED_BY_USER;
            case DISCONNECTING:
                return NetworkStateEnums.ConnectionState.DISCONNECTING;
            case SUSPENDED:
                return NetworkStateEnums.ConnectionState.SUSPENDED;
            default:
                return NetworkStateEnums.ConnectionState.UNKNOWN;
        }
    }
}
