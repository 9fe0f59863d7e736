/*
 * Reads the line-1 phone number for a dual-SIM subscription by calling telephony methods
 * reflectively through a ReflectionHelper, trying several method names and argument types in turn.
 */
package app.kpi3;

public class PhoneNumberReader extends ReflectionMethodBase {

    public PhoneNumberReader(ReflectionHelper reflectionHelper) {
        super(reflectionHelper);
    }

    @Override
    public Object map(Object input) {
        return readPhoneNumber((DualSimState) input);
    }

    /**
     * Tries four calls in a fixed order on the primary telephony object: getLine1Number with an
     * int, then with a long subscription id, then getLine1NumberForSubscriber with an int and then
     * a long. It returns the first present result cast to String, and returns null when there is
     * no subscription info or no call yields a value.
     */
    public String readPhoneNumber(DualSimState receiver) {
        SubscriptionInfo2 info = receiver.getSubscriptionInfo();
        if (info != null) {
            int subscriptionId = info.getSubscriptionId();
            OptionalValue result = this.host.invokeMethod(
                    receiver.getPrimaryTelephony(),
                    "getLine1Number",
                    "getLine1NumberInt",
                    intArgTypes,
                    subscriptionId
            );
            if (result.isPresent()) return (String) result.getRaw();
            result = this.host.invokeMethod(
                    receiver.getPrimaryTelephony(),
                    "getLine1Number",
                    "getLine1NumberLong",
                    longArgTypes,
                    (long) subscriptionId
            );
            if (result.isPresent()) return (String) result.getRaw();
            result = this.host.invokeMethod(
                    receiver.getPrimaryTelephony(),
                    "getLine1NumberForSubscriber",
                    "getLine1NumberForSubscriberInt",
                    intArgTypes,
                    subscriptionId
            );
            if (result.isPresent()) return (String) result.getRaw();
            result = this.host.invokeMethod(
                    receiver.getPrimaryTelephony(),
                    "getLine1NumberForSubscriber",
                    "getLine1NumberForSubscriberLong",
                    longArgTypes,
                    (long) subscriptionId
            );
            if (result.isPresent()) return (String) result.getRaw();
        }
        return null;
    }
}
