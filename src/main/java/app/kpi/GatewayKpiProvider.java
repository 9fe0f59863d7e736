/*
 * Collects gateway KPI data over Wi-Fi through two independent pipelines, primary and secondary,
 * that each resolve a gateway fetcher from a list of endpoints. In each pipeline the fetcher is
 * kept only after its default fetch succeeds, and snapshots are then pulled from it asynchronously
 * on demand. The primary pipeline starts on startCollection or a Wi-Fi connection and feeds
 * processKpi, which merges a recent snapshot with the device's private IP into a GatewayKpiPart.
 * The secondary pipeline starts through requestSecondary and is read by getWifiResult. Reads
 * return only what is already cached and trigger throttled refreshes. Losing Wi-Fi clears the
 * providers and snapshots of both pipelines.
 */
package app.kpi;

import app.event.PayloadEvent;

import gateway.GatewayManager;

import app.keys.api.GatewayDataFetcher;

import app.result.MappedResult;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.equalcore.internal.kpi.part.GatewayKpiPart;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.gateway.FetcherConfiguration;
import app.gateway.FetcherConfiguration.FetcherType;
import app.gateway.FetcherConfiguration.Protocol;

import com.v3d.equalcore.internal.provider.EQKpiEvents;

import events.callback.UpdateCallback;

import location2.LocationClient;

import util.log.Log2;

import app.kpi3.ConfigurationManager;
import app.kpi3.IpAddressUtils;
import app.kpi3.KpiProvider;
import app.kpi3.KpiProvider2;
import app.kpi3.KpiProviderHost2;
import app.kpi3.PermissionChecker2;
import app.kpi3.ServerList;
import app.kpi3.SnapshotMerger;
import app.kpi3.WifiResultProvider;

public class GatewayKpiProvider extends KpiProvider2 implements KpiProvider, WifiResultProvider {

    /**
     * Maximum age of a primary snapshot, measured from its own timestamp, for populateGatewayPart
     * to merge it. For example, a snapshot taken 30 s ago is merged, while one taken 61 s ago is
     * skipped and the part is returned unfilled.
     */
    private static final long SNAPSHOT_REFRESH_THRESHOLD = 60000;
    /**
     * Minimum gap between refresh requests, measured from the SnapshotTime fields, which are
     * stamped when a fetch is issued rather than when it completes. A call 300 ms after the last
     * request reuses the cache; a call 600 ms after it fetches again.
     */
    private static final long SNAPSHOT_TIMEOUT_THRESHOLD = 500;
    /**
     * Separate managers for the primary and secondary pipelines, whose resolve callbacks write to
     * different provider fields.
     */
    private final GatewayManager primaryFetcher;
    private final GatewayManager secondaryFetcher;
    private final SnapshotMerger snapshotMerger;
    /**
     * Set only after a fetcher's fetchDefault reports success. While it is null, refresh calls do
     * nothing, and populateGatewayPart starts a new resolution.
     */
    private GatewayDataFetcher primaryProvider;
    private GatewayDataFetcher secondaryProvider;
    /**
     * Holds the latest non-null async result; a null result never clears it, and only
     * requestPrimary, stopCollection and Wi-Fi loss do. A time of 0 means no fetch has been issued
     * since the last reset, so the 500 ms check always passes.
     */
    private MappedResult primarySnapshot = null;
    private long primarySnapshotTime = 0L;
    /**
     * Secondary counterpart of the primary snapshot fields, written by refreshSecondarySnapshot
     * and read by getWifiResult.
     */
    private MappedResult secondarySnapshot = null;
    private long secondarySnapshotTime = 0L;


    public GatewayKpiProvider(Context context,
                              ServerList actionHandle,
                              ConfigurationManager configManager,
                              PermissionChecker2 permission,
                              KpiProviderHost2.KpiEventListener listener,
                              KpiProviderHost2 host,
                              LocationClient location,
                              Looper looper) {
        super(context,
                actionHandle,
                configManager,
                permission,
                host,
                location,
                looper,
                listener,
                2);
        // Both managers share one Handler bound to the looper given to this constructor.
        Handler handler = new Handler(looper);
        this.primaryFetcher = new GatewayManager(context, handler);
        this.secondaryFetcher = new GatewayManager(context, handler);
        this.snapshotMerger = new SnapshotMerger();
    }

