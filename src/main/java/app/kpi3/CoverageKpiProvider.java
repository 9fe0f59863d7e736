/*
 * Runs coverage tracking while the provider is started. startCollection registers two listeners
 * with the host: one for radio RSSI and network-state events, and one for WiFi events. It then
 * creates one CoverageTracker per subscription in pendingCoverage and starts those trackers along
 * with the shared WiFi CoverageDetector. Radio events go to the tracker of the event's SIM and
 * WiFi RSSI events go to the detector; when either reports a change, the built KPI is handed to
 * collectGps and the tracker or detector is toggled or restarted. stopCollection clears the
 * trackers and unregisters both listeners, and the started flag guards against double starts.
 */
package app.kpi3;

import location2.LocationClient;

import app.event.RadioRssiChangedEvent;
import app.event.RadioNetstatChangedEvent;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import android.Manifest;
import android.content.Context;
import android.os.Looper;

import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import util.log.Log2;
import app.kpi3.Permissions.PermissionAware;

/**
 * Coverage SLM Manager
 */
public class CoverageKpiProvider extends KpiProvider2 {

    // System permissions required by this manager
    private static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Supplies the subscription list that startCollection turns into one CoverageTracker per
     * entry.
     */
    private final BaseProvider configProvider;
    /**
     * Set only while collection runs; stopCollection unregisters each listener and resets it to
     * null, so a second stop skips the host calls.
     */
    private KpiProvider radioListener;
    private KpiProvider wifiListener;

    /**
     * The host the listeners are registered on and removed from; this is the constructor's
     * kpiProviderHost2 argument, not its kpiManager listener, which goes only to the superclass.
     */
    private final KpiProviderHost2 kpiManager;

    /**
     * A single detector fed by WiFi RSSI events and shared across subscriptions, unlike the
     * per-SIM trackers in pendingCoverage.
     */
    private final CoverageDetector coverageAnalyzer;

    /**
     * Maps subscription id to its CoverageTracker; it is filled on start and cleared on stop, and
     * a duplicate id keeps only the last tracker put.
     */
    private HashMap pendingCoverage = new HashMap();

    public CoverageKpiProvider(
            Context appContext,
            ScanSettings settings,
            ConfigurationManager configurationManager,
            PermissionChecker2 permissionChecker,
            KpiProviderHost2.KpiEventListener kpiManager,
            BaseProvider subscriptionInterrogator,
            KpiProviderHost2 kpiProviderHost2,
            LocationClient clockSource,
            Looper looper) {

        // Passes both the listener and the host to the superclass, which supplies getSettings(),
        // permissionChecker and the started flag used below.
        super(appContext, settings, configurationManager, permissionChecker, kpiProviderHost2, clockSource, looper, kpiManager, 3);

        this.kpiManager = kpiProviderHost2;
        this.coverageAnalyzer = new CoverageDetector(kpiProviderHost2);
        this.configProvider = subscriptionInterrogator;
    }

    /**
     * A null tracker, meaning no subscription matched the event's SIM, is ignored. Settings are
     * read on every call, so new values apply from the next event. On a detected change, the KPI
     * is built at the current time from the tracker's state before toggle() is applied to it.
     */
    private void processRadioEvent(CoverageTracker coverageTracking, EQRadioKpiPart radioKpi) {

        if (coverageTracking != null) {

            if (coverageTracking.detectChange(radioKpi,
                    ((ScanSettings) getSettings()).getTimeout(),
                    ((ScanSettings) getSettings()).getMaxRetries(),
                    ((ScanSettings) getSettings()).getInterval(),
                    ((ScanSettings) getSettings()).getBatchSize(),
                    ((ScanSettings) getSettings()).isWifiOnly())) {

                collectGps(coverageTracking.buildKpi(System.currentTimeMillis()));
                coverageTracking.toggle();
            }
        }

    }

