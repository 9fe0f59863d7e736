/*
 * Builds the list of triggers attached to a ListSource, choosing them from flags fixed at
 * construction. A usage-stats permission watcher is always included. Radio bearer, subscription,
 * roaming and screen polling triggers are added only when their flag or mode allows.
 */
package app.volume;

import triggers.RadioBearerTrigger;
import triggers.RoamingTrigger;
import triggers.ScreenPollingTrigger;
import triggers.SubscriptionTrigger;

import android.content.Context;

import java.util.ArrayList;

import app.kpi3.KpiProviderHost2;
import app.kpi3.ListProvider;
import app.kpi3.ListSource;
import app.kpi3.BaseProvider;
import app.kpi3.UsageStatsPermissionWatcher;

class CollectorFactory implements ListProvider {
    private final Context context;
    /**
     * ApplicationVolumeProvider passes true here, so in that use the subscription trigger is
     * always added.
     */
    private final boolean callEnabled;
    private final boolean cellEnabled;
    /**
     * -1 leaves screen polling out; 1 passes true to ScreenPollingTrigger, and any other value
     * passes false.
     */
    private final int collectorMode;
    private final boolean dataEnabled;
    private final BaseProvider permissions;
    private final KpiProviderHost2 settings;

    CollectorFactory(Context context, KpiProviderHost2 settings, boolean dataEnabled, boolean callEnabled, boolean cellEnabled, int collectorMode, BaseProvider permissions) {
        this.context = context;
        this.settings = settings;
        this.dataEnabled = dataEnabled;
        this.callEnabled = callEnabled;
        this.cellEnabled = cellEnabled;
        this.collectorMode = collectorMode;
        this.permissions = permissions;
    }

    @Override
    public ArrayList createTriggers(ListSource store) {
        ArrayList collectors = new ArrayList();
        // Always first in the returned list, whatever the flags.
        collectors.add(new UsageStatsPermissionWatcher(this.context, store));
        if(this.dataEnabled) {
            collectors.add(new RadioBearerTrigger(this.settings, store));
        }
        if(this.callEnabled) {
            collectors.add(new SubscriptionTrigger(this.settings, permissions, store));
        }
        if(this.cellEnabled) {
            collectors.add(new RoamingTrigger(this.settings, store));
        }
        if(this.collectorMode != -1) {
            collectors.add(new ScreenPollingTrigger(this.settings, this.permissions, this.collectorMode == 1, store));
        }
        return collectors;
    }
}
