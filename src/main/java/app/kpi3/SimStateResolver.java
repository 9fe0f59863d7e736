/*
 * Finds the SIM state of a dual-SIM input's slot by reflection, trying three calls in order. First
 * comes the static SubscriptionManager getSimStateForSlotIndex with an Integer argument, then the
 * same method with a Long argument, then getSimState on the primary TelephonyManager. The first
 * call that returns a value wins. A null subscription, or three empty results, yields null.
 */
package app.kpi3;

import android.telephony.TelephonyManager;

public class SimStateResolver extends ReflectionMethodBase {
	public SimStateResolver(ReflectionHelper reflectionHelper) {
		super(reflectionHelper);
	}

	@Override
	public Object map(Object o) {
		// The argument must be a DualSimState; any other type throws ClassCastException.
		return getSimState((DualSimState) o);
	}

	public Integer getSimState(DualSimState input) {
		SubscriptionInfo2 subscriptionInfo = input.getSubscriptionInfo();

		if (subscriptionInfo != null) {
			try {
				Class subscriptionManager = Class.forName("android.telephony.SubscriptionManager");

				OptionalValue responseValue = host.invokeStaticMethod(subscriptionManager,
						"getSimStateForSlotIndex", "getSimStateForSlotIndexInteger", new Class[]{Integer.class},
						input.getSubscriptionInfo().getSlotIndex());

				if (responseValue.isPresent()) {
					// The raw reflective result is cast straight to Integer.
					return (Integer) responseValue.getRaw();
				}

				responseValue = host.invokeStaticMethod(subscriptionManager,
						"getSimStateForSlotIndex", "getSimStateForSlotIndexLong", new Class[]{Long.class},
						input.getSubscriptionInfo().getSlotIndex());

				if (responseValue.isPresent()) {
					return (Integer) responseValue.getRaw();
				}
			} catch (ClassNotFoundException ignored) {
				// SubscriptionManager not available, fall back to the TelephonyManager
			}

			// Also reached when both slot lookups come back empty. This path uses the slot index too.
			TelephonyManager tel = input.getPrimaryTelephony();

			OptionalValue response = host.invokeInstanceMethod(tel, "getSimState", "getSimStateInteger", intArgTypes,
					subscriptionInfo.getSlotIndex());

			if (response.isPresent()) {
				return (Integer) response.getRaw();
			}
		}

		return null;
	}
}
