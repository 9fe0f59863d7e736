/*
 * Supplies gateway KPI parts by keeping two independent gateway fetchers: a primary one used when
 * filling GatewayKpiPart snapshots, and a secondary one served to callers through loadSecondary
 * and getGatewayStatistics. Each fetcher is picked by a KpiFilter from configurations built either
 * from the box types in settings or from every box type, and it is kept only if its availability
 * check reports true. Results arrive through asynchronous fetch callbacks and are cached next to
 * the time of the request. Readers return the cached value and start a new fetch when it is
 * missing or the last request is at least 500 ms old. A Wi-Fi connect event reloads the primary
 * fetcher, any other Wi-Fi state clears both fetchers, and start/stop register or unregister for
 * those events.
 */
package com.v3d.equalcore.internal.provider.impl.gateway;

import com.v3d.equalcore.internal.provider.BaseKpiProvider;
import scheduling.RequestScheduler;
import common.KpiEventListener;
import engine.EventManager;
import app.keys.api.GatewayDataFetcher;
import app.kpi3.KpiFilter;
import stats.ConnectionStatistics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.v3d.android.library.gateway.model.GatewayDataFetcherConfiguration;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.equalcore.internal.kpi.part.GatewayKpiPart;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;
import com.v3d.equalcore.internal.provider.events.EQWiFiStatusChanged;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import listener.FetcherListener;
import util.log.Log2;
import core.GatewayKpiConverter;
import core.GatewaySettings;
import core.GatewayStatisticsSource;
import core.IpAddressParser;
import core.ProviderEnvironment;
import core.SecuredPreferences;

/**
 * This class provides gateway KPIs from gateway fetchers data
 */
public class GatewayKpiProvider extends BaseKpiProvider implements KpiEventListener, GatewayStatisticsSource {

    /**
     * Converts gateway statistics into the kpi part
     */
    private final GatewayKpiConverter kpiConverter;
    /**
     * Loader selecting the primary gateway fetcher among the configurations
     */
    private final KpiFilter primaryLoader;
    /**
     * Gateway fetcher
     */
    private GatewayDataFetcher primaryFetcher = null;
    /**
     * Gateway kpi result
     */
    private ConnectionStatistics primaryResult = null;
    /**
     * Time of the last primary fetch
     */
    private long primaryFetchTime = 0L;
    /**
     * Loader selecting the secondary gateway fetcher among the configurations
     */
    private final KpiFilter secondaryLoader;
    /**
     * Secondary gateway fetcher
     */
    private GatewayDataFetcher secondaryFetcher = null;
    /**
     * Secondary gateway kpi result
     */
    private ConnectionStatistics secondaryResult = null;
    /**
     * Time of the last secondary fetch
     */
    private long secondaryFetchTime = 0L;

    /**
     * One Constructor of gateway kpi
     *
     * @param pContext       the context parameter
     * @param pSettings      the settings parameter
     * @param pSecuredPref   the secured pref parameter
     * @param pEnvironment   the provider environment parameter
     * @param pEventConfig   the event config parameter
     * @param pEventManager  the event manager parameter
     * @param pRequestSender the request sender parameter
     * @param pSynthLooper   the synth looper parameter
     */
    public GatewayKpiProvider(Context pContext, GatewaySettings pSettings, SecuredPreferences pSecuredPref,
                              ProviderEnvironment pEnvironment,
                              EventManager.Config pEventConfig, EventManager pEventManager,
                              RequestScheduler pRequestSender, Looper pSynthLooper) {
        super(pContext, pSettings, pSecuredPref, pEnvironment, pEventManager, pRequestSender,
                pSynthLooper, pEventConfig, 2);
        // A single Handler on the synth looper is shared by the primary and the secondary loader,
        // despite the variable's name.
        Handler secondaryHandler = new Handler(pSynthLooper);
        primaryLoader = new KpiFilter(pContext, secondaryHandler);
        secondaryLoader = new KpiFilter(pContext, secondaryHandler);
        kpiConverter = new GatewayKpiConverter();
    }