    /**
     * Method called when permissions are granted / denied
     */
    @Override
    public void onStart() {

        Log2.info("ACME-EQ-KPI-PROVIDER", "alertPermissionsChange()");

        // Starts collection only when the required permissions are granted and it is not already
        // running, and otherwise stops it, so revoked permissions tear down listeners and
        // trackers; startCollection still checks the location permissions separately.
        if (permissionChecker.arePermissionsGranted(PermissionAware.REQUIRED_PERMISSIONS)) {
            if (!started.get()) {
                startCollection();
            }
        } else {
            stopCollection();
        }
    }

    /**
     * acceptsKpi, supportsKpi, getKpiParts and processKpi return fixed false or null values; in
     * this class coverage data arrives only through the two listeners registered in
     * startCollection.
     */
    @Override
    public boolean acceptsKpi(EQKpiInterface kpi) {
        return false;
    }

    @Override
    public boolean supportsKpi(EQKpiInterface kpi) {
        return false;
    }

    /**
     * The same two location permissions that startCollection checks before registering anything.
     */
    @Override
    public String[] getPermissions() {
        return LOCATION_PERMISSIONS;
    }

    @Override
    public ArrayList getKpiParts() {
        return null;
    }

    @Override
    public boolean isSettingsEnabled() {
        return ((ScanSettings) getSettings()).isActive();
    }

