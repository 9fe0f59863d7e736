package com.priledex.eyeson.connectivity.connectivity

import com.v3d.android.library.core.provider.ProviderCallback

interface ConnectivityInformationListener : ProviderCallback {
    fun onConnectivityInformationChanged(
        previousConnectivityInformation: List<ConnectivityInformation>,
        currentConnectivityInformation: List<ConnectivityInformation>
    )
}