    /**
     * Fill the Gateway Part
     *
     * @param pKpiPart the part to fill
     * @return the filled part
     */
    private GatewayKpiPart fillPart(GatewayKpiPart pKpiPart) {
        // A Wi-Fi part is filled fresh on every call only to obtain the private IP that the
        // converter receives.
        EQWiFiKpiPart wifiPart = new EQWiFiKpiPart();
        WifiPartFiller.fill(wifiPart);

        // Gateway results older than one minute are ignored
        ConnectionStatistics lastResult = this.primaryResult;
        // The result is read into a local once, so the age check and the conversion use the same
        // object even if a fetch callback replaces primaryResult meanwhile. For example, a result
        // stamped 45 s ago is copied, while one stamped 61 s ago leaves the part as it was passed
        // in.
        if (lastResult != null && System.currentTimeMillis() - lastResult.getTimestamp() <= 60000L) {
            pKpiPart.copy(kpiConverter.convert(lastResult, IpAddressParser.parse(wifiPart.getPrivateIp())));
        }

        // Selection is asynchronous, so a fetcher loaded here is not available to the refresh
        // below; that refresh does nothing until bindPrimary has stored a fetcher.
        if (this.primaryFetcher == null) {
            loadPrimary();
        }

        // Throttles fetches: with the last request at t=1000 ms, a call at t=1300 does not fetch
        // and a call at t=1500 does. While no result has arrived, every call fetches again,
        // because a null result satisfies the condition regardless of the stamp.
        if (this.primaryResult == null || System.currentTimeMillis() - primaryFetchTime >= 500L) {
            refreshPrimary();
        }
        return pKpiPart;
    }

    /**
     * A null fetcher from the loader clears the secondary slot. A non-null fetcher is adopted only
     * once its availability check reports true; if it reports false, the previous secondary
     * fetcher stays in place.
     */
    private void bindSecondary(final FetcherListener pCallback, final GatewayDataFetcher pFetcher) {
        if (pFetcher != null) {
            pFetcher.checkAvailability(available -> onSecondaryReady(pFetcher, pCallback, available));
        } else {
            this.secondaryFetcher = null;
        }
    }

    /**
     * Same pattern as bindSecondary: null clears the primary slot, and an available fetcher is
     * stored only in onPrimaryReady.
     */
    private void bindPrimary(final GatewayDataFetcher pFetcher) {
        if (pFetcher != null) {
            pFetcher.checkAvailability(available -> onPrimaryReady(pFetcher, available));
        } else {
            this.primaryFetcher = null;
        }
    }

    /**
     * Stores the fetcher, starts a first fetch so secondaryResult begins filling, and only then
     * notifies the caller. An unavailable fetcher is ignored and the callback is never invoked.
     */
    private void onSecondaryReady(GatewayDataFetcher pFetcher, FetcherListener pCallback, boolean pResult) {
        if (pResult) {
            this.secondaryFetcher = pFetcher;
            refreshSecondary();
            if (pCallback != null) {
                pCallback.onFetcherReady(pFetcher);
            }
        }
    }

    /**
     * When the fetcher is unavailable, primaryFetcher keeps whatever it held before, which may be
     * null.
     */
    private void onPrimaryReady(GatewayDataFetcher pFetcher, boolean pResult) {
        if (pResult) {
            this.primaryFetcher = pFetcher;
        }
    }

    /**
     * Convert the box names to box types, unknown names are skipped
     */
    private List<GatewayDataFetcherConfiguration.BoxType> toBoxTypes(List<String> pBoxes) {
        // Names that getBoxType maps to null are dropped, so an empty or wholly unknown list
        // produces no box types.
        List<GatewayDataFetcherConfiguration.BoxType> boxTypes = new ArrayList<>();
        for (String boxAsString : pBoxes) {
            GatewayDataFetcherConfiguration.BoxType boxType = GatewayDataFetcherConfiguration.BoxType.getBoxType(boxAsString);
            if (boxType != null) {
                boxTypes.add(boxType);
            }
        }
        return boxTypes;
    }