    /**
     * Fills the part only from the cache and then schedules work for later calls; it never waits
     * for the network. As a result, the first calls after connecting return the part unfilled.
     */
    private GatewayKpiPart populateGatewayPart(GatewayKpiPart outputPart) {
        EQWiFiKpiPart wifiMetadata = new EQWiFiKpiPart();
        // The Wi-Fi metadata is needed here only for the private IP that is passed to the merger.
        this.getScheduler().fillKpi(wifiMetadata);
        // Reading the field once makes the age check and the merge use the same snapshot even if a
        // callback replaces it in between.
        MappedResult cached = primarySnapshot;
        if (cached != null) {
            long ageMs = System.currentTimeMillis() - cached.getTimestamp();
            if (ageMs <= SNAPSHOT_REFRESH_THRESHOLD) {
                String deviceAddress = IpAddressUtils.toHostString(wifiMetadata.getPrivateIp());
                outputPart.copy(this.snapshotMerger.merge(cached, deviceAddress));
            }
        }
        // With no gateway yet, resolution restarts. That also nulls primarySnapshot, so the
        // refresh below finds no provider and does nothing.
        if (this.primaryProvider == null) {
            this.requestPrimary();
        }
        // The refreshed snapshot lands in primarySnapshot asynchronously and is only used by a
        // later call.
        if (primarySnapshot == null
                || (System.currentTimeMillis() - primarySnapshotTime) >= SNAPSHOT_TIMEOUT_THRESHOLD) {
            this.refreshPrimarySnapshot();
        }
        return outputPart;
    }

    /**
     * A null fetcher from resolution clears the secondary provider. Otherwise the fetcher is
     * installed only once its default fetch succeeds; on failure, state is left unchanged and the
     * listener is not called.
     */
    private void parseAndFetch(UpdateCallback listener, GatewayDataFetcher fetcher) {
        if (fetcher != null)
            fetcher.fetchDefault(success -> this.onSecondaryFetched(fetcher,
                    listener,
                    success));
        else
            this.secondaryProvider = null;
    }

    private void onSecondaryFetched(GatewayDataFetcher fetcher,
                                    UpdateCallback listener,
                                    boolean success) {
        // On success the fetcher is installed and its first snapshot is requested at once, before
        // the listener is told.
        if (success) {
            this.secondaryProvider = fetcher;
            this.refreshSecondarySnapshot();
            if (listener != null)
                listener.onUpdate(fetcher);
        }
    }

    /**
     * A null fetcher from resolution clears the primary provider; otherwise the default fetch
     * decides whether the fetcher is kept.
     */
    private void fetchGateway(GatewayDataFetcher fetcher) {
        if (fetcher != null)
            fetcher.fetchDefault(v -> this.onPrimaryFetched(fetcher, v));
        else
            this.primaryProvider = null;
    }


    /**
     * Unlike the secondary path, success here requests no snapshot; the first one is fetched on
     * the next populateGatewayPart call.
     */
    private void onPrimaryFetched(GatewayDataFetcher fetcher, boolean success) {
        if (success) this.primaryProvider = fetcher;
    }

    /**
     * Names that FetcherType.fromValue maps to null are dropped silently, and duplicate names are
     * kept.
     */
    private List parseTypes(List<String> keys) {
        List<FetcherType> types = new ArrayList<>();
        for (String name : keys) {
            FetcherType type = FetcherType.fromValue(name);
            if (type != null)
                types.add(type);
        }
        return types;
    }

