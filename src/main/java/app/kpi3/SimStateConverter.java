/*
 * Translates Android TelephonyManager SIM state constants into EQSimStatus values.
 */
package app.kpi3;

import com.v3d.equalcore.external.manager.result.enums.EQSimStatus;
import android.telephony.TelephonyManager;

public class SimStateConverter  implements  BinaryOperator {
       /**
        * Only the first argument is used, unboxed from Integer. A null argument or one of another
        * type throws. The second argument is ignored.
        */
       @Override
       public Object apply(Object simState, Object dualRole) {
              return toSimState((Integer) simState);
       }

       public EQSimStatus toSimState(int simState) {
              // States not listed, such as other lock or transition states, map to UNKNOWN, the
              // same as SIM_STATE_UNKNOWN.
              switch (simState) {
                     case TelephonyManager.SIM_STATE_READY: return EQSimStatus.READY;
                     case TelephonyManager.SIM_STATE_UNKNOWN: return EQSimStatus.UNKNOWN;
                     case TelephonyManager.SIM_STATE_ABSENT: return EQSimStatus.ABSENT;
                     case TelephonyManager.SIM_STATE_PIN_REQUIRED: return EQSimStatus.PIN_REQUIRE;
                     case TelephonyManager.SIM_STATE_PUK_REQUIRED: return EQSimStatus.PUK_REQUIRE;
                     case TelephonyManager.SIM_STATE_NETWORK_LOCKED: return EQSimStatus.NETWORK_LOCKED;
                     default: return EQSimStatus.UNKNOWN;
              }
       }
}