    /**
     * Construct the gateway configurations for the box types given in settings
     */
    private List<GatewayDataFetcherConfiguration> buildConfigurations(List<String> pBoxes) {
        List<GatewayDataFetcherConfiguration> configurations = new ArrayList<>();
        List<GatewayDataFetcherConfiguration.BoxType> boxTypes = toBoxTypes(pBoxes);
        for (GatewayDataFetcherConfiguration.BoxType boxType : boxTypes) {
            // Adds one configuration with no address per box type and protocol; with two box types
            // and, say, two protocols, this gives four entries.
            for (GatewayDataFetcherConfiguration.Protocol protocol : GatewayDataFetcherConfiguration.Protocol.values()) {
                configurations.add(new GatewayDataFetcherConfiguration(boxType, protocol, null));
            }
        }
        // A mutable copy, so the iterator can remove entries; it keeps only those of BBOX and
        // BBOX_DIGEST that appear in the requested box types.
        ArrayList<GatewayDataFetcherConfiguration.BoxType> ipTypes = new ArrayList<>(Arrays.asList(GatewayDataFetcherConfiguration.BoxType.BBOX, GatewayDataFetcherConfiguration.BoxType.BBOX_DIGEST));
        Iterator<GatewayDataFetcherConfiguration.BoxType> ipTypeIterator = ipTypes.iterator();
        while (ipTypeIterator.hasNext()) {
            GatewayDataFetcherConfiguration.BoxType ipType = ipTypeIterator.next();
            if (!boxTypes.contains(ipType)) {
                ipTypeIterator.remove();
            }
        }
        // Each kept type adds one HTTPS configuration per URL returned by getUrlsFromBoxType.
        for (GatewayDataFetcherConfiguration.BoxType boxType : ipTypes) {
            for (String ip : GatewayDataFetcherConfiguration.BoxType.getUrlsFromBoxType(boxType)) {
                configurations.add(new GatewayDataFetcherConfiguration(boxType, GatewayDataFetcherConfiguration.Protocol.HTTPS, ip));
            }
        }
        return configurations;
    }

    /**
     * Construct all possible gateway configurations
     */
    private List<GatewayDataFetcherConfiguration> defaultConfigurations() {
        // Every box type is crossed with every protocol, then HTTPS configurations for both BBOX
        // types' URLs are always appended.
        List<GatewayDataFetcherConfiguration> configurations = new ArrayList<>();
        for (GatewayDataFetcherConfiguration.BoxType boxType : GatewayDataFetcherConfiguration.BoxType.values()) {
            for (GatewayDataFetcherConfiguration.Protocol protocol : GatewayDataFetcherConfiguration.Protocol.values()) {
                configurations.add(new GatewayDataFetcherConfiguration(boxType, protocol, null));
            }
        }
        List<GatewayDataFetcherConfiguration.BoxType> boxTypes = Arrays.asList(GatewayDataFetcherConfiguration.BoxType.BBOX, GatewayDataFetcherConfiguration.BoxType.BBOX_DIGEST);
        for (GatewayDataFetcherConfiguration.BoxType boxType : boxTypes) {
            for (String ip : GatewayDataFetcherConfiguration.BoxType.getUrlsFromBoxType(boxType)) {
                configurations.add(new GatewayDataFetcherConfiguration(boxType, GatewayDataFetcherConfiguration.Protocol.HTTPS, ip));
            }
        }
        return configurations;
    }

    /**
     * Get gateway configuration, from settings when box types are given, else all of them
     */
    private List<GatewayDataFetcherConfiguration> getConfigurations() {
        List<String> topologies = ((GatewaySettings) getSettings()).getBoxTypes();
        // Only a null list falls back to all configurations; an empty non-null list yields no
        // configurations at all.
        return topologies != null ? buildConfigurations(topologies) : defaultConfigurations();
    }

    /**
     * Loads primary gateway fetcher
     */
    private void loadPrimary() {
        // Resetting before selection keeps fillPart from copying a result of a previous fetcher
        // and forces a fetch on the next fill.
        this.primaryResult = null;
        this.primaryFetchTime = 0L;
        List<GatewayDataFetcherConfiguration> configurations = getConfigurations();
        this.primaryLoader.selectFetcher(configurations, fetcher -> bindPrimary(fetcher));
    }

    /**
     * Fetch gateway data for primary fetcher
     */
    private synchronized void refreshPrimary() {
        // Synchronized on this together with refreshSecondary, while the callback writes the
        // result without that lock. The time is stamped when the request is sent, not when data
        // arrives, and a null result keeps the previous cached value.
        if (this.primaryFetcher != null) {
            this.primaryFetchTime = System.currentTimeMillis();
            this.primaryFetcher.fetch(new GatewayDataFetcher.Callback() {
                @Override
                public void onComplete(GatewayDataFetcher pFetcher, Object pResult) {
                    onResult(pFetcher, (ConnectionStatistics) pResult);
                }

                public void onResult(GatewayDataFetcher pFetcher, ConnectionStatistics pResult) {
                    if (pResult != null) {
                        primaryResult = pResult;
                    }
                }
            });
        }
    }

