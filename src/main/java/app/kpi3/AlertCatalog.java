/*
 * Exposes the alerting data manager through a stub object that this supplier hands out as its
 * value. Each stub method looks the manager up by name in the kernel registry at call time and
 * forwards one call to it, so nothing is cached and every call sees whatever is registered at that
 * moment. Lists go out wrapped in a Bundle. Single entries arrive in a Bundle that is unpacked and
 * type checked, and are dropped when the bundle does not hold the expected model.
 */
package app.kpi3;

import android.os.Bundle;

import androidx.core.os.BundleCompat;
import app.parcel.ParcelableModel;

import java.util.ArrayList;
import java.util.List;

public class AlertCatalog extends AbstractSupplier {

    /**
     * Hands out the stub built in the constructor, held in the value field inherited from the
     * supplier base, rather than building one per call.
     */
    @Override
    protected Object computeValue() {
        return this.value;
    }

    public AlertCatalog() {
        // Every method below passes AlertCatalog.this to the static helpers, which call the
        // enclosing instance's private methods. Stub and manager method names differ, so check the
        // pairing written here rather than relying on the names.
        value = new AlertingManagerApi.Stub() {
            @Override
            public Event2 getEventById(long sessionId) {
                return getManager(AlertCatalog.this).loadSession(sessionId);
            }

            @Override
            public Event2 getCurrentEvent() {
                return getManager(AlertCatalog.this).loadCurrentSession();
            }

            @Override
            public Session getSessionById(long id) {
                return getManager(AlertCatalog.this).loadSummary(id);
            }

            @Override
            public Session getStatusInfo() {
                return getManager(AlertCatalog.this).loadLatestSummary();
            }

            @Override
            public void clearAll() {
                getManager(AlertCatalog.this).clearAll();
            }

            @Override
            public Bundle getSettings() {
                // The manager's full entry list is wrapped under BUNDLE_KEY_ALERTS, and it must be
                // an ArrayList because toBundle casts it.
                return toBundleOf(AlertCatalog.this, getManager(AlertCatalog.this).loadAllEntries());
            }

            @Override
            public void setSettings(Bundle bundle) {
                // A null bundle, a missing entry or a model of another type gives null, and the
                // request is then ignored without any error reaching the caller.
                BaseParcelableModel alert = fromBundleOf(AlertCatalog.this, bundle);
                if (alert != null) {
                    getManager(AlertCatalog.this).insertEntry(alert);
                }
            }

            @Override
            public void updateSettings(Bundle bundle) {
                BaseParcelableModel alert = fromBundleOf(AlertCatalog.this, bundle);
                if (alert != null) {
                    getManager(AlertCatalog.this).updateEntry(alert);
                }
            }

            // Returns the result of the manager's deleteEntry for this id; no other check is made
            // here.
            @Override
            public boolean isEnabled(long id) {
                return getManager(AlertCatalog.this).deleteEntry(id);
            }

            @Override
            public boolean hasAlert(long id) {
                return getManager(AlertCatalog.this).isSent(id);
            }

            @Override
            public boolean isAcknowledged(long id) {
                return getManager(AlertCatalog.this).hasEntry(id);
            }

            @Override
            public Subscription2 getLastEvent() {
                return getManager(AlertCatalog.this).loadLatestBatch();
            }

            @Override
            public Subscription2 getEventDetail(long subId) {
                return getManager(AlertCatalog.this).loadBatch(subId);
            }

            @Override
            public ArrayList getHistory() {
                return getManager(AlertCatalog.this).getAllKpis();
            }

            @Override
            public Alert getAlertDetail(long alertId) {
                return getManager(AlertCatalog.this).loadKpi(alertId);
            }

            @Override
            public Alert getActiveAlert() {
                return getManager(AlertCatalog.this).loadCurrentKpi();
            }

            @Override
            public Config getSubscription(long subscriptionId) {
                return getManager(AlertCatalog.this).loadState(subscriptionId);
            }

            @Override
            public Config getDefaultSubscription() {
                return getManager(AlertCatalog.this).loadCurrentState();
            }

            @Override
            public BatteryValueProvider getStatusHistory(long statusId) {
                return getManager(AlertCatalog.this).loadMeta(statusId);
            }

            @Override
            public BatteryValueProvider getCurrentStatus() {
                return getManager(AlertCatalog.this).loadCurrentMeta();
            }

            // The list getters map onto differently named queries: pending alerts read expired
            // entries, alert history reads failed ones, the alert list reads pending ones, active
            // events read sent ones, subscriptions read open ones, and the cell list reads retry
            // entries.
            @Override
            public ArrayList getPendingAlerts() {
                return getManager(AlertCatalog.this).getExpiredEntries();
            }

            @Override
            public ArrayList getAlertHistory() {
                return getManager(AlertCatalog.this).getFailedEntries();
            }

            @Override
            public ArrayList getAlertList() {
                return getManager(AlertCatalog.this).getPendingEntries();
            }

            @Override
            public ArrayList getActiveEvents() {
                return getManager(AlertCatalog.this).getSentEntries();
            }

            @Override
            public ArrayList getSubscriptions() {
                return getManager(AlertCatalog.this).getOpenEntries();
            }

            @Override
            public Cell getCellInfoById(long id) {
                return getManager(AlertCatalog.this).loadCounter(id);
            }

            @Override
            public Cell getCellInfo() {
                return getManager(AlertCatalog.this).loadLatestCounter();
            }

            @Override
            public ArrayList getCellInfoList() {
                return getManager(AlertCatalog.this).getRetryEntries();
            }
        };
    }

    static Bundle toBundleOf(AlertCatalog store, List alerts) {
        return store.toBundle(alerts);
    }

    static BaseParcelableModel fromBundleOf(AlertCatalog store, Bundle bundle) {
        return store.parseAlert(bundle);
    }

    /**
     * Looks the manager up again on every call, and a null result makes the forwarding call throw
     * NullPointerException.
     */
    static KpiDao getManager(AlertCatalog store) {
        return store.getAlertingManager();
    }

    /**
     * The cast requires an ArrayList; any other List type throws ClassCastException.
     */
    private Bundle toBundle(List list) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("BUNDLE_KEY_ALERTS", (ArrayList) list);
        return bundle;
    }

    private BaseParcelableModel parseAlert(Bundle bundle) {
        if (bundle != null) {
            // Sets this class's loader on the bundle so the parcelable model classes can be
            // resolved when it is unmarshalled.
            bundle.setClassLoader(this.getClass().getClassLoader());
            ParcelableModel genericParcelableModel = BundleCompat.getParcelable(bundle,
                    "BUNDLE_KEY_ALERT", ParcelableModel.class);
            // instanceof also rejects null, so a bundle without BUNDLE_KEY_ALERT (singular, unlike
            // the list key) ends in a null result.
            if (genericParcelableModel instanceof BaseParcelableModel) {
                return (BaseParcelableModel) genericParcelableModel;
            }
        }
        return null;
    }

    private KpiDao getAlertingManager() {
        // The cast throws ClassCastException if the object registered under alerting_manager is
        // not a KpiDao.
        return (KpiDao) KernelApi.getManager("alerting_manager");
    }

}
