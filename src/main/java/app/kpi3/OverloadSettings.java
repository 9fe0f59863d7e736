/*
 * Manages KPI overloads: replacement values for KPIs, kept in an in-memory map and, when
 * persistent, also in a settings store. applyOverload reads the device's current value for INF305
 * or SIM006, asks a NameResolver for the replacement, checks SIM006 values against a phone pattern
 * and records the result. removeOverloadedKpi clears both places. Lookups try the store first and
 * then the map. Whenever the in-memory value changes, an updated customer-information boot KPI is
 * sent through KpiSender.
 */
package app.kpi3;

import app.dispatch.AlarmScheduler;

import com.v3d.equalcore.internal.provider.EQKpiEvents;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;

import com.v3d.equalcore.internal.kpi.base.EQBootKpi;

import java.util.HashMap;
import java.util.List;

import ticketing.NameResolver;
import util.log.Log2;

public class OverloadSettings extends BaseManager implements SettingsInterface {

    private final SettingsStore store;
    private final AlarmScheduler cubeProvider;
    private final PermissionChecker2 settingsProvider;
    private final ManagerRegistry customerInfo;
    private boolean enabled = false;
    private final KpiSender kpiSender = new KpiSender();

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean getFlag(String kpiId, int id) {
        return store.removeValue(kpiId, id);
    }

    @Override
    public boolean isUpdateAllowed() {
        // Throws ClassCastException if getConfig returns anything other than a ToggleState2.
        return ((ToggleState2) getConfig()).isEnabled();
    }

    public OverloadSettings(Context context, ToggleState2 featureToggle, PermissionChecker2 settingsProvider, AlarmScheduler cubeProvider, ManagerRegistry customerInfo) {
        super(context, featureToggle);
        store = new SettingsStore(context);
        this.settingsProvider = settingsProvider;
        this.cubeProvider = cubeProvider;
        this.customerInfo = customerInfo;
    }

    /**
     * Defines this manager's name.
     */
    @Override
    public String getName() {
        return "AGENT-SETTINGS";
    }

    /**
     * Whether this manager is enabled.
     */
    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    protected void onStart() {

    }

    @Override
    protected void onStop(EQKpiEvents stopReason) {

    }

    /**
     * Overloads a given KPI until {@link #removeOverloadedKpi} is called.
     *
     *
     * @param kpiName              code of the KPI to overload
     * @param nameResolver         resolves the overload value from the KPI code and its current value
     * @param persistent           whether the overload should also be written to the settings store
     * @param subscriptionForceId  optional, used for SIM006 to pick the subscription whose number is read.
     * @return {@code false} if the value for SIM006 is not a valid phone number, {@code true} otherwise
     */
    @Override
    public boolean applyOverload(String kpiName, NameResolver nameResolver, boolean persistent, Integer subscriptionForceId) {

        String msisdn = null;

        // An empty code skips the device lookup, so the resolver receives null as the current
        // value. The codes are matched by substring, so a name such as SIM0061 also takes the
        // SIM006 path.
        if (!kpiName.isEmpty()) {

            if (kpiName.contains("INF305")) {

                DeviceInfoProvider2 deviceInfoProvider = new DeviceInfoProvider2(getAppContext(), settingsProvider);
                msisdn = deviceInfoProvider.getDeviceId();

            } else if (kpiName.contains("SIM006")) {

                BaseProvider subscriptionResolver = new BaseProvider(getAppContext(), cubeProvider);

                List<SubscriptionInfo2> subscriptions = subscriptionResolver.getSubscriptionList();
                // With a forced id, only the subscription with that id is read; if none matches,
                // msisdn stays null. With no id, or with no subscriptions, getSimSerial is called
                // with null.
                if (!subscriptions.isEmpty() && subscriptionForceId != null) {

                    for (SubscriptionInfo2 subscription : subscriptions) {
                        if (subscription.getSubscriptionId() == subscriptionForceId.intValue()) {
                            msisdn = subscriptionResolver.getSimSerial(subscription);
                            break;
                        }
                    }

                } else {
                    msisdn = subscriptionResolver.getSimSerial(null);
                }
            }
        }

        Log2.info("SDK-SETTINGS", "overloadKpi : current value:" + msisdn);

        String value = nameResolver.resolveName(kpiName, msisdn);

        // Special case for SIM006
        if (kpiName.equals("SIM006") && (TextUtils.isEmpty(value) || !Patterns.PHONE.matcher(value).matches())) {
            // This check runs before any state change or notification, so a rejected value leaves
            // the previous overload in place. It uses equals, so only the bare code SIM006 is
            // validated.
            return false;
        }

        Log2.info("SDK-SETTINGS", "overload value:" + value);

        // The previous value is captured before put so that notifyOverloadChanged can tell whether
        // the value really changed.
        String previous = (String) overloadValues.get(kpiName);
        overloadValues.put(kpiName, value);

        if (persistent) {
            // A persistent overload is written to both the store and the map, so removal has to
            // clear both.
            store.putString(kpiName, value);
        }

        notifyOverloadChanged(previous, value, kpiName);
        return true;
    }

