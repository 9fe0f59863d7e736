/*
 * Translates a radio library SIM status into the public EQSimStatus enum.
 */
package app.kpi3;

import com.v3d.android.library.radio.sim.SimStatus;
import com.v3d.equalcore.external.manager.result.enums.EQSimStatus;

/**
 * Maps {@link TelephonyTypes.SimState} to {@link NetworkStateEnums.SimState};
 * any other value becomes {@code UNKNOWN}.
 */
public abstract class SimStateMapper {

    /**
     * Five statuses map by name; any other value becomes UNKNOWN. A null argument throws
     * NullPointerException from the enum switch.
     */
    static EQSimStatus toSimState(SimStatus simState) {
        switch (simState) {
            case ABSENT:
                return EQSimStatus.ABSENT;
            case NETWORK_LOCKED:
                return EQSimStatus.NETWORK_LOCKED;
            case PIN_REQUIRE:
                return EQSimStatus.PIN_REQUIRE;
            case PUK_REQUIRE:
                return EQSimStatus.PUK_REQUIRE;
            case READY:
                return EQSimStatus.READY;
            default:
                return EQSimStatus.UNKNOWN;
        }
    }
}
