/*
 * Maps a DualSimState to its SIM operator string through the resolved TelephonyManager, returning
 * null when no manager is resolved.
 */
package app.kpi3;

import android.telephony.TelephonyManager;

public class SimOperatorProvider extends TelephonyResolver {
    @Override
    public Object map(Object simState) {
        return getSimOperator((DualSimState) simState);
    }

    public String getSimOperator(DualSimState simState) {
        TelephonyManager telephonyManager = resolveTelephonyManager(simState);
        if (telephonyManager!=null){
            return telephonyManager.getSimOperator();
        }
        return null;
    }
}
