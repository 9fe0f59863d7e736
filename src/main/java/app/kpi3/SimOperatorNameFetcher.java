/*
 * Gets the SIM operator name for a dual-SIM state's subscription by calling telephony methods
 * through reflection, trying up to three signatures.
 */
package app.kpi3;

public class SimOperatorNameFetcher extends ReflectionMethodBase {

    public SimOperatorNameFetcher(ReflectionHelper host) {
        super(host);
    }

    public String getSimOperatorName(DualSimState state) {
        SubscriptionInfo2 subscriptionInfo = state.getSubscriptionInfo();

        // Without subscription info no call is attempted and the result is null.
        if(subscriptionInfo!=null) {
            int subscriptionId = subscriptionInfo.getSubscriptionId();
            Object[] params = new Object[]{subscriptionId};
            // The first attempt passes the subscription id as an int and the second as a long. The
            // third uses the getSimOperatorNameForSubscription method name. The first present
            // result wins; if none is present, null is returned.
            OptionalValue rawValue = host.invokeWithKey(state.getPrimaryTelephony(), "getSimOperatorName", "getSimOperatorNameInt", intArgTypes, params);
            if (rawValue.isPresent()) {
                return (String) rawValue.getRaw();
            }
            rawValue = host.invokeWithKey(state.getPrimaryTelephony(), "getSimOperatorName", "getSimOperatorNameLong", longArgTypes, (long) subscriptionId);
            if (rawValue.isPresent()) {
                return (String) rawValue.getRaw();
            }
            rawValue = host.invoke(state.getPrimaryTelephony(), "getSimOperatorNameForSubscription", intArgTypes, subscriptionId);
            if (rawValue.isPresent()) {
                return (String) rawValue.getRaw();
            }
        }
        return null;
    }

    @Override
    public Object map(Object state){
        // Gives the generic mapping entry point; the argument must be a DualSimState or the cast
        // fails.
        return getSimOperatorName((DualSimState) state);
    }
}
