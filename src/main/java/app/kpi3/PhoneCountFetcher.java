/*
 * Reads a phone count by calling getPhoneCount reflectively on the primary telephony object, with
 * the subscription id as its int argument. It returns null when no subscription is known or the
 * call yields no value; map adapts the method to untyped input.
 */
package app.kpi3;

public class PhoneCountFetcher extends ReflectionMethodBase {
    public Integer fetchPhoneCount(DualSimState dualSimState) {
        SubscriptionInfo2 subscription = dualSimState.getSubscriptionInfo();
        if (subscription != null) {
            OptionalValue result = host.invokeMethod(dualSimState.getPrimaryTelephony(), "getPhoneCount", "getPhoneCount", intArgTypes, subscription.getSubscriptionId());
            if (result.isPresent()) {
                return (Integer) result.getRaw();
            }
        }
        return null;
    }

    @Override
    public Object map(Object simState) {
        return fetchPhoneCount((DualSimState) simState);
    }

    public PhoneCountFetcher(ReflectionHelper reflectionHelper) {
        super(reflectionHelper);
    }
}