    /**
     * Each parsed type gets one host-less endpoint per Protocol, and BBOX and BBOX_DIGEST also get
     * one HTTPS endpoint per candidate host when present. For example, keys mapping only to BBOX,
     * with P protocols and H hosts, give P + H configs. A key listed twice repeats its protocol
     * entries but not its host entries, because the filter below uses contains.
     */
    private List buildEndpoints(List<String> keys) {
        List<FetcherConfiguration> configs = new ArrayList<>();
        List<FetcherType> types = parseTypes(keys);
        for (FetcherType type : types) {
            Protocol[] protocols = Protocol.values();
            for (Protocol protocol : protocols)
                configs.add(new FetcherConfiguration(type, protocol, null));
        }
        // Only the configured BBOX types also get an HTTPS endpoint per candidate host
        ArrayList<FetcherType> reducedTypes = new ArrayList<>(Arrays.asList(new FetcherType[]{FetcherType.BBOX,
                FetcherType.BBOX_DIGEST}));
        // Keeps only the BBOX types that appear among the parsed types.
        Iterator typeIterator = reducedTypes.iterator();
        while(typeIterator.hasNext()) {
            if (!types.contains(typeIterator.next())) {
                typeIterator.remove();
            }
        }
        for (FetcherType type : reducedTypes) {
            ArrayList<String> hosts = FetcherType.getCandidateHosts(type);
            Iterator hostIterator = hosts.iterator();
            while(hostIterator.hasNext()) {
                String host = (String)hostIterator.next();
                configs.add(new FetcherConfiguration(type, Protocol.HTTPS, host));
            }
        }
        return configs;
    }

    /**
     * Builds every FetcherType crossed with every Protocol, plus HTTPS host endpoints for both
     * BBOX types unconditionally.
     */
    private List getDefaultEndpoints() {
        List list = new ArrayList();
        FetcherType[] arrayOfFetcherType = FetcherType.values();
        for (FetcherType fetcherType : arrayOfFetcherType) {
            for (Protocol localProtocol : Protocol.values()) {
                list.add(new FetcherConfiguration(fetcherType, localProtocol, null));
            }
        }
        for (FetcherType ymlType : Arrays.asList(new FetcherType[]{FetcherType.BBOX, FetcherType.BBOX_DIGEST})) {
            for (String host : (ArrayList<String>) FetcherType.getCandidateHosts(ymlType)) {
                list.add(new FetcherConfiguration(ymlType, Protocol.HTTPS, host));
            }
        }
        return list;
    }

    /**
     * A null items list falls back to the defaults, but an empty list yields no endpoints at all.
     */
    private List resolveEndpoints() {
        List types = ((ServerList) this.getSettings()).getItems();
        return types != null ? this.buildEndpoints(types) : this.getDefaultEndpoints();
    }

    /**
     * Resetting the snapshot and its time keeps data from an earlier gateway from being merged and
     * lets the next throttle check pass. primaryProvider is not cleared here; it stays until the
     * resolve callback replaces or nulls it.
     */
    private void requestPrimary() {
        this.primarySnapshot = null;
        this.primarySnapshotTime = 0L;
        List endpoints = this.resolveEndpoints();
        this.primaryFetcher.resolveGateway( endpoints, fetcher -> this.fetchGateway(fetcher));
    }

    /**
     * The time is stamped before the async call, so repeated calls within 500 ms issue one fetch
     * even while it is still pending. The consumer keeps the old snapshot when the result is null.
     */
    private synchronized void refreshSecondarySnapshot() {
        if (this.secondaryProvider != null) {
            this.secondarySnapshotTime = System.currentTimeMillis();
            this.secondaryProvider.fetchAsync( new GatewayDataFetcher.DataConsumer() {
                @Override
                public void onResult(GatewayDataFetcher fetcher, Object o) {
                    handle(fetcher, (MappedResult)o);
                }

                public void handle(GatewayDataFetcher fetcher, MappedResult snapshot) {
                    if (snapshot != null) {
                        GatewayKpiProvider.this.secondarySnapshot = snapshot;
                    }

                }
            });
        }

    }

    /**
     * Same scheme as the secondary refresh, feeding primarySnapshot.
     */
    private synchronized void refreshPrimarySnapshot() {
        if (this.primaryProvider != null) {
            this.primarySnapshotTime = System.currentTimeMillis();
            this.primaryProvider.fetchAsync(new GatewayDataFetcher.DataConsumer() {
                @Override
                public void onResult(GatewayDataFetcher fetcher, Object o) {
                    this.handle(fetcher, (MappedResult)o);
                }

                public void handle(GatewayDataFetcher fetcher, MappedResult snapshot) {
                    if (snapshot != null) {
                        GatewayKpiProvider.this.primarySnapshot = snapshot;
                    }

                }
            });
        }

    }

