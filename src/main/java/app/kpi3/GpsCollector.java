/*
 * Attaches a GPS fix to batches of KPIs: collectGps queues each KPI with its event type and starts
 * a collection, which registers this provider and arms a timeout of the configured search time. A
 * timeout or a missing configuration stops the collection, unregisters it and sends all queued
 * KPIs to the result listener, stamped with the GPS part. The running flag allows one collection
 * at a time.
 */
package app.kpi3;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import app.event.BaseKpiEvent;
import util.log.Log2;

import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class GpsCollector implements KpiProvider {
    private final String serviceName;
    private final KpiResultListener kpiSender;
    /**
     * Pending KPIs and the event each was requested for; guarded by synchronizing on the list
     * itself, since the timer thread drains it.
     */
    private final List<AbstractMap.SimpleEntry<EQKpiBase, EQKpiEvents>> waitingKpis = new ArrayList();
    private final KpiProviderHost2 dataProvider;
    private final GpsConfiguration config;
    private Timer timer;
    /**
     * True from a successful start until the next stop; while set, further starts only add to the
     * queue.
     */
    private AtomicBoolean running = new AtomicBoolean(false);

    public GpsCollector(GpsConfiguration config, String serviceName, KpiProviderHost2 dataProvider, KpiResultListener kpiSender) {
        this.config = config;
        this.serviceName = serviceName;
        this.dataProvider = dataProvider;
        this.kpiSender = kpiSender;
    }

    @Override
    public String getKpiName() {
        return this.serviceName;
    }

    @Override
    public HashSet<EQKpiEvents> getKpiTypes() {
        HashSet<EQKpiEvents> types = new HashSet<>();
        types.add(EQKpiEvents.GPS_LOCATION_CHANGED);
        return types;
    }

    void scheduleTimeout(Timer timer, GpsConfiguration config) {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log2.warning("ACME-EQ-GPS", "Timeout reached for tbm gps collect");
                // On timeout the provider fills a fresh GPS part with whatever it holds, and that
                // part is stamped on the queued KPIs.
                GpsCollector.this.stopGpsCollect((EQGpsKpiPart) GpsCollector.this.dataProvider.fillKpi(new EQGpsKpiPart()));
            }
        }, config.getSearchTime() * 1000L);
    }

    /**
     * KPIs queued by collectGps are sent by whichever stop ends the current collection.
     */
    void startGpsCollect(GpsConfiguration config) {
        Log2.verbose("ACME-EQ-GPS", "startGpsCollect(" + config + ")");
        // The compare-and-set lets only one caller through; a second caller's KPIs stay queued for
        // the collection already under way.
        if (!this.running.compareAndSet(false, true)) {
            Log2.info("ACME-EQ-GPS", "GPS already running");
        } else if (config == null || !config.isEnabled() || config.getSearchTime() <= 0) {
            Log2.warning("ACME-EQ-GPS", "Can't start the GPS, configuration not found");
            stopGpsCollect(new EQGpsKpiPart(NetworkStateEnums.GpsState.DISABLE_BY_SERVER));
        } else {
            Log2.verbose("ACME-EQ-GPS", "Register a callback to the GPS during " + config.getSearchTime() + " s");
            this.dataProvider.dispatchEvent(this);
            this.running.set(true);
            if (this.timer != null) {
                // Cancel any earlier timer so an old timeout cannot stop this new collection.
                this.timer.cancel();
            }
            this.timer = new Timer();
            // The timeout is the search time in seconds, so 30 schedules the stop 30000 ms later.
            scheduleTimeout(this.timer, config);
        }
    }

    public void collectGps(GpsConfiguration config, ArrayList<EQKpiBase> kpis, EQKpiEvents eventType) {
        Log2.verbose("ACME-EQ-GPS", "collectGps() for service : " + this.serviceName);
        synchronized (this.waitingKpis) {
            Iterator<EQKpiBase> it = kpis.iterator();
            while (it.hasNext()) {
                EQKpiBase kpi = it.next();
                this.waitingKpis.add(new AbstractMap.SimpleEntry(kpi, eventType));
                Log2.verbose("ACME-EQ-GPS", "add the KPI to the waiting list (" + kpi + ")");
            }
        }
        startGpsCollect(config);
    }

    boolean checkCache(boolean fromCache, BaseKpiEvent gpsEventData) {
        if (!fromCache) {
            throw null;
        }
        return false;
    }

    /**
     * Clears running before flushing, so the next collectGps starts a new collection.
     */
    void stopGpsCollect(EQGpsKpiPart gpsKpi) {
        Log2.info("ACME-EQ-GPS", "stopGpsCollect(" + gpsKpi + ")");
        if (this.timer != null) {
            this.timer.cancel();
        }
        this.running.set(false);
        this.dataProvider.dispatchStopEvent(this);
        sendWaitingKpis(gpsKpi);
    }

    @Override
    public void deliverSnapshot(EQKpiEvents kpiEventType, long deliveryTime, boolean fromCache, EQKpiEventInterface kpiEvent, EQSnapshotKpi snapshot) {
        Log2.info("ACME-EQ-GPS", "onEvent(" + kpiEventType + ", from cache ?" + fromCache + ")");
        switch (kpiEventType) {
            case GPS_LOCATION_CHANGED:
                NullGuard.requireNull(kpiEvent);
                Log2.info("ACME-EQ-GPS", "onEvent() GPS_LOCATION_CHANGED : " + null);
                if (checkCache(fromCache, null)) {
                    throw null;
                }
                return;
            default:
                return;
        }
    }

    private void sendWaitingKpis(EQGpsKpiPart gps) {
        Log2.debug("ACME-EQ-GPS", "Send all waiting KPI (" + gps + ")");
        List<AbstractMap.SimpleEntry<EQKpiBase, EQKpiEvents>> tmpList;
        synchronized (this.waitingKpis) {
            // Copying and clearing under the lock means KPIs added after this point wait for the
            // next collection instead of being sent twice.
            tmpList = new ArrayList<>(this.waitingKpis);
            this.waitingKpis.clear();
        }
        // With a null part the KPIs are still sent, just without GPS information; an empty queue
        // still produces a call with an empty list.
        if (gps != null) {
            for (AbstractMap.SimpleEntry<EQKpiBase, EQKpiEvents> entry : tmpList) {
                ((EQKpiBase) entry.getKey()).setGpsInfos(gps);
            }
        }
        this.kpiSender.onResultsReceived(tmpList);
    }
}
