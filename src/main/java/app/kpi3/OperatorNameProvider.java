/*
 * Resolves the TelephonyManager for a DualSimState and returns its network operator name, or null
 * when no manager resolves.
 */
package app.kpi3;

import android.telephony.TelephonyManager;

public class OperatorNameProvider extends TelephonyResolver {

    @Override
    public Object map(Object o) {
        // The cast throws ClassCastException for anything but a DualSimState.
        return getOperatorName((DualSimState) o);
    }

    public String getOperatorName(DualSimState o) {
        TelephonyManager manager = this.resolveTelephonyManager(o);
        if (manager != null) {
            return manager.getNetworkOperatorName();
        } else {
            return null;
        }
    }
}