    @Override
    public boolean acceptsKpi(EQKpiInterface eqKpiInterface) {
        return false;
    }

    @Override
    public boolean supportsKpi(EQKpiInterface eqKpiInterface) {
        return false;
    }

    /**
     * The single class listed here is the only KPI type that processKpi accepts.
     */
    @Override
    public ArrayList getKpiParts() {
        return new ArrayList() {

            {
                add(GatewayKpiPart.class);
            }
        };
    }

    /**
     * Does nothing when settings are disabled. Otherwise it registers with the scheduler and
     * starts primary resolution.
     */
    @Override
    public void startCollection() {
        if (this.started.get()) {
            Log2.warning("PROBE-EQ-KPI-PROVIDER", "Battery service is already running");
        } else if (this.isSettingsEnabled()) {
            Log2.verbose("PROBE-EQ-KPI-PROVIDER", "Service started");
            this.getScheduler().dispatchEvent(this);
            this.requestPrimary();
        }

    }

    @Override
    public void stopCollection() {
        // Only primary state is cleared; the secondary provider and snapshot survive stopping.
        this.getScheduler().dispatchStopEvent(this);
        this.primaryProvider = null;
        this.primarySnapshot = null;
    }

    @Override
    public String getKpiName() {
        return "GATEWAY";
    }

    /**
     * The only event type requested, and the only one deliverSnapshot acts on.
     */
    @Override
    public HashSet getKpiTypes() {
        HashSet types = new HashSet();
        types.add(EQKpiEvents.WIFI_STATUS_CHANGED);
        return types;
    }

    /**
     * The gatewayKeys argument is unused. The snapshot returned is the one cached before any
     * refresh, so data fetched by this call appears on a later call, and the result is null until
     * the first secondary fetch completes.
     */
    @Override
    public MappedResult getWifiResult(List gatewayKeys) {
        MappedResult cached = this.secondarySnapshot;
        if (cached == null || (System.currentTimeMillis() - this.secondarySnapshotTime) >= SNAPSHOT_TIMEOUT_THRESHOLD)
            this.refreshSecondarySnapshot();
        return cached;
    }

    /**
     * Non-null keys are copied and used directly as the endpoint list; null keys fall back to the
     * configured or default endpoints. The listener fires only if a fetcher resolves and its
     * default fetch succeeds.
     */
    public void requestSecondary(List keys, UpdateCallback listener) {
        this.secondarySnapshot = null;
        this.secondarySnapshotTime = 0L;
        List endpoints = (keys != null) ? new ArrayList<>(keys) : this.resolveEndpoints();
        this.secondaryFetcher.resolveGateway(endpoints, (fetcher) -> {
            parseAndFetch(listener, fetcher);
        });
    }

    @Override
    public void deliverSnapshot(EQKpiEvents type,
                                long timestamp,
                                boolean param4,
                                EQKpiEventInterface event,
                                EQSnapshotKpi snapshot) {
        switch (type) {
            case WIFI_STATUS_CHANGED:
                // Events of other classes are ignored. CONNECTED restarts only the primary
                // resolution, while any other payload drops the providers and snapshots of both
                // pipelines.
                if (event instanceof PayloadEvent) {
                    switch (((PayloadEvent) event).getPayload()) {
                        case CONNECTED:
                            requestPrimary();
                            break;
                        default:
                            this.primaryProvider = null;
                            this.primarySnapshot = null;
                            this.secondaryProvider = null;
                            this.secondarySnapshot = null;
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public EQKpiInterface processKpi(EQKpiInterface kpi) {
        // Any KPI other than a GatewayKpiPart throws.
        if (!(kpi instanceof GatewayKpiPart)) {
            throw new UnsupportedOperationException();
        } else {
            return this.populateGatewayPart((GatewayKpiPart) kpi);
        }
    }
}
