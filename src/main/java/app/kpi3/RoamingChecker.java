/*
 * Reports whether the network is roaming for a subscription. It calls TelephonyManager's
 * isNetworkRoaming through ReflectionHelper2, using the PARAM_TYPES signature and the arguments
 * from the given SubscriptionInfo2.
 */
package app.kpi3;

import android.telephony.TelephonyManager;

public class RoamingChecker implements ScenarioFactory {
    private final TelephonyManager telephonyManager;
    private final ReflectionHelper2 reflector;

    public RoamingChecker(TelephonyManager telephonyManager) {
        this.telephonyManager = telephonyManager;
        this.reflector = new ReflectionHelper2(telephonyManager);
    }

    @Override
    public OptionalValue create(SubscriptionInfo2 subscriptionInfo) {
        OptionalValue result = this.reflector.invoke("isNetworkRoaming", PARAM_TYPES, subscriptionInfo.getArguments());

        // An absent reflective result gives an empty OptionalValue. A present one is cast to
        // Boolean and rewrapped.
        if (result.isPresent()) {
            Boolean value = (Boolean) result.getRaw();

            return new OptionalValue(value);
        } else {
            return new OptionalValue();
        }
    }
}
