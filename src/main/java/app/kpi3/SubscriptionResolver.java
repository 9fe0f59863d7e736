/*
 * Maps a SIM slot index or a subscriber id to an active subscription id through the system
 * telephony services, and returns null whenever no match is found. Slot lookups scan the active
 * subscriptions on every call. Subscriber id lookups keep successful matches in a cache for the
 * life of the object.
 */
package app.kpi3;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Resolves subscription ids from SIM slot indexes or from subscriber ids (IMSI).
 */
public class SubscriptionResolver {

    private final Map subscriptionCache = new HashMap();
    private final TelephonyManager telephonyManager;
    private final SubscriptionManager subscriptionManager;

    public SubscriptionResolver(Context context) {

        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);

    }

    public Integer getSubscriptionIdForSlot(Integer slotId) {

        // Returns null for a null slot, for missing system services, for a null subscription list,
        // or when no active subscription sits in that slot.
        if (slotId != null) {

            if (subscriptionManager != null && telephonyManager != null) {

                List<SubscriptionInfo> infos = subscriptionManager.getActiveSubscriptionInfoList();

                if (infos != null) {

                    for (SubscriptionInfo info : infos) {

                        if (slotId == info.getSimSlotIndex()) {
                            return info.getSubscriptionId();
                        }
                    }
                }
            }
        }

        return null;
    }


    public Integer getSubscriptionIdForImsi(String imsi) {

        Integer subId = null;

        if (imsi != null) {

            // Only hits are cached, so an unknown subscriber id is searched again on every call,
            // and a cached mapping is never refreshed.
            subId = (Integer) subscriptionCache.get(imsi);

            if (subId == null) {

                if (subscriptionManager != null && telephonyManager != null) {

                    // An exception here leaves nothing in the cache, so the next call for the same
                    // subscriber id tries the lookup again.
                    try {

                        List<SubscriptionInfo> infos = subscriptionManager.getActiveSubscriptionInfoList();

                        if (infos != null) {

                            for (SubscriptionInfo info : infos) {

                                // A TelephonyManager bound to each subscription is needed to read
                                // that subscription's own subscriber id.
                                TelephonyManager manager = telephonyManager.createForSubscriptionId(info.getSubscriptionId());

                                if (imsi.equals(manager.getSubscriberId())) {

                                    subId = info.getSubscriptionId();
                                    subscriptionCache.put(imsi, subId);
                                    break;
                                }

                            }

                        }

                    } catch (Exception e) {

                        // the id stays unresolved
                    }
                }
            }

        }

        return subId;

    }
}
