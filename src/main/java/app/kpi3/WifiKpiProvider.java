/*
 * Fills two WiFi KPI part types from system WiFi state, scan results and connection information,
 * and dispatches events when RSSI or connection state changes. startCollection registers receivers
 * for WiFi state, network state and scan results once settings are enabled and canCollect passes;
 * stopCollection unregisters them and stops the scanner. processKpi sends an EQWiFiKpiPart to
 * fillWifiKpi, which describes the associated access point, and a WifiAccessPointsKpiPart to
 * configureKpi, which counts neighbouring, interfering and repeater access points. The RSSI
 * receiver is managed separately by subscription under rssiHandler's lock. BSSID and SSID are
 * written only when the AlarmScheduler filter does not exclude them.
 */
package app.kpi3;

import location2.LocationClient;

import app.dispatch.AlarmScheduler;

import wifi.cache.ScanResultsCache;
import com.v3d.equalcore.external.manager.result.enums.EQWiFiStatus;
import app.provider2.EventSink;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.util.Pair;

import androidx.core.content.ContextCompat;

import app.dispatch.IdentifierType;
import app.event.CountEvent;
import app.event.PayloadEvent;
import app.scan.WifiScanner;
import app.wifi.SignalLosses;
import app.wifi.SpatialStreamsInformation;
import app.wifi.WifiInformationLossProcessor;
import app.wifi.channel.WifiChannelAnalyzer;
import com.v3d.android.library.wifi.wifi.provider.WifiInformationProvider;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.equalcore.internal.kpi.part.WifiAccessPointsKpiPart;
import connection.ChannelBandwidth;
import connection.WifiBand;
import device.CompatibilityChecker;
import ip.WifiStateReader;
import util.log.Log2;
import net.elrara.IpAddressUtils;
import quality.ChannelConstants;
import quality.WifiChannels;
import wifi.scan.WifiInformation;
import wifi.scan.WifiScanResultItem;
import wifi2.WifiWrapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Class producing Wifi parts
 *
 */
public class WifiKpiProvider extends KpiProvider2 implements KpiConfigurer {

    /**
     * Returned by getPermissions; the scan receiver also checks this permission on every
     * broadcast.
     */
    private static final String[] REQUIRED_PERMISSIONS = { Manifest.permission.ACCESS_WIFI_STATE };

    private final WifiInformationProvider wifiInfoProvider;
    private final WifiChannelAnalyzer channelAnalyzer;
    private final WifiScanner scanController;

    // device service to monitor Wifi connection
    private final WifiStateReader connectionMonitor;

    // receiver of Wifi Rssi state change
    private WifiStateReceiver rssiReceiver;
    /**
     * Both handlers run on the given looper. stateHandler backs wifiReceiver and rssiHandler backs
     * rssiReceiver, and rssiHandler also serves as the lock guarding rssiReceiver.
     */
    private final CallbackHandler2 stateHandler;
    private final CallbackHandler2 rssiHandler;

    // receiver of wifi state change
    private WifiStateReceiver wifiReceiver;

    /**
     * Consulted per identifier type before BSSID or SSID is copied into a part.
     */
    private final AlarmScheduler fieldFilter;

    // last known wifi connection state
    private EQWiFiStatus wifiState;

