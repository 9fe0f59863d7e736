/*
 * Battery KPI provider service that declares the battery event types it wants and creates and
 * starts a TbmBatterySession when onTimeout runs. It forwards each delivered event to that
 * session. Events delivered before onTimeout, or flagged to drop, are ignored. onStop2 stops the
 * session with the stop reason. Every session created here shares the TbmDataPersister built once
 * in the constructor.
 */
package app.tbm;

import app.kpi3.SubscriptionInfo2;
import android.content.Context;
import android.os.Looper;

import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import java.util.HashSet;

import util.log.Log2;

import com.v3d.equalcore.internal.provider.EQKpiEvents;

import app.provider2.ProtocolType;

import app.kpi3.BaseProviderService;
import app.kpi3.KeyedRuleSet;
import app.kpi3.KpiProviderHost2;
import app.kpi3.LoggingExecutor;
import app.kpi3.BaseProvider;
import app.kpi3.TbmDataPersister;

public class TbmBatteryFeature extends BaseProviderService {
    private static final ProtocolType kpiType = ProtocolType.TBM_BATTERY;
    private final TbmDataPersister queue;
    /**
     * Null until onTimeout runs; deliverSnapshot and onStop2 do nothing while it is null.
     */
    private TbmBatterySession session;

    public TbmBatteryFeature(Context context, KeyedRuleSet config, KpiProviderHost2 registry,
                             BaseProvider resolver, Looper looper, LoggingExecutor executor) {
        super(context, config, registry, resolver, looper, executor);

        this.queue = new TbmDataPersister(getAppContext(), "TBM_BATTERY");
    }

    @Override
    protected void onStop2(EQKpiEvents reason) {
        if (session != null) {
            session.stopMonitoring(reason);
        }
    }

    @Override
    protected void onTimeout() {
        Log2.verbose("V3D-EQ-TBM_BATTERY", "completeStartup()");

        // Falls back to SubscriptionInfo2.DEFAULT when the host has no default subscription.
        SubscriptionInfo2 batteryKey = (SubscriptionInfo2) callbacks
                .getDefaultSubscription().orElse(SubscriptionInfo2.DEFAULT);

        session = new TbmBatterySession(
                batteryKey,
                this.queue,
                (KeyedRuleSet) getConfig(),
                this.registry,
                this.executor);
        session.startMonitoring();
        // The registry is notified only after monitoring has started.
        registry.dispatchEvent(this);
        Log2.verbose("V3D-EQ-TBM_BATTERY", "Service : " + this.getName() + " has started!");
    }

    @Override
    public String getKpiName() {
        return this.getName();
    }

    @Override
    public HashSet getKpiTypes() {
        // Builds a fresh set on each call through an instance initializer, holding the power-mode
        // change and battery-state change events.
        return new HashSet() {
            {
                this.add(EQKpiEvents.BATTERY_POWER_MODE_CHANGE);
                this.add(EQKpiEvents.BATTERY_STATE_CHANGED);
            }
        };
    }

    @Override
    public String getName() {
        return "TBM_BATTERY";
    }

    @Override
    public void deliverSnapshot(EQKpiEvents eventType, long timestamp, boolean shouldDrop,
                                EQKpiEventInterface eventDescription, EQSnapshotKpi snapshot) {
        Log2.verbose("V3D-EQ-TBM_BATTERY", "onEvent(" + eventType + "), with kpi : " + eventDescription);
        // A non-null code means the config maps this event to another key. The session then
        // receives that key as the event and the original event as changes, which makes it
        // finalize the current KPI.
        EQKpiEvents code = ((KeyedRuleSet) getConfig()).findKeyFor(eventType);

        if (this.session != null && !shouldDrop) {
            if (code != null) {
                this.session.onEventReceived(code, eventType, timestamp, eventDescription, snapshot);
            } else {
                this.session.onEventReceived(eventType, null, timestamp, eventDescription, snapshot);
            }
        }

    }
}
