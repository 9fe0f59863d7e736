/*
 * Reads the SIM operator code for the subscription of a dual-SIM state, using reflective
 * TelephonyManager calls made through the helper host.
 */
package app.kpi3;

public class SimOperatorReader extends ReflectionMethodBase {
    public SimOperatorReader(ReflectionHelper host) {
        super(host);
    }

    @Override
    public Object map(Object input) {
        return readOperator((DualSimState) input);
    }

    /**
     * Returns null when the state has no subscription info or when none of the four invocations
     * yields a value. Otherwise the first present result wins, in the order numeric with int,
     * numeric with long, operator with int, operator with long.
     */
    public String readOperator(DualSimState state) {
        SubscriptionInfo2 info = state.getSubscriptionInfo();
        if (info != null) {
            int subId = info.getSubscriptionId();
            // Try each hidden TelephonyManager variant in turn, first with an int then with a long subscription id
            OptionalValue result = host.invoke(state.getPrimaryTelephony(), "getSimOperatorNumeric", "getSimOperatorNumericInt", intArgTypes, subId);
            if (result.isPresent()) {
                return (String) result.get();
            }
            // Widens the int id so the long variants receive a long argument.
            long longSubId = subId;
            result = host.invoke(state.getPrimaryTelephony(), "getSimOperatorNumeric", "getSimOperatorNumericLong", longArgTypes, longSubId);
            if (result.isPresent()) {
                return (String) result.get();
            }
            result = host.invoke(state.getPrimaryTelephony(), "getSimOperator", "getSimOperatorInt", intArgTypes, subId);
            if (result.isPresent()) {
                return (String) result.get();
            }
            result = host.invoke(state.getPrimaryTelephony(), "getSimOperator", "getSimOperatorLong", longArgTypes, longSubId);
            if (result.isPresent()) {
                return (String) result.get();
            }
        }
        return null;
    }
}
