package app.kpi3;

public class PhoneCountFetcher extends ReflectionMethodBase {
    /**
     * Returns null when the state has no subscription or the reflective getPhoneCount call, made
     * with that subscription id, gives no value.
     */
    public Integer fetchPhoneCount(DualSimState dualSimState) {
        SubscriptionInfo2 subscription = dualSimState.getSubscription();
        if (subscription != null) {
            OptionalValue result = ReflectionUtil.invoke(dualSimState.getTelephonyManager(), "getPhoneCount", "getPhoneCount", ReflectionMethodBase.intArgTypes, subscription.getSubscriptionId());
            if (result.isPresent()) {
                return (Integer) result.get();
            }
        }
        return null;
    }

    @Override
    public Object map(Object obj) {
        return fetchPhoneCount((DualSimState) obj);
    }

    public PhoneCountFetcher(ReflectionHelper reflectionHelper) {
        super(reflectionHelper);
    }
}
