/*
 * A started-only service that connects an EQualOneApiClient when created and, once connected,
 * reads its status. With status 2 it registers a callback for networks with internet capability,
 * and each time such a network becomes available it asks the client for a connection again. It
 * stops itself when the status is not 2, when the client disconnects, or when a connection request
 * flushes. callbackRegistered guards the unregister step so it only runs while the callback is
 * flagged as registered.
 */
package com.v3d.equalcore.external.bootstrap

import cell.CellData
import android.app.Service
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkRequest
import android.os.IBinder
import app.provider2.EventReporter

/**
 * Retries a bootstrap requests when the network is available again
 *
 *
 * It can only have one running instance
 */
class EQRetryService : Service(), EQConnectionCallbacks {
    /**
     * Built in initialize, so it is null until onCreate has run.
     */
    private var detector: EQualOneApiClient? = null
    private var connectivityManager: ConnectivityManager? = null
    /**
     * ConnectivityManager throws when asked to unregister a callback it does not know, so this
     * flag makes sure only a registered callback is removed.
     */
    private var callbackRegistered = false
    override fun onBind(intent: Intent): IBinder? {
        // Binding is rejected because the service is only meant to be started.
        throw UnsupportedOperationException()
    }

    override fun onCreate() {
        super.onCreate()
        initialize()
    }

    /**
     * Run detection and stop if needed
     */
    private fun runDetectionOrStop() {
        detector?.let {
            // Status is read again on each available network. Status 2 sends a new request, whose
            // flush stops the service; any other status stops it at once.
            if (it.getStatus() == 2) {
                it.requestConnection(object : EventReporter {
                    override fun flush() {
                        unregisterAndStop()
                    }

                    // Reported errors are ignored, so the service keeps running and the network
                    // callback stays registered.
                    override fun report(pException: CellData) {}
                }, false)
            } else {
                unregisterAndStop()
            }
        }
    }

    /**
     * Initialize variables and services
     */
    private fun initialize() {
        connectivityManager = applicationContext.getSystemService(CONNECTIVITY_SERVICE) as? ConnectivityManager
        detector = EQualOneApiClient.Builder(applicationContext).addCallback(this).build()
        if (detector != null) {
            detector!!.connect()
        }
    }

    /**
     * Unregister network callback and stop self
     */
    private fun unregisterAndStop() {
        if (connectivityManager != null && callbackRegistered) {
            // Cleared before unregistering, so a second call skips the removal.
            callbackRegistered = false
            connectivityManager!!.unregisterNetworkCallback(networkCallback)
        }
        stopSelf()
    }

    override fun onConnected() {
        // Status 2: the bootstrap has to be retried once the network is back
        if (detector != null && detector!!.getStatus() == 2) {
            val request = NetworkRequest.Builder().addCapability(NET_CAPABILITY_INTERNET).build()
            connectivityManager?.registerNetworkCallback(request, networkCallback)
            // True only if a manager was there to register with.
            callbackRegistered = connectivityManager != null
        } else {
            // Nothing was registered on this path, so the service stops without unregistering.
            stopSelf()
        }
    }

    override fun onDisconnected(newState: Int) {
        unregisterAndStop()
    }

    /**
     * Built at construction, before onCreate, so it already exists when onConnected registers it.
     * The same instance must be passed when unregistering.
     */
    private val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            runDetectionOrStop()
        }
    }
}
