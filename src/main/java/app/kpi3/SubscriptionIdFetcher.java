/*
 * Maps a raw DualSimState to the default data subscription id, found through owner.findMethod on
 * android.telephony.SubscriptionManager. The getDefaultDataSubscriptionId name is tried first and
 * getDefaultDataSubId second; a missing class or neither method yields null.
 */
package app.kpi3;

public class SubscriptionIdFetcher extends ArgumentTypesBase {
  public SubscriptionIdFetcher(ReflectionHelper reflectionHelper) {
    super(reflectionHelper);
  }

  @Override
  public Object map(Object raw){
    // A raw value that is not a DualSimState throws ClassCastException here.
    return getDefaultDataSubscriptionId((DualSimState) raw);
  }

  public Integer getDefaultDataSubscriptionId(DualSimState state) {
    try {
      Class<?> subscriptionManagerClass =
          Class.forName("android.telephony.SubscriptionManager");

      OptionalValue subscriptionIdResult = owner.findMethod(subscriptionManagerClass,
          "getDefaultDataSubscriptionId");
      if (subscriptionIdResult.isPresent()) {
        return (Integer) subscriptionIdResult.getRaw();
      } else {
        OptionalValue subIdResult = owner.findMethod(subscriptionManagerClass,
            "getDefaultDataSubId");

        if (subIdResult.isPresent()) {
          return (Integer) subIdResult.getRaw();
        }
      }
    } catch (ClassNotFoundException ignored) {
    }
    return null;
  }
}
