package app.kpi3;

public class SubscriberIdReader extends ReflectionMethodBase {
    public SubscriberIdReader(ReflectionHelper paramReflectionHelper) {
        super(paramReflectionHelper);
    }

    @Override
    public Object map(Object paramObject) {
        return getSubscriberId((DualSimState) paramObject);
    }

    /**
     * Reads the subscriber ID for the state's subscription through reflection. Returns null when
     * there is no subscription info or neither call yields a value.
     */
    public String getSubscriberId(DualSimState paramDualSimState) {
        SubscriptionInfo2 subscriptionInfo = paramDualSimState.getSubscriptionInfo();
        if (subscriptionInfo != null) {
            OptionalValue localObject = host.invokeMethod(paramDualSimState.getPrimaryTelephony(), "getSubscriberId",
                    "getSubscriberIdInt", intArgTypes, subscriptionInfo.getSubscriptionId());
            if (localObject.isPresent()) {
                return (String) localObject.getRaw();
            }
            // Falls back to the long-argument form when the int form gives nothing.
            localObject = host.invokeMethod(paramDualSimState.getPrimaryTelephony(), "getSubscriberId",
                    "getSubscriberIdLong", longArgTypes, (long) subscriptionInfo.getSubscriptionId());
            if (localObject.isPresent()) {
                return (String) localObject.getRaw();
            }
        }
        return null;
    }
}
