/*
 * Wraps the given TelephonyManager in a new RoamingChecker, returned as a ScenarioFactory.
 */
package app.kpi3;

import android.telephony.TelephonyManager;

public final class SimProviderFactory  {
    public ScenarioFactory createProvider(TelephonyManager manager) {
        return new RoamingChecker(manager);
    }
}