    /**
     * Loads secondary gateway fetcher
     *
     * @param pConfigurations the configurations to try, or null for the configured ones
     * @param pCallback notified once a fetcher is available
     */
    public void loadSecondary(List pConfigurations, final FetcherListener pCallback) {
        this.secondaryResult = null;
        this.secondaryFetchTime = 0L;
        // A supplied list is copied before selection, so later changes by the caller do not affect
        // it; null falls back to the configurations from settings.
        List configurations = pConfigurations != null ? new ArrayList<>(pConfigurations)
                : getConfigurations();
        this.secondaryLoader.selectFetcher(configurations, fetcher -> bindSecondary(pCallback, fetcher));
    }

    /**
     * Fetch gateway data for secondary fetcher
     */
    private synchronized void refreshSecondary() {
        if (this.secondaryFetcher != null) {
            this.secondaryFetchTime = System.currentTimeMillis();
            this.secondaryFetcher.fetch(new GatewayDataFetcher.Callback() {
                @Override
                public void onComplete(GatewayDataFetcher pFetcher, Object pResult) {
                    onResult(pFetcher, (ConnectionStatistics) pResult);
                }

                public void onResult(GatewayDataFetcher pFetcher, ConnectionStatistics pResult) {
                    if (pResult != null) {
                        secondaryResult = pResult;
                    }
                }
            });
        }
    }

    @Override
    public ConnectionStatistics getGatewayStatistics(List pBoxes) {
        // The cached value is read before any refresh, so a fetch started here only benefits later
        // calls; the first call after loadSecondary therefore returns null.
        final ConnectionStatistics result = secondaryResult;
        if (result == null || System.currentTimeMillis() - secondaryFetchTime >= 500L) {
            refreshSecondary();
        }
        return result;
    }

    @Override
    public EQKpiInterface fillKpi(EQKpiInterface pKpi) {
        // Only GatewayKpiPart is supported; any other KPI type throws
        // UnsupportedOperationException.
        if (pKpi instanceof GatewayKpiPart) {
            return fillPart((GatewayKpiPart) pKpi);
        } else {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public boolean isKpiReady(EQKpiInterface pKpi) {
        // Always reports not ready, and isKpiPending likewise always reports false.
        return false;
    }

    @Override
    public String getName() {
        return "GATEWAY";
    }

    @Override
    public void onEvent(EQKpiEvents pEventId, long pTimestamp, boolean pSnapshotCreated,
                        EQKpiEventInterface pEvent, EQSnapshotKpi pSnapshot) {
        switch (pEventId) {
            // The only event handled, matching the single entry returned by getListenedEvents.
            case WIFI_STATUS_CHANGED:
                if (pEvent instanceof EQWiFiStatusChanged) {
                    final EQWiFiStatusChanged wifiState = (EQWiFiStatusChanged) pEvent;
                    switch (wifiState.getState()) {
                        case CONNECTED:
                            // Once wifi is connected load the primary fetcher
                            loadPrimary();
                            break;
                        // Any state other than CONNECTED drops both fetchers and results, so
                        // fillPart copies nothing until a new primary fetcher delivers data.
                        default:
                            // Drop the fetchers and their results
                            this.primaryFetcher = null;
                            this.primaryResult = null;
                            this.secondaryFetcher = null;
                            this.secondaryResult = null;
                            break;
                    }
                }
                break;
        }

    }

    @Override
    public HashSet getListenedEvents() {
        HashSet<EQKpiEvents> events = new HashSet<>();
        events.add(EQKpiEvents.WIFI_STATUS_CHANGED);
        return events;
    }

    @Override
    public ArrayList getProvidedKpiClasses() {
        // Built with an anonymous ArrayList subclass whose instance initializer adds the single
        // provided class.
        return new ArrayList<Class<? extends EQKpiInterface>>(){{add(GatewayKpiPart.class);}};
    }

    @Override
    public boolean isKpiPending(EQKpiInterface pKpi) {
        return false;
    }

    @Override
    public void start() {
        // Check if service is already running
        if (running.get()) {
            Log2.warning("V3D-EQ-KPI-PROVIDER", "Battery service is already running");
            return;
        }

        // Check if the service is allowed to run
        if (isAllowedToRun()) {
            Log2.info("V3D-EQ-KPI-PROVIDER", "Service started");

            // Register this object to listen to configured KPI events
            getEventManager().registerListener(this);
            // Load the primary fetcher
            loadPrimary();
        }
    }

    @Override
    public void stop() {
        // Unregister this object from listening configured KPI events
        getEventManager().unregisterListener(this);
        // Only primary state is cleared here; the secondary fetcher and its cached result persist
        // after stop.
        this.primaryFetcher = null;
        this.primaryResult = null;
    }
}
