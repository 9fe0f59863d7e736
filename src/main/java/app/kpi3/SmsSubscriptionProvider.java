/*
 * Looks up the default SMS subscription id by reflection on SubscriptionManager. It tries
 * getDefaultSmsSubscriptionId first and falls back to getDefaultSmsSubId when the first call
 * yields no value.
 */
package app.kpi3;

public class SmsSubscriptionProvider extends ArgumentTypesBase {
    public SmsSubscriptionProvider(ReflectionHelper helper) {
        super(helper);
    }

    @Override
    public Object map(Object data) {
        return getDefaultSmsSubscriptionId((DualSimState) data);
    }

    public Integer getDefaultSmsSubscriptionId(DualSimState object) {
        try {
            Class<?> cls = Class.forName("android.telephony.SubscriptionManager");
            OptionalValue answer = this.owner.invokeStaticMethod(cls, "getDefaultSmsSubscriptionId");
            if (answer.isPresent()) {
                return (Integer) answer.getRaw();
            }
            // Older API name of the same method
            OptionalValue answer2 = this.owner.invokeStaticMethod(cls, "getDefaultSmsSubId");
            if (answer2.isPresent()) {
                return (Integer) answer2.getRaw();
            }
        } catch (ClassNotFoundException e) {
        }
        // Returns null when the class cannot be loaded or neither method yields a value.
        return null;
    }
}
