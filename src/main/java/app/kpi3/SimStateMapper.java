package app.kpi3;

/**
 * Maps {@link TelephonyTypes.SimState} to {@link NetworkStateEnums.SimState};
 * any other value becomes {@code UNKNOWN}.
 */
public abstract class SimStateMapper {

    static NetworkStateEnums.SimState toSimState(TelephonyTypes.SimState simState) {
        // A null simState throws NullPointerException at the switch instead of mapping to UNKNOWN.
        // Values without a case map to UNKNOWN.
        switch (simState) {
            case ABSENT:
                return NetworkStateEnums.SimState.ABSENT;
            case NETWORK_LOCKED:
                return NetworkStateEnums.SimState.NETWORK_LOCKED;
            case PIN_REQUIRE:
                return NetworkStateEnums.SimState.PIN_REQUIRE;
            case PUK_REQUIRE:
                return NetworkStateEnums.SimState.PUK_REQUIRE;
            case READY:
                return NetworkStateEnums.SimState.READY;
            default:
                return NetworkStateEnums.SimState.UNKNOWN;
        }
    }
}