    /**
     * Start listening to radio and wifi changes for coverage
     */
    @Override
    public void startCollection() {

        Log2.verbose("ACME-EQ-COVERAGE-SLM", "Start SLM Coverage");

        // The checks run in order: already started, settings enabled, then location permissions.
        // Failing any one only logs, and started stays false.
        if (started.get()) {
            Log2.warning("ACME-EQ-KPI-PROVIDER", "Coverage service is already running");
        } else if (isSettingsEnabled()) {
            Log2.info("ACME-EQ-COVERAGE-SLM", "Service is enabled");

            if (permissionChecker.arePermissionsGranted(LOCATION_PERMISSIONS)) {

                // Radio listener: reacts to RSSI and network-state changes and routes each one by
                // SIM identifier to that SIM's tracker.
                radioListener = new KpiProvider() {

                    @Override
                    public String getKpiName() {
                        return "COVERAGE";
                    }

                    @Override
                    public HashSet getKpiTypes() {

                        HashSet types = new HashSet(2);
                        types.add(EQKpiEvents.RADIO_RSSI_CHANGED);
                        types.add(EQKpiEvents.RADIO_NETSTAT_CHANGED);
                        return types;
                    }

                    @Override
                    public void deliverSnapshot(EQKpiEvents eventType, long firstKpiTime, boolean isNewInstance, EQKpiEventInterface eventKpi, EQSnapshotKpi fullSnapshotKpi) {

                        // Only react to network state or signal strength changes
                        if (eventType == EQKpiEvents.RADIO_NETSTAT_CHANGED || eventType == EQKpiEvents.RADIO_RSSI_CHANGED) {

                            // Get current radioKpi information
                            EQRadioKpiPart radioKpiPart = fullSnapshotKpi.getRadioInfo();
                            Log2.info("ACME-EQ-COVERAGE-SLM", "Receive radio information : " + radioKpiPart + " For event : EVENT_ON_RADIO_CHANGE");

                            // Radio routing is skipped when the delay setting equals 1 and runs
                            // for any other value; an event whose SIM has no tracker passes
                            // through processRadioEvent as a no-op.
                            if(((ScanSettings) getSettings()).getDelay() != 1) {

                                if (eventKpi instanceof RadioRssiChangedEvent) {
                                    int simIdentifier = ((RadioRssiChangedEvent) eventKpi).getSimIdentifier().getId();
                                    CoverageTracker coverage = (CoverageTracker) pendingCoverage.get(simIdentifier);
                                    processRadioEvent(coverage, radioKpiPart);

                                }
                                if (eventKpi instanceof RadioNetstatChangedEvent) {

                                    int simIdentifier = ((RadioNetstatChangedEvent) eventKpi).getSimIdentifier().getId();
                                    CoverageTracker coverage = (CoverageTracker) pendingCoverage.get(simIdentifier);
                                    processRadioEvent(coverage, radioKpiPart);

                                }
                            }

                        }

                    }
                };

                kpiManager.dispatchEvent(radioListener);

                // WiFi listener: registered for both RSSI and status changes, but only RSSI events
                // reach the detector.
                wifiListener = new KpiProvider(){

                    @Override
                    public String getKpiName() {
                        return "COVERAGE";
                    }

                    @Override
                    public HashSet getKpiTypes() {

                        HashSet types = new HashSet(2);
                        types.add(EQKpiEvents.WIFI_RSSI_CHANGED);
                        types.add(EQKpiEvents.WIFI_STATUS_CHANGED);
                        return types;
                    }

                    @Override
                    public void deliverSnapshot(EQKpiEvents eventType, long firstKpiTime, boolean isNewInstance, EQKpiEventInterface eventKpi, EQSnapshotKpi fullSnapshotKpi) {

                        if (eventType == EQKpiEvents.WIFI_RSSI_CHANGED) {


                            // Get current wifi information
                            EQWiFiKpiPart wiFiKpiPart = fullSnapshotKpi.getWiFiInfo();
                            Log2.info("ACME-EQ-COVERAGE-SLM", "Receive wifi information: " + wiFiKpiPart + " For event : EVENT_ON_WIFI_CHANGE");

                            // This gate is delay not equal to 0, unlike the radio gate: delay 1
                            // disables radio routing but keeps WiFi detection, delay 0 does the
                            // reverse, and a value such as 2 runs both.
                            if(((ScanSettings) getSettings()).getDelay() != 0) {
                                if (coverageAnalyzer.detectChange(wiFiKpiPart,
                                        ((ScanSettings) getSettings()).getTimeout(),
                                        ((ScanSettings) getSettings()).getMaxRetries(),
                                        ((ScanSettings) getSettings()).getInterval(),
                                        ((ScanSettings) getSettings()).getBatchSize(),
                                        ((ScanSettings) getSettings()).isWifiOnly())) {

                                    // Finishes the detector's current period at the current time,
                                    // hands its KPI to collectGps, then restarts the detector.
                                    collectGps(coverageAnalyzer.finishCoverage(System.currentTimeMillis()));
                                    coverageAnalyzer.startOrRestart();
                                }
                            }

                        }

                    }
                };
                kpiManager.dispatchEvent(wifiListener);

                // Trackers are created and stored for every subscription before any is started,
                // then the WiFi detector starts; started is set only after the listeners and
                // trackers are all in place.
                List<SubscriptionInfo2> configDeque = (List<SubscriptionInfo2>) configProvider.getSubscriptionList();
                for (SubscriptionInfo2 subscriptionInfo : configDeque) {
                    pendingCoverage.put(subscriptionInfo.getId(), new CoverageTracker(subscriptionInfo, kpiManager));
                }

                for (Object tracker : pendingCoverage.values()) {
                    CoverageTracker coverage = (CoverageTracker) tracker;
                    coverage.start();
                }

                coverageAnalyzer.startCoverage();


                started.set(true);
            } else {
                Log2.info("ACME-EQ-COVERAGE-SLM", "Miss ACCESS_COARSE_LOCATION and/or ACCESS_FINE_LOCATION permission to run properly");
            }
        } else {
            Log2.info("ACME-EQ-COVERAGE-SLM", "Service is disabled");
        }
    }

    /**
     * Stop SLM Coverage Manager
     */
    @Override
    public void stopCollection() {
        Log2.verbose("ACME-EQ-COVERAGE-SLM", "stopProvider()");
        // Clearing started lets onStart or startCollection run again, and clearing pendingCoverage
        // means any radio event still delivered finds no tracker.
        started.set(false);
        pendingCoverage.clear();
        if(radioListener != null){
            kpiManager.dispatchStopEvent(radioListener);
            radioListener = null;
        }
        if(wifiListener != null){
            kpiManager.dispatchStopEvent(wifiListener);
            wifiListener = null;
        }

    }

    @Override
    public EQKpiInterface processKpi(EQKpiInterface kpi) {
        return null;
    }

}
