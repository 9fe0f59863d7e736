/*
 * Reads the active SIM subscriptions and builds DualSimState telephony snapshots. Both
 * subscription lists come back empty when the subscription service is missing, phone-state
 * permission is not granted, or the platform returns null. When no subscription id is passed,
 * createTelephonyInfo asks getDefaultSubscriptionId. That method evaluates the registry's
 * indicator chain on a snapshot built with id 0, and falls back to 0.
 */
package app.kpi3;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import permission.PermissionGroup;

public class SubscriptionInfoProvider extends ContextWrapper {
   private final ServiceRegistry registry;
   private final PermissionChecker2 permissions;

   public SubscriptionInfoProvider(Context pContext, ServiceRegistry provider, PermissionChecker2 checker) {
      super(pContext);
      this.registry = provider;
      this.permissions = checker;
   }

   /**
    * Returns null when the telephony service is unavailable. The per-subscription manager is set
    * only from API level 24 on and when a subscription is given; otherwise it stays null.
    */
   private DualSimState createTelephonyInfo(SubscriptionInfo2 pSubscriptionInfo2, Integer subscriptionManagerSubscriptionId) {
      // "phone" is Context.TELEPHONY_SERVICE.
      TelephonyManager telephonyManager = (TelephonyManager)this.getSystemService("phone");
      if (telephonyManager != null) {
         TelephonyManager currentTelephonyManager = null;
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && pSubscriptionInfo2 != null) {
            currentTelephonyManager = telephonyManager.createForSubscriptionId(pSubscriptionInfo2.getSubscriptionId());
         }

         int subscriptionId;
         // A null id means the default id is computed.
         if (subscriptionManagerSubscriptionId == null) {
            subscriptionId = this.getDefaultSubscriptionId();
         } else {
            subscriptionId = subscriptionManagerSubscriptionId;
         }

         return new DualSimState(telephonyManager, currentTelephonyManager, pSubscriptionInfo2, subscriptionId);
      } else {
         return null;
      }
   }

   public List getSubscriptions() {
      // "telephony_subscription_service" is Context.TELEPHONY_SUBSCRIPTION_SERVICE.
      SubscriptionManager manager = (SubscriptionManager)this.getSystemService("telephony_subscription_service");
      List availableSubscriptions = new ArrayList();
      if (manager != null && this.permissions.arePermissionsGranted(PermissionGroup.PHONE_STATE)) {
         List _availableSubscriptions = manager.getActiveSubscriptionInfoList();
         if (_availableSubscriptions != null) {
            // Returns the platform's SubscriptionInfo objects as they are, unlike
            // getSubscriptionSlots.
            availableSubscriptions = _availableSubscriptions;
         }
      }

      return availableSubscriptions;
   }

   public DualSimState getTelephonyInfo(SubscriptionInfo2 SubscriptionInfo2) {
      // Passing null makes the snapshot carry the default subscription id.
      return this.createTelephonyInfo(SubscriptionInfo2, (Integer)null);
   }

   public List getSubscriptionSlots() {
      List subscriptionSlots = new ArrayList();
      SubscriptionManager manager = (SubscriptionManager)this.getSystemService("telephony_subscription_service");
      if (manager != null && this.permissions.arePermissionsGranted(PermissionGroup.PHONE_STATE)) {
         List _availableSubscriptions = manager.getActiveSubscriptionInfoList();
         if (_availableSubscriptions != null) {
            Iterator iterator = _availableSubscriptions.iterator();

            while(iterator.hasNext()) {
               SubscriptionInfo subscriptionInfo = (SubscriptionInfo)iterator.next();
               // Keeps only the slot index and subscription id of each active subscription, in the
               // platform's order.
               subscriptionSlots.add(new SubscriptionInfo2(subscriptionInfo.getSimSlotIndex(), subscriptionInfo.getSubscriptionId()));
            }
         }
      }

      return subscriptionSlots;
   }

   public int getDefaultSubscriptionId() {
      IndicatorChain indicatorChain = this.registry.getIndicatorChain();
      if (indicatorChain != null) {
         // Passing 0 rather than null keeps createTelephonyInfo from calling back into this method
         // without end.
         DualSimState telephonyInfo = this.createTelephonyInfo((SubscriptionInfo2)null, 0);
         Integer calculatedId = (Integer)indicatorChain.evaluate(telephonyInfo);
         if (calculatedId != null) {
            return calculatedId;
         }
      }

      // A null chain result, or no chain at all, yields 0.
      return 0;
   }
}
