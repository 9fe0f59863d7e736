package app.kpi3;

import android.telephony.TelephonyManager;

/**
 * Converts a raw TelephonyManager SIM state constant. The DualSimState argument is ignored.
 */
public class SimStateConverter  implements  BinaryOperator<Integer, DualSimState, NetworkStateEnums.SimState> {
       @Override
       public NetworkStateEnums.SimState convert(Integer simState, DualSimState dualRole) {
              // Unboxing a null Integer here throws NullPointerException.
              return toSimState(simState);
       }

       public NetworkStateEnums.SimState toSimState(int simState) {
              switch (simState) {
                     case TelephonyManager.SIM_STATE_READY: return NetworkStateEnums.SimState.READY;
                     case TelephonyManager.SIM_STATE_UNKNOWN: return NetworkStateEnums.SimState.UNKNOWN;
                     case TelephonyManager.SIM_STATE_ABSENT: return NetworkStateEnums.SimState.ABSENT;
                     case TelephonyManager.SIM_STATE_PIN_REQUIRED: return NetworkStateEnums.SimState.PIN_REQUIRE;
                     case TelephonyManager.SIM_STATE_PUK_REQUIRED: return NetworkStateEnums.SimState.PUK_REQUIRE;
                     case TelephonyManager.SIM_STATE_NETWORK_LOCKED: return NetworkStateEnums.SimState.NETWORK_LOCKED;
                     // Every state not listed, such as SIM_STATE_NOT_READY, maps to UNKNOWN.
                     default: return NetworkStateEnums.SimState.UNKNOWN;
              }
       }
}