    /**
     * Republishes scan results only for SCAN_RESULTS_AVAILABLE_ACTION with EXTRA_RESULTS_UPDATED
     * true, meaning the scan produced new results, and only while ACCESS_WIFI_STATE is granted.
     */
    private final BroadcastReceiver scanResultsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null
                    && action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
                    && permissionChecker.isPermissionGranted(Manifest.permission.ACCESS_WIFI_STATE)) {
                boolean isFreshResult = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false);
                if (isFreshResult) {
                    scanController.publishResults();
                }
            }
        }
    };

    // last Rssi
    private int rssi;

    /**
     * Passes 1 as the last super argument. It calls CompatibilityChecker.init here, before
     * fillWifiKpi uses getInstance. No receiver is registered until startCollection or a
     * subscription.
     */
    public WifiKpiProvider(Context context, CriteriaSpec settings, ConfigurationManager sink, PermissionChecker2 permissionChecker2, KpiProviderHost2.KpiEventListener kpiEventListener, AlarmScheduler filterSettings, EntityHandlerRegistry eventProvider, KpiProviderHost2 kpiProxy, LocationClient systemCurrentTimeProvider, Looper looper, WifiScanner scanController, WifiChannelAnalyzer wifiChannels, WifiInformationProvider wifiProvider) {
        super(context, settings, sink, permissionChecker2, kpiProxy, systemCurrentTimeProvider, looper, kpiEventListener, 1);
        CompatibilityChecker.init(context);
        connectionMonitor = new WifiStateReader(context);
        stateHandler = new CallbackHandler2(this, looper);
        rssiHandler = new CallbackHandler2(this, looper);
        this.scanController = scanController;
        this.channelAnalyzer = wifiChannels;
        this.wifiInfoProvider = wifiProvider;
        fieldFilter = filterSettings;
    }

    /**
     * Copies the matched scan entry into the part: its level as RSSI, the frequency and its
     * channel, an estimated distance, the bandwidth in MHz, connected devices, spectral occupancy
     * and, when centerFreq0 is present, the centre channel.
     */
    private void fillFromScanResult(WifiScanResultItem sr, EQWiFiKpiPart part){
        if (!fieldFilter.isFiltered(IdentifierType.BSSID)) {
            part.setBssid(sr.getBssid());
        }
        if (!fieldFilter.isFiltered(IdentifierType.SSID)) {
            part.setSsid(sr.getSsid());
        }
        int rssi = sr.getLevel();
        part.setRssi(rssi);
        int freq = sr.getFrequency();
        part.setFrequency(freq);
        part.setChannel(WifiChannels.frequencyToChannel(freq));
        // The estimate can be null, in which case distance stays unset; otherwise it is truncated
        // to whole metres by intValue.
        Double dist = WifiChannels.estimateDistanceMeters(rssi, WifiChannels.resultFrequency(sr));
        if (dist != null){
            part.setDistance(dist.intValue());
        }
        part.setBandWidth(WifiChannels.bandwidthToMhz(ChannelBandwidth.fromChannelWidth(sr.getChannelWidth())));
        part.setConnectedDevices(sr.getConnectedDevices());
        part.setSpectralOccupancy(sr.getSpectralOccupancy());

        Integer centerFreq0 = sr.getCenterFreq0();
        if (centerFreq0 != null) {
            part.setCenterChannel(WifiChannels.frequencyToChannel(centerFreq0));
        }
    }

    /**
     * Fallback when the associated AP has no matching scan entry. Here the wrapper's signal
     * quality is stored in the distance field.
     */
    private void fillFromConnectionInfo(WifiWrapper wifiWrapper, EQWiFiKpiPart part) {

        part.setRssi(wifiWrapper.getRssi());
        part.setDistance(wifiWrapper.getSignalQuality());
        part.setChannel(wifiWrapper.getChannel());

        // SSID, BSSID and frequency only when network location is enabled and a location permission is granted
        LocationManager lm = (LocationManager) wifiInfoProvider.getContext().getSystemService(Context.LOCATION_SERVICE);
        // SSID, BSSID and frequency are written only when arePermissionsGranted accepts the two
        // location permissions and the network location provider is enabled.
        if (lm != null && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                && permissionChecker.arePermissionsGranted(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (!fieldFilter.isFiltered(IdentifierType.BSSID)) {
                part.setBssid(wifiWrapper.getBssid());
            }
            if (!fieldFilter.isFiltered(IdentifierType.SSID)) {
                part.setSsid(wifiWrapper.getSsid());
            }
            part.setFrequency(wifiWrapper.getFrequency());
        }

    }

    @Override
    protected boolean isSupported() {
        // read wifi availability required by System.
        return getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI);
    }

    @Override
    public String[] getPermissions() {
        return REQUIRED_PERMISSIONS;
    }

    /**
     * WIFI_RSSI_CHANGED and WIFI_STATUS_CHANGED are the events this class dispatches itself, from
     * onRssiChanged and onWifiStateChanged.
     */
    @Override
    public HashSet<EQKpiEvents> getDependencies() {
        HashSet<EQKpiEvents> list = new HashSet<>();
        list.add(EQKpiEvents.WIFI_RSSI_CHANGED);  // measurement of the Wifi signal strength
        list.add(EQKpiEvents.WIFI_STATUS_CHANGED); // semaphore indicating if associated or not with an AP
        list.add(EQKpiEvents.IP_PUBLIC_CHANGED); // event triggered when the public IP changed
        list.add(EQKpiEvents.WIFI_SCAN_COMPLETED); // event triggered when a new scan finishes
        return list;
    }

    /**
     * Lists the two part classes that processKpi handles.
     */
    @Override
    public ArrayList<Class<?>> getKpiParts() {
        ArrayList<Class<?>> list = new ArrayList<>(1);
        list.add(EQWiFiKpiPart.class);
        list.add(WifiAccessPointsKpiPart.class);
        return list;
    }

    /**
     * Registers the RSSI receiver at most once. The null check is done under rssiHandler's lock,
     * so concurrent subscriptions cannot register it twice.
     */
    @Override
    protected void onSubscribed(ArrayList list) {
        Log2.verbose("V3D-EQ-WIFI", "Register WifiManager.RSSI_CHANGED_ACTION");
        synchronized (rssiHandler) {
            if (rssiReceiver == null){
                rssiReceiver = new WifiStateReceiver(rssiHandler);
                // notify future RSSI changes coming from the system
                ContextCompat.registerReceiver(getContext(), rssiReceiver,
                        new IntentFilter(WifiManager.RSSI_CHANGED_ACTION),
                        ContextCompat.RECEIVER_NOT_EXPORTED);
            }
        }
    }

    @Override
    protected void onUnsubscribed(ArrayList list) {
        // Clears the reference after unregistering so that a later subscription registers a fresh
        // receiver.
        synchronized (rssiHandler) {
            if (rssiReceiver != null){
                Log2.verbose("V3D-EQ-WIFI", "Unregister WifiManager.RSSI_CHANGED_ACTION");
                getContext().unregisterReceiver(rssiReceiver);
                rssiReceiver = null;
            }
        }
    }

    @Override
    public void startCollection() {

        // A repeated start is ignored while started is set; stopCollection resets the flag.
        if (started.get()) {
            Log2.warning("V3D-EQ-WIFI", "WiFi service is already running");
            return;
        }

        if(isSettingsEnabled()) {
            if(canCollect()) {

                // listener of wifi changes (on/off enable/scan/disable)
                wifiReceiver = new WifiStateReceiver(stateHandler);
                // One WifiStateReceiver instance is registered for two actions, so the single
                // unregisterReceiver call in stopCollection removes both.
                ContextCompat.registerReceiver(getContext(), wifiReceiver,
                        new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION),
                        ContextCompat.RECEIVER_NOT_EXPORTED);
                // listener of wifi association 
                ContextCompat.registerReceiver(getContext(), wifiReceiver,
                        new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION),
                        ContextCompat.RECEIVER_NOT_EXPORTED);
                // listener of completed wifi scans
                ContextCompat.registerReceiver(getContext(), scanResultsReceiver,
                        new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION),
                        ContextCompat.RECEIVER_NOT_EXPORTED);

                started.set(true);
                // Publishes the current scan results immediately instead of waiting for the next
                // scan broadcast.
                scanController.publishResults();
            } else {
                Log2.warning("V3D-EQ-WIFI", "Miss the ACCESS_WIFI_STATE permission to listen the wifi information");
            }
        } else {
            Log2.info("V3D-EQ-WIFI", "Service disabled");
        }
    }


    @Override
    public void stopCollection() {
        // Does nothing to the receivers unless startCollection registered them. The scanner is
        // stopped in finally whether or not unregistering succeeds, and the receiver is then
        // disabled.
        if(wifiReceiver != null) {
            try {
                getContext().unregisterReceiver(wifiReceiver);
                getContext().unregisterReceiver(scanResultsReceiver);
            } catch (IllegalArgumentException e) {
                Log2.verbose("V3D-EQ-WIFI", "Try to unregister a no registered broadcast receiver");
            } finally {
                scanController.stop();
            }
            wifiReceiver.disable();
        }
        // Clearing both lets a later startCollection register again.
        wifiReceiver = null;
        started.set(false);
    }

    /**
     * Fills the given WiFi part with the current connection information.
     *
     * @param targetPart The instance to set the values on
     * @return the filled part
     */
    public EQWiFiKpiPart fillWifiKpi(final EQWiFiKpiPart targetPart) {

        // When canCollect fails, the part is returned unchanged.
        if(canCollect()) {

            // ensure the current list of scans is accessible
            scanController.publishResults();

            // Get the current wifi information
            WifiInformation wifiInfo = wifiInfoProvider.getWifiInformation();

            // Get the identity
            WifiWrapper wifiWrapper = connectionMonitor.createSnapshot();

            // try to find in scan results
            WifiScanResultItem sr = channelAnalyzer.findMatchingItem(wifiWrapper);
            // A matching scan entry is preferred because it also carries bandwidth, distance and
            // centre channel.
            if (sr != null) {
                fillFromScanResult(sr, targetPart);
            } else {
                //  could be associated to an unknown AP(out of view?)
                fillFromConnectionInfo(wifiWrapper, targetPart);
            }

            targetPart.setStatus(wifiWrapper.getConnectionState()); //set Status wifi
            targetPart.setPrivateIp(wifiWrapper.getIpAddress()); // set the ip address value
            targetPart.setSpeed(wifiWrapper.getLinkSpeed());

            boolean has6G = false;
            boolean has5G = false;
            boolean has24G = false;

            //  Get frequency if present
            Integer mFrequency = targetPart.getProtoFrequency();

            CompatibilityChecker w7Build = CompatibilityChecker.getInstance();
            // The band is derived from the frequency in MHz: 5925 and above is 6 GHz, above 5000
            // is 5 GHz, and anything else is 2.4 GHz. For example, 5180 gives BAND_5GHZ and 2437
            // gives BAND_24GHZ; the WifiBand ordinal is what gets stored.
            if (mFrequency != null) {
                if(mFrequency >= 5925){
                    targetPart.setBand(WifiBand.BAND_6GHZ.ordinal());
                    has6G = true;
                } else if(mFrequency > 5000){
                    targetPart.setBand(WifiBand.BAND_5GHZ.ordinal());
                    has5G = true;
                } else {
                    targetPart.setBand(WifiBand.BAND_24GHZ.ordinal());
                    has24G = true;
                }
            }
            // A band counts as compatible when the current connection uses it or the device
            // reports support; a null answer counts as no support. Example: connected at 2437 with
            // only 5 GHz reported gives 2.4 and 5 true and 6 false.
            if(Boolean.TRUE.equals(connectionMonitor.is24GHzSupported()) && !has24G){
                has24G = true;
            }
            if(Boolean.TRUE.equals(connectionMonitor.is5GHzSupported()) && !has5G){
                has5G = true;
            }
            if(Boolean.TRUE.equals(connectionMonitor.is6GHzSupported()) && !has6G){
                has6G = true;
            }
            // The flags are written into the shared CompatibilityChecker instance and then read
            // back into the part.
            w7Build.setCompatible24GHz(has24G);
            w7Build.setCompatible5GHz(has5G);
            w7Build.setCompatible6GHz(has6G);
            targetPart.set6GCompatible(w7Build.isCompatible6GHz());
            targetPart.set5GCompatible(w7Build.isCompatible5GHz());
            targetPart.set24GCompatible(w7Build.isCompatible24GHz());

            // Link details require the information provider to report CONNECTED, which is checked
            // separately from the status taken from the wrapper above.
            if (wifiInfo != null && wifiInfo.getConnectivityState() == EQWiFiStatus.CONNECTED) {

                WifiInfo info = wifiInfo.getWifiInfo();
                if (info != null) {

                    targetPart.setHiddenSSID(info.getHiddenSSID());

                    // From Android Q separate Rx and Tx link speeds are available. A negative
                    // value is skipped and leaves that speed unset.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                        int rxLink = info.getRxLinkSpeedMbps();
                        int linkSpeed = info.getTxLinkSpeedMbps();

                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                            int rxMax = info.getMaxSupportedRxLinkSpeedMbps();
                            int txMax = info.getMaxSupportedTxLinkSpeedMbps();
                            if(rxLink >= 0) {
                                // Speed is capped at the supported maximum, and the performance
                                // rate is the percentage of that maximum capped at 100. For
                                // example, rx 433 with a maximum of 866 gives 50.0.
                                targetPart.setRxPhySpeed(Math.min(rxLink, rxMax));
                                // The rate is set only when the maximum is positive.
                                if(rxMax > 0) {
                                    targetPart.setRxPerformanceRate(Math.min(((double) rxLink * 100) / rxMax, 100));
                                }
                            }
                            if(linkSpeed >= 0) {
                                targetPart.setTxPhySpeed(Math.min(linkSpeed, txMax));
                                if(txMax > 0) {
                                    targetPart.setTxPerformanceRate(Math.min(((double)linkSpeed * 100) / txMax, 100));
                                }
                            }
                            if(rxMax >= 0) {
                                targetPart.setMaximumRxPhySpeed(rxMax);
                            }
                            if(txMax >= 0) {
                                targetPart.setMaximumTxPhySpeed(txMax);
                            }
                            // The standard and the RSSI read here are also inputs to the loss
                            // calculation below.
                            int wifiStandard = info.getWifiStandard();
                            targetPart.setWifiStandard(wifiStandard);
                            int signal = info.getRssi();
                            CriteriaSpec settings = (CriteriaSpec) getSettings();
                            Integer limit = settings.getLimit();
                            Integer interval = settings.getInterval();
                            List<Integer> slots = settings.getSlots();

                            SignalLosses signalLoss = null;
                            // Loss is computed only when the settings supply limit, interval and
                            // slots and the Tx speed is known. Otherwise both loss fields are
                            // explicitly set to null.
                            if(limit != null && interval != null && slots != null && linkSpeed >= 0) {
                                SpatialStreamsInformation spatialStreams = new SpatialStreamsInformation(limit, interval, slots);
                                signalLoss = WifiInformationLossProcessor.calculateLoss(wifiStandard, linkSpeed, signal, spatialStreams);
                            }
                            targetPart.setSignalStrengthLoss(signalLoss != null ? signalLoss.getSignalStrengthLoss(): null);
                            targetPart.setLocalSignalQualityLoss(signalLoss != null ? signalLoss.getLocalSignalQualityLoss(): null);

                            // The current security type requires Android S.
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                targetPart.setSecurity(info.getCurrentSecurityType());
                            }
                        } else {
                            // On Q below R no maximum is available, so only non-negative raw
                            // speeds are stored.
                            if(rxLink >= 0) {
                                targetPart.setRxPhySpeed(rxLink);
                            }
                            if(linkSpeed >= 0) {
                                targetPart.setTxPhySpeed(linkSpeed);
                            }

                        }

                    } else { // old method to collect speed
                        // Before Q only the combined link speed exists, and it is stored as the Tx
                        // speed.
                        targetPart.setTxPhySpeed(info.getLinkSpeed());
                    }

                    //add Neighbor count
                    List<?> scanResults = wifiInfo.getScanResults();
                    // The neighbour count is the size of the provider's scan result list.
                    if (scanResults != null) {
                        targetPart.setNeighborCount(scanResults.size());
                    }
                }
                // set Geteway address if exist
                DhcpInfo dhcpInfo = wifiInfo.getDhcpInfo();
                // The gateway comes from DHCP and is set even when WifiInfo is null. formatIpv4
                // turns the int gateway into dotted form.
                if (dhcpInfo != null) {
                    targetPart.setGatewayAddress(IpAddressUtils.formatIpv4(dhcpInfo.gateway));
                }
            }
        }

        return targetPart;
    }

    /**
     * Dispatches the new WIFI RSSI to listeners when it changed.
     *
     * @param rssi the received signal level in dBm
     */
    synchronized void onRssiChanged(int rssi)
    {
        // Only a changed value is dispatched. Because rssi starts at 0, a first reading of 0 is
        // not dispatched.
        if (rssi != this.rssi) {
            dispatchEvent(EQKpiEvents.WIFI_RSSI_CHANGED, new CountEvent(rssi), System.currentTimeMillis());
            this.rssi = rssi;
        }
    }

    /**
     * Dispatches a new WiFi state to listeners when it changed.
     */
    synchronized void onWifiStateChanged(int wifiState)
    {
        // check if current wifi state has to be queried
        WifiWrapper wrapper;
        // A value of -1 queries a full snapshot; any other value is passed as the state for the
        // snapshot.
        if (wifiState == -1) {
            wrapper = connectionMonitor.createSnapshot();
        } else {
            wrapper = connectionMonitor.createSnapshotWithState(wifiState);
        }

        // check if new state differs from last reported state
        EQWiFiStatus connectionState = wrapper.getConnectionState();
        // wifiState starts null, so the first non-null state is always dispatched.
        if (connectionState != this.wifiState) {
            Log2.debug("V3D-EQ-WIFI", "WiFi state change from " + this.wifiState + " to " +  connectionState);
            dispatchEvent(
                    EQKpiEvents.WIFI_STATUS_CHANGED,
                    new PayloadEvent(connectionState),
                    System.currentTimeMillis());
            this.wifiState = connectionState;
        }
    }

    /**
     * Returns the kpi unchanged unless it is a WifiAccessPointsKpiPart and canCollect passes.
     */
    @Override
    public EQKpiInterface configureKpi(EQKpiInterface kpi, Set<Integer> enabledChannels, int sinrRssiMin, int sinrRssiMax, int sinrDeltaMin, int sinrDeltaMax, boolean collectOnce) {

        // collect the surrounding APs or repeaters
        if(kpi instanceof WifiAccessPointsKpiPart && canCollect()) {

            // ensure the current list of scans is accessible
            scanController.publishResults();

            // if activated, restart a scan only when no recent results
            if (collectOnce) {
                // With collectOnce a new scan is requested only when the scanner is idle; the
                // values below come from the results already published.
                scanController.restartScanIfIdle();
            }

            // get associated access point
            WifiWrapper target = connectionMonitor.createSnapshot();
            // Without a scan entry matching the associated AP, nothing is written to the part.
            WifiScanResultItem strongestItem = channelAnalyzer.findMatchingItem(target);
            Log2.verbose("V3D-EQ-WIFI", "From " + target + " to " + strongestItem);
            Log2.verbose("V3D-EQ-WIFI", "ScanResults: " + ScanResultsCache.getInstance().getScanResultItems().toString());

            if (strongestItem != null) {
                WifiAccessPointsKpiPart part = (WifiAccessPointsKpiPart)kpi;

                // dual band and available channels
                boolean dualBand = channelAnalyzer.hasSiblingBssid(strongestItem);
                part.setDualBand(dualBand);

                // Picks the band whose channel metrics are computed, so each call fills only one
                // band's free-channel count, best channel and margin.
                boolean fiveGhz = WifiChannels.isFiveGhzHighBand(strongestItem);

                // in 5GHz, five GHz subset
                if (fiveGhz) {
                    int freeFiveChannels = channelAnalyzer.countFreeChannels5(strongestItem, enabledChannels);
                    part.setNumberOfFree5GHzChannels(freeFiveChannels);
                    Pair<Integer, WifiScanResultItem> bestFive = channelAnalyzer.findBestChannelFromCache(strongestItem, enabledChannels);
                    // Falls back to the AP's own channel when no best channel is found. The margin
                    // is the AP level minus the best item's level, for example -50 minus -72 gives
                    // 22, and it stays null without such an item.
                    part.setWifi5GHzBestChannel(bestFive.first != null ? bestFive.first : WifiChannels.channelOf(strongestItem));
                    Integer channelMargin = null;
                    if (bestFive.second != null) {
                        channelMargin = strongestItem.getLevel() - bestFive.second.getLevel();
                    }
                    part.setWifi5GHzBestChannelMargin(channelMargin);
                } else {
                    // in 2.4GHz
                    int freeTwoChannels = channelAnalyzer.countFreeChannels24(strongestItem);
                    part.setNumberOfFree24GHzChannels(freeTwoChannels);
                    Pair<Integer, WifiScanResultItem> bestTwo = channelAnalyzer.findBestChannel24(strongestItem);
                    part.setWifi24GHzBestChannel( bestTwo.first != null ? bestTwo.first : WifiChannels.channelOf(strongestItem));
                    Integer channelMargin = null;
                    if (bestTwo.second != null) {
                        channelMargin = strongestItem.getLevel() - bestTwo.second.getLevel();
                    }
                    part.setWifi24GHzBestChannelMargin(channelMargin);
                }

                // concurrent access points
                List<WifiScanResultItem> concurrentAps = channelAnalyzer.findOverlappingItems(strongestItem, enabledChannels, ChannelConstants.OVERLAP_CHANNELS);
                // The worst-interferer margin is the AP level minus the strongest overlapping
                // RSSI. Both values stay unset when no overlapping item exists.
                Integer rssiLevel = channelAnalyzer.getMaxOverlapRssi(strongestItem, ChannelConstants.OVERLAP_CHANNELS, enabledChannels);
                if (rssiLevel != null) {
                    part.setWifiBestConcurrentAccessPointSignalLevel(rssiLevel);
                    part.setWorstInterfererMargin(strongestItem.getLevel() - rssiLevel);
                }
                part.setWifiConcurrentAccessPoints(concurrentAps.size());

                // visible access points
                List<WifiScanResultItem> access24 = channelAnalyzer.getUnique24GhzItems(true);
                List<WifiScanResultItem> access5 = channelAnalyzer.getUnique5GhzItems(true);

                // interfering access points in this channel (based on SINR values)
                List<WifiScanResultItem> sinrInterferers = channelAnalyzer.filterByRssiDifference(concurrentAps, strongestItem, sinrDeltaMin, sinrDeltaMax);

                // interfering access points (based on absolute rssi values around interfering channels)
                List<WifiScanResultItem> rssiInterferers = channelAnalyzer.filterByRssi(concurrentAps, sinrRssiMin, sinrRssiMax);

                // find other access points with the same ssid/bssid
                List<WifiScanResultItem> repeaters = channelAnalyzer.findSameSsidBssidsInCache(strongestItem);
                // Repeaters are counted across the whole cache and per band from the raw unique
                // lists. The best repeater is chosen from the list for the AP's own band.
                List<WifiScanResultItem> repeaters24 = channelAnalyzer.findSameSsidBssids(channelAnalyzer.getUnique24GhzItemsRaw(), strongestItem);
                List<WifiScanResultItem> repeaters5 = channelAnalyzer.findSameSsidBssids(channelAnalyzer.getUnique5GhzItemsRaw(), strongestItem);

                WifiScanResultItem bestRepeater = null;
                if (fiveGhz) {
                    bestRepeater = channelAnalyzer.findStrongestOtherItem(strongestItem, repeaters5);
                } else {
                    bestRepeater = channelAnalyzer.findStrongestOtherItem(strongestItem, repeaters24);
                }
                part.setAPs24GHz(access24.size());
                part.setAPs5GHz(access5.size());
                part.setSINRInterferingAPs(sinrInterferers.size());
                part.setRSSIInterferingAPs(rssiInterferers.size());
                part.setRepeaters(repeaters.size());
                part.set24GHzRepeaters(repeaters24.size());
                part.set5GHzRepeaters(repeaters5.size());

                if (bestRepeater != null) {
                    // Positive when the AP is stronger than its best repeater; for example -45
                    // against -60 gives 15.
                    int repeaterDelta = strongestItem.getLevel() - bestRepeater.getLevel();
                    part.setBestRepeaterMargin(repeaterDelta);
                }
            }
        }
        return kpi;
    }

    /**
     * Access-point parts are filled with the default channels, RSSI bounds of -70 and -70, delta
     * bounds of 15 and 15, and no scan restart; any other part type yields null.
     */
    @Override
    public EQKpiInterface processKpi(EQKpiInterface kpi) {
        EQKpiInterface result = null;
        if(kpi instanceof EQWiFiKpiPart) {
            result = fillWifiKpi((EQWiFiKpiPart) kpi);
        } else if (kpi instanceof WifiAccessPointsKpiPart) {
            result = configureKpi(kpi, ChannelConstants.DEFAULT_CHANNELS, -70, -70, 15, 15, false);
        }
        return result;
    }

    /**
     * Returns false for every kpi, as does acceptsKpi below.
     */
    @Override
    public boolean supportsKpi(EQKpiInterface kpi) {
        return false;
    }

    @Override
    public boolean acceptsKpi(EQKpiInterface kpi) {
        return false;
    }

}