    public String getKpiValue(String kpiCode) {
        return getOverloadedKpiValue(kpiCode, null);
    }

    /**
     * Holds non-persistent overloads keyed by KPI code, with any card id appended, and stores
     * String values.
     */
    private final HashMap overloadValues = new HashMap();
    private final KpiUpdater kpiUpdater = new KpiUpdater();

    void notifyOverloadChanged(String previous, String next, String kpiCode) {
        // True when exactly one side is null, or both are set and differ, for example null to 123
        // or 123 to 456. Equal values, including two nulls, send nothing.
        if (previous != null && !previous.equals(next) || next != null && !next.equals(previous)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("isResult", Boolean.FALSE);
            EQBootKpi kpiBootResult1 = kpiUpdater.getKpi(AgreementEvent.UPDATE_CUSTOMER_INFORMATION, customerInfo.getProviderManager());
            // The boot KPI is rebuilt from the current provider state. fixMsisdn then blanks a
            // missing MSISDN only when the changed key is exactly SIM006, so a key with a card id
            // appended is left as is.
            EQBootKpi kpiFixed = kpiUpdater.fixMsisdn(kpiBootResult1, kpiCode);
            kpiSender.send(kpiFixed, bundle, customerInfo);
        }
    }

    public String getOverloadedKpiValue(String kpiCode, Integer cardId) {
        // The card id is appended with no separator, so code SIM006 with card 1 gives the key
        // SIM0061.
        if (cardId != null) {
            kpiCode = kpiCode + cardId;
        }
        Log2.verbose("SDK-SETTINGS", "getOverloadedKpiValue(" + kpiCode + ")");

        // Persistent overloaded KPI
        String overloadValue = store.getString(kpiCode);
        // A stored value wins for the same key, so a persistent overload hides any later
        // non-persistent overload of that code.
        if (overloadValue != null) {
            return overloadValue;
        }

        // Non Persistent overloaded KPI
        return (String) overloadValues.get(kpiCode);
    }

    public boolean hasKpi(String kpiName) {
        return hasOverloadedKpi(kpiName, null);
    }

    public boolean isFallbackEnabled() {
        return ((ToggleState2) getConfig()).isLocked();
    }

    @Override
    public boolean removeOverloadedKpi(String kpiName, Integer cardId) {
        if (cardId != null) {
            kpiName = kpiName + cardId;
        }
        Log2.verbose("SDK-SETTINGS", "removeOverloadedKpi(" + kpiName + ")");
        // The old value is read only from the map. Removing an overload that exists only in the
        // store therefore sends no notification, and the method returns true in every case.
        String oldValue = (String) overloadValues.get(kpiName);
        overloadValues.remove(kpiName);
        store.remove(kpiName);
        notifyOverloadChanged(oldValue, null, kpiName);
        return true;
    }

    @Override
    public boolean storeOverloadedKpi(String kpiId, int id, String value) {
        return store.putValue(kpiId, id, value);
    }

    @Override
    public boolean hasOverloadedKpi(String kpiName, Integer cardId) {
        if (cardId != null) {
            kpiName = kpiName + cardId;
        }
        // An overload in either the store or the map counts.
        return store.getString(kpiName) != null || overloadValues.get(kpiName) != null;
    }

    @Override
    public String getStoredValue(String kpiId, int id) {
        return store.getValue(kpiId, id);
    }
}
