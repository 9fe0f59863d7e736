package app.install

import com.zalbetia.mxo.internal.network.networkState
import selector.Selector
import store.MapState

/**
 * Selectors of the network state that the store keeps: whether the device has internet.
 */
object InstallStateFactory {
    @get:JvmName("installState")
    val installStateSelector: Selector<MapState?, Boolean> = Selector { state -> state?.networkState()?.hasInternet == true }

    val isInstalledSelector: Selector<MapState?, Boolean> = installStateSelector

    val isInstallEnabledSelector: Selector<MapState?, Boolean> = installStateSelector

    val isConnectedSelector: Selector<MapState?, Boolean> = installStateSelector

    fun getInstallStateSelector(): Selector<MapState?, Boolean> = installStateSelector

    fun isLoggedIn(state: MapState?): Boolean = installStateSelector(state)

    fun connectivityMapper(state: MapState?): Boolean = installStateSelector(state)
}
