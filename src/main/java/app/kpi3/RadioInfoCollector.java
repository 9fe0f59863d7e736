package app.kpi3;

import android.telephony.TelephonyManager;

/**
 * Reads the SIM state of a subscription from its telephony manager, the plain source that
 * SimStateResolver backs with reflection.
 */
public class RadioInfoCollector extends TelephonyResolver {

    @Override
    public Object map(Object dualSimState) {
        TelephonyManager telephonyManager = resolveTelephonyManager((DualSimState) dualSimState);
        return telephonyManager != null ? telephonyManager.getSimState() : null;
    }
}
