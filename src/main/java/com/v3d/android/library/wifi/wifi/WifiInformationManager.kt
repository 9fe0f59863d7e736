/*
 * Keeps a cached view of the device's Wi-Fi state, built from system broadcasts and WifiManager
 * queries, and sends a WifiInformation snapshot to the listener whenever a rebuilt one differs
 * from the last. Every change goes through update, which runs a block against the cached fields
 * and then calls compute. The connection's BSSID ties wifiInfo to the scan list. Whichever of the
 * two changes, matchedScanResult is looked up again, and that entry is what the beacon parser
 * reads.
 */
package com.v3d.android.library.wifi.wifi

import android.Manifest
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import app.wifi.channel.BeaconParser
import app.wifi.channel.ReflectionScanParser
import com.v3d.android.library.wifi.wifi.provider.WifiInformationListener
import wifi.scan.WifiInformation
import util.log.Log2
import app.registry.ReflectionHelper
import app.wifi.channel.FrameworkScanParser

/**
 * When wifiManager is null, the Wi-Fi state, connection info, DHCP info and scan results all stay
 * null.
 */
class WifiInformationManager(
    context: Context,
    private val wifiManager: WifiManager?,
    private val packages: PackageManager,
    kpiFilter: ReflectionHelper?,
    private val callback: WifiInformationListener
):ContextWrapper(context) {

    companion object

    /**
     * Set only by NETWORK_STATE_CHANGED broadcasts; reset and stop clear it.
     */
    private var networkInfo: NetworkInfo? = null
    private var wifiInfo: WifiInfo? = null
    /**
     * Set from outside; the new value shows up in the next snapshot that compute builds.
     */
    var networkCapabilities: NetworkCapabilities? = null

    private var scanResults: List<ScanResult>? = null
    /**
     * The first scan result whose BSSID equals the current connection's BSSID, or null when
     * nothing matches.
     */
    private var matchedScanResult: ScanResult? = null

    /**
     * The last snapshot sent to the listener; it is set to null by reset and stop.
     */
    var wifiInformation: WifiInformation? = null
        private set

    /**
     * On R and later the framework's information elements are always used. Before that, beacons are
     * parsed only when a reflection helper is given; otherwise beacon stays null.
     */
    private val parser: BeaconParser? = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> FrameworkScanParser()
        kpiFilter != null -> ReflectionScanParser(kpiFilter)
        else -> null
    }

    /**
     * Most recent known WiFi state, reacting to ACTION_WIFI_STATE_CHANGED events.
     */
    private var wifiState: Int? = wifiManager?.wifiState

    /**
     * Int.MIN_VALUE marks a missing value, so a broadcast without the extra sets wifiState to null
     * instead of keeping the old state.
     */
    private fun wifiStateFromIntent(intent: Intent): Int? {
        if (intent.hasExtra(WifiManager.EXTRA_WIFI_STATE)) {
            val state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, Int.MIN_VALUE)
            if (state != Int.MIN_VALUE) {
                return state
            }
        }
        return null
    }

    private fun updateScanResults(list: List<ScanResult>?) {
        scanResults = list
        val result = list?.firstOrNull { result -> result.BSSID == wifiInfo?.bssid }
        matchedScanResult = result
    }

    @Synchronized
    fun compute() {
        // There is no beacon unless the connection matched a scan result and a parser exists for
        // this platform level.
        val beacon = if(matchedScanResult !=null) parser?.parseBeacon(matchedScanResult!!) else null

        // The Passpoint feature is only queried on O_MR1 and later; older levels report false.
        val isPasspointEnabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            packages.hasSystemFeature(PackageManager.FEATURE_WIFI_PASSPOINT)
        } else {
            false
        }


        val newInformation = WifiInformation(
            System.currentTimeMillis(),
            wifiState,
            networkInfo,
            wifiInfo,
            wifiManager?.dhcpInfo,
            networkCapabilities,
            scanResults,
            matchedScanResult,
            isPasspointEnabled,
            beacon
        )

        // The listener gets the previous snapshot, which is null on the first change, along with
        // the new one.
        if (newInformation != wifiInformation) {
            val oldInformation = wifiInformation
            wifiInformation = newInformation
            // notify of update for listeners with this computed value
            callback.onWifiInformationChanged(oldInformation, newInformation)
        }
    }

    @Synchronized
    fun computeBroadcast(intent: Intent?, manager: WifiManager?) {
        // A null intent changes nothing and does not trigger compute.
        intent?.let {
            Log2.info("WifiInformationManager", "computeBroadcast with action '${it.action}'")
            when (intent.action) {
                WifiManager.WIFI_STATE_CHANGED_ACTION -> {
                    update { wifiState = wifiStateFromIntent(intent) }
                }
                WifiManager.NETWORK_STATE_CHANGED_ACTION -> {
                    update {
                        // If the intent has no "networkInfo" extra, the cached value becomes null.
                        networkInfo = IntentCompat.getParcelableExtra(intent, "networkInfo", NetworkInfo::class.java)
                    }
                }
                WifiManager.RSSI_CHANGED_ACTION -> {
                    // Reading connectionInfo again also matches the scan result again, through
                    // updateWifiInfo.
                    update { updateWifiInfo(wifiInfo = manager?.connectionInfo) }
                }
                WifiManager.SCAN_RESULTS_AVAILABLE_ACTION -> {
                    update {
                        // Without ACCESS_FINE_LOCATION the old scan list is kept, but compute
                        // still runs.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            updateScanResults(manager?.scanResults)
                        }
                    }
                }
                else -> Log2.warning("WifiInformationManager", "Action ${intent.action} not implemented")
            }
        }
    }

    /**
     * Reloads state from WifiManager. Clearing wifiInformation inside the block means the compute
     * that follows always notifies the listener, with null as the old value.
     */
    fun reset() = update {
        wifiState = wifiManager?.wifiState
        networkInfo = null
        updateWifiInfo(wifiInfo = wifiManager?.connectionInfo)
        networkCapabilities = null

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            updateScanResults(wifiManager?.scanResults)
        }

        wifiInformation = null
    }

    /**
     * Matches the new connection against the existing scan list, the same lookup updateScanResults
     * does from the other side.
     */
    fun updateWifiInfo(wifiInfo: WifiInfo?) {
        this.wifiInfo = wifiInfo
        val result = this.scanResults?.firstOrNull { result -> result.BSSID == wifiInfo?.bssid }
        matchedScanResult = result
    }

    /**
     * Clears every cached input; the compute that follows still publishes one snapshot holding
     * nulls.
     */
    fun stop() = update {
        wifiState = null
        networkInfo = null
        updateWifiInfo(wifiInfo = null)
        networkCapabilities = null
        updateScanResults(null)

        wifiInformation = null
    }

    /**
     * Runs the block with this manager as the receiver, then recomputes, and returns the manager
     * so calls can be chained.
     */
    fun update(block: WifiInformationManager.()->Unit)=apply {
        block(this)
        compute()
    }
}
