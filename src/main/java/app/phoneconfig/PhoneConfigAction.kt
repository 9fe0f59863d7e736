package app.phoneconfig

import android.content.res.Configuration
import app.insets.Dimensions
import com.zalbetia.mxo.internal.phoneconfiguration.PhoneConfigurationState
import store.MapState
import store.Reducer
import store.ReducerHolder
import store.registerSlice
import store.slice

/**
 * Changes of the device's configuration and of the dimensions of the resumed screen.
 */
sealed class PhoneConfigAction {
    data class ConfigurationChanged(val orientation: Orientation) : PhoneConfigAction()

    data class DimensionsUpdated(val dimensions: Dimensions?) : PhoneConfigAction()

    object Reset : PhoneConfigAction()

    object ModeOff : PhoneConfigAction()
}

/**
 * The orientation that an Android configuration gives.
 */
fun mapConfiguration(configuration: Configuration): Orientation =
    if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) Orientation.LANDSCAPE else Orientation.PORTRAIT

fun ReducerHolder.registerPhoneConfigState() = registerSlice(Reducer<PhoneConfigurationState> { state, action ->
    when (action) {
        is PhoneConfigAction.ConfigurationChanged -> (state ?: PhoneConfigurationState()).copy(orientation = action.orientation)
        is PhoneConfigAction.DimensionsUpdated -> (state ?: PhoneConfigurationState()).copy(dimensions = action.dimensions)
        else -> state
    }
})

fun MapState.phoneConfigurationState(): PhoneConfigurationState? = slice()
