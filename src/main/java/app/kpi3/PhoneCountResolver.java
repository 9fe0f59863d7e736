/*
 * Casts its input to DualSimState and returns the resolved TelephonyManager's phone count, or null
 * when no TelephonyManager can be resolved.
 */
package app.kpi3;

import android.telephony.TelephonyManager;

public class PhoneCountResolver extends TelephonyResolver {

    @Override
    public Object map(Object object) {
        return getPhoneCount((DualSimState) object);
    }

    public Integer getPhoneCount(DualSimState dualSimState) {
        TelephonyManager telephonyManager = resolveTelephonyManager(dualSimState);

        if (telephonyManager != null) {
            return telephonyManager.getPhoneCount();
        }

        return null;
    }
}
