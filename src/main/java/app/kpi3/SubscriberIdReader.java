/*
 * Maps a DualSimState to a subscriber ID by calling methods through reflection on the state's
 * primary telephony object, passing the state's subscription ID.
 */
package app.kpi3;

public class SubscriberIdReader extends ReflectionMethodBase {
    public SubscriberIdReader(ReflectionHelper helper) {
        super(helper);
    }

    @Override
    public Object map(Object simState) {
        return getSubscriberId((DualSimState) simState);
    }

    /**
     * Without subscription info the result is null. Otherwise the int-argument call is tried
     * first, then the long-argument call with the ID widened to long; the first result that is
     * present wins, and null is returned when neither is.
     */
    public String getSubscriberId(DualSimState simState) {
        SubscriptionInfo2 subscriptionInfo = simState.getSubscriptionInfo();
        if (subscriptionInfo != null) {
            OptionalValue result = host.invokeMethod(simState.getPrimaryTelephony(), "getSubscriberId",
                    "getSubscriberIdInt", intArgTypes, subscriptionInfo.getSubscriptionId());
            if (result.isPresent()) {
                return (String) result.getRaw();
            }
            result = host.invokeMethod(simState.getPrimaryTelephony(), "getSubscriberId",
                    "getSubscriberIdLong", longArgTypes, (long) subscriptionInfo.getSubscriptionId());
            if (result.isPresent()) {
                return (String) result.getRaw();
            }
        }
        return null;
    }
}
