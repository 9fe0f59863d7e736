package app.kpi3;

import android.telephony.SubscriptionManager;

public class DefaultDataSubscriptionProvider extends TelephonyResolver{
       @Override
       public Object map(Object source) {
              return getDefaultDataSubId((DualSimState) source);
       }


       /**
        * Get subscriptionID identifying SIM used for data.
        *
        * @return Default data subscription for data.
        */
       public Integer getDefaultDataSubId(DualSimState source) {
              // The source state is ignored, and the platform-wide default is returned. That
              // default is INVALID_SUBSCRIPTION_ID (-1) when none is set.
              return SubscriptionManager.getDefaultDataSubscriptionId();
       }

}
