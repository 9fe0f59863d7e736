/*
 * Turns fused-client location fixes into LocationInformation for the provider base class. The
 * client gets this object as its listener, so pushed fixes arrive through onLocationChanged, while
 * last-location requests answer through a callback. start subscribes only when a location
 * permission is held, and stop ends the subscription.
 */
package com.v3d.android.library.location.gls

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import com.v3d.abstractgls.location.LocationParameters
import com.v3d.android.library.location.LocationInformation
import provider.BaseLocationProvider
import provider.KpiFilter
import fused.FusedClient
import client.LocationClient

internal class FusedLocationInformationProvider(context: Context, parameters: LocationParameters) :
    BaseLocationProvider<LocationParameters>(context, parameters), LocationClient.Listener {

    /**
     * Lazy, so the FusedClient is built on the first start, stop or requestLastLocation call.
     */
    private val client: LocationClient by lazy { FusedClient(context, this) }

    override fun onLocationChanged(location: Location?) {
        location?.let { publishLocation(it) }
    }

    private fun deliverLocation(callback: KpiFilter, location: Location?) {
        // A null location reaches the callback as null; otherwise the source comes from the fix's
        // provider name.
        callback.onLocationInformation(location?.let { LocationInformation(it) })
    }

    override fun requestLastLocation(callback: KpiFilter) {
        client.getLastLocation {
            deliverLocation(callback, it)
        }
    }

    override fun adaptParameters(parameters: LocationParameters) = parameters

    override fun start() {
        // Either coarse or fine is enough; with neither granted, nothing is requested and no error
        // is raised.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            parameters?.let {
                client.startUpdates(it)
            }
        }
    }

    override fun stop() = client.stopUpdates()

}
