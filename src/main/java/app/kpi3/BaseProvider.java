/*
 * Answers questions about the device's SIM subscriptions: the subscription list, which one is
 * default, primary or active, and each one's subscriber id and SIM serial. Subscription data comes
 * from a SubscriptionInfoProvider and per-subscription telephony state from its getTelephonyInfo.
 * Individual values come from IndicatorChain objects supplied by a registry built from the alarm
 * scheduler. Identifier reads require READ_PHONE_STATE, and an absent value is returned as an
 * empty OptionalValue, or as null for the SIM serial.
 */
package app.kpi3;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.List;

import app.dispatch.AlarmScheduler;

public class BaseProvider extends ContextWrapper {
    private final ServiceRegistry factory;
    private final SubscriptionInfoProvider provider;
    private final AlarmScheduler config;
    private final PermissionChecker2 permissionChecker;

    /**
     * The registry and the permission checker must exist before the subscription provider, which
     * is built from both of them.
     */
    public BaseProvider(Context context, AlarmScheduler alarmScheduler) {
        super(context);
        this.config = alarmScheduler;
        this.factory = new ServiceAssembler(alarmScheduler).getRegistry();
        this.permissionChecker = new PermissionChecker2(context);
        this.provider = new SubscriptionInfoProvider(context, factory, permissionChecker);
    }

    public List getSubscriptions() {
        return this.provider.getSubscriptions();
    }

    /**
     * Any failed step, whether permission denied, no telephony state, no chain or a null id, gives
     * an empty OptionalValue rather than null.
     */
    public OptionalValue getSubscriberIdOf(SubscriptionInfo2 subscriptionInfo) {

        if (permissionChecker.isPermissionGranted("android.permission.READ_PHONE_STATE")) {
            DualSimState dualSimState = this.provider.getTelephonyInfo(subscriptionInfo);
            if (dualSimState != null) {
                IndicatorChain chain = factory.getSubscriberIdChain();
                if (chain != null) {
                    String subscriberId = (String) chain.evaluate(dualSimState);
                    if (subscriberId != null) {
                        return new OptionalValue(subscriberId);
                    }
                }

            }
        }
        return new OptionalValue();
    }


    /**
     * A raw value that is not a SubscriptionInfo2 throws ClassCastException, and a null raw value
     * gives an empty result.
     */
    public OptionalValue getSubscriberIdOfOption(OptionalValue value) {
        SubscriptionInfo2 subscriptionInfo = (SubscriptionInfo2) value.getRaw();
        if (subscriptionInfo != null) {
            return getSubscriberIdOf(subscriptionInfo);
        }
        return new OptionalValue();
    }

    public String getSimSerial(SubscriptionInfo2 subscriptionInfo) {
        if (permissionChecker.isPermissionGranted("android.permission.READ_PHONE_STATE")) {
            DualSimState dualSimState = this.provider.getTelephonyInfo(subscriptionInfo);
            if (dualSimState != null) {
                IndicatorChain chain = factory.getSimSerialChain();
                if (chain != null) {
                    return (String) chain.evaluate(dualSimState);
                }
            }
        }
        return null;
    }

    /**
     * With exactly one subscription, that subscription is returned directly without consulting the
     * primary-id chain.
     */
    public OptionalValue getDefaultSubscription() {
        List subs = getSubscriptionList();
        if (subs.isEmpty()) {
            return new OptionalValue();
        }
        if (subs.size() == 1) {
            return new OptionalValue(subs.get(0));
        }
        return getPrimarySubscription();
    }

    /**
     * Walks the subscriptions until one has telephony state and the chain yields a non-null id,
     * then matches that id against the whole list. If it matches no subscription the result is
     * empty, not the first entry: with ids 3 and 5 and a chain answer of 7, an empty OptionalValue
     * comes back. The first subscription is returned only when no chain yields an id.
     */
    public OptionalValue getPrimarySubscription() {
        List subs = getSubscriptionList();
        if (subs.isEmpty()) {
            return new OptionalValue();
        }


        for (Object primarySubscription : subs) {
            SubscriptionInfo2 subscriptionInfo = (SubscriptionInfo2) primarySubscription;
            DualSimState info = provider.getTelephonyInfo(subscriptionInfo);
            if (info != null) {
                IndicatorChain chain = factory.getPrimarySubscriptionIdChain();

                if (chain != null) {
                    Integer primaryId = (Integer) chain.evaluate(info);
                    if (primaryId != null) {
                        return pickMatching(subs, new OptionalValue(primaryId));
                    }
                }
            }
        }
        return new OptionalValue(subs.get(0));
    }

    /**
     * Compares the integer id with each getSubscriptionId in list order and returns the first
     * match. A present value whose raw value is null gives OptionalValue(null) instead of the
     * no-argument empty form.
     */
    private OptionalValue pickMatching(List list, OptionalValue value) {
        if (value.isPresent()) {
            Object raw = value.getRaw();
            if (raw == null) {
                return new OptionalValue(null);
            }

            for (Object o : list) {
                SubscriptionInfo2 subscriptionInfo = (SubscriptionInfo2) o;
                Integer subId = (Integer) raw;
                if (subId.intValue() == subscriptionInfo.getSubscriptionId()) {
                    return new OptionalValue(subscriptionInfo);
                }
            }
        }
        return new OptionalValue();
    }

    public boolean hasSubscriberId(SubscriptionInfo2 subscriptionInfo) {
        return getSubscriberIdOf(subscriptionInfo).getRaw() != null;
    }

    public OptionalValue getActiveSubscription() {
        Integer activeId;

        List subs = getSubscriptionList();
        if (subs.isEmpty()) {
            return new OptionalValue();
        }

        // Falls back to the first subscription only when no entry has telephony state or the chain
        // is null; otherwise the first usable entry ends the loop through pickMatching.
        for (Object primarySubscription : subs) {
            SubscriptionInfo2 subscriptionInfo = (SubscriptionInfo2) primarySubscription;
            DualSimState info = provider.getTelephonyInfo(subscriptionInfo);
            if (info != null) {
                IndicatorChain chain = factory.getActiveSubscriptionIdChain();
                if (chain != null) {
                    // the first available chain decides, even when it yields no id
                    Integer subscriptionId = (Integer) chain.evaluate(info);
                    activeId = subscriptionId;
                    return pickMatching(subs, new OptionalValue(activeId));
                }
            }
        }
        return new OptionalValue(subs.get(0));
    }

    public AlarmScheduler getConfig() {
        return this.config;
    }

    /**
     * Reads the provider's slot list, which the default, primary and active lookups use, while
     * getSubscriptions reads the provider's separate subscription list.
     */
    public List getSubscriptionList() {
        return this.provider.getSubscriptionSlots();
    }

    public Integer getSimSlotCount() {
        return this.provider.getDefaultSubscriptionId();
    }

}
