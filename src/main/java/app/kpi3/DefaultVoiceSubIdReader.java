/*
 * Maps a DualSimState to the default voice subscription ID by calling static SubscriptionManager
 * methods by name through the owner's reflection helper.
 */
package app.kpi3;

public class DefaultVoiceSubIdReader extends ArgumentTypesBase {
    public DefaultVoiceSubIdReader(ReflectionHelper paramReflectionHelper) {
        super(paramReflectionHelper);
    }

    @Override
    public Object map(Object paramObject) {
        return getVoiceSubId((DualSimState) paramObject);
    }

    /**
     * getDefaultVoiceSubscriptionId is tried first and getDefaultVoiceSubId second, and the first
     * result that is present wins. The state argument is not read. The result is null when the
     * class cannot be loaded or neither method yields a value.
     */
    public Integer getVoiceSubId(DualSimState paramDualSimState) {
        try {
            Class localClass = Class.forName("android.telephony.SubscriptionManager");
            OptionalValue localObject = this.owner.invokeStaticMethod(localClass, "getDefaultVoiceSubscriptionId");
            if (localObject.isPresent()) {
                return (Integer) localObject.getRaw();
            }
            localObject = this.owner.invokeStaticMethod(localClass, "getDefaultVoiceSubId");
            if (localObject.isPresent()) {
                return (Integer) localObject.getRaw();
            }
        } catch (ClassNotFoundException localClassNotFoundException) {
        }
        return null;
    }
}
