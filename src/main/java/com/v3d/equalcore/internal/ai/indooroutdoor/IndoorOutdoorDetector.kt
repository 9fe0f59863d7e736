/*
 * Estimates whether the device is indoors or outdoors by running an on-device model on the latest
 * speed, activity, Wi-Fi state and count of cells with a served signal. start subscribes it to the
 * four providers and stop removes it. Each provider callback stores its value, rebuilds the model
 * input, picks a model variant from the kind of input and the configured mode, and hands the
 * prediction to post, which sets latestInformation. When the input is incomplete, or the input and
 * mode have no matching variant, latestInformation is set to null.
 */
package com.v3d.equalcore.internal.ai.indooroutdoor

import com.v3d.android.library.radio.radio.RadioInformationProviderCallback
import com.v3d.android.library.radio.radio.RadioInformationProvider
import com.v3d.android.library.radio.radio.model.RadioInformation
import com.v3d.android.library.location.LocationInformation
import android.content.Context
import activity.ActivityInformation
import kpi.FullInput
import kpi.ReducedInput
import com.priledex.ai.Input
import com.priledex.ai.ModelLoader
import com.v3d.android.library.core.provider.ConfigurableProvider
import com.v3d.android.library.wifi.wifi.provider.WifiInformationListener
import com.v3d.android.library.wifi.wifi.provider.WifiInformationProvider
import com.v3d.equalcore.internal.ai.indooroutdoor.IndoorOutdoorConfig.ModelVariant
import com.v3d.equalcore.internal.ai.indooroutdoor.IndoorOutdoorConfig.ModelVariant.DETAILED
import com.v3d.equalcore.internal.ai.indooroutdoor.IndoorOutdoorConfig.ModelVariant.SHADED
import com.v3d.equalcore.internal.ai.indooroutdoor.IndoorOutdoorConfig.ModelVariant.SIMPLE
import activity.provider.ActivityInformationProvider
import activity.provider.ActivityListener
import location.LocationInformationProvider
import location.LocationListener2
import util.log.Log2
import wifi.scan.WifiInformation

open class IndoorOutdoorDetector(
    context: Context,
    config: IndoorOutdoorConfig?,
    private val locationInformationProvider: LocationInformationProvider,
    private val activityInformationProvider: ActivityInformationProvider,
    private val wifiInformationProvider: WifiInformationProvider,
    private val radioInformationProvider: RadioInformationProvider
) : ConfigurableProvider(context, config),
    LocationListener2,
    ActivityListener,
    RadioInformationProviderCallback,
    WifiInformationListener {
    /**
     * Most recent result, or null when no model could run. It is written only in applyResult.
     */
    var latestInformation: IndoorOutdoorInformation? = null
        private set
    private var currentLocation: LocationInformation? = null
    private var currentActivity: ActivityInformation? = null
    private var currentWifi: WifiInformation? = null
    /**
     * Starts empty, so the cell count is 0 until the radio provider reports.
     */
    private var currentRadioInformations: List<RadioInformation> = emptyList()

    /**
     * One loader per variant is created at construction, including DETAILED, which only DETAILED
     * mode ever selects.
     */
    private var modelLoaders = ModelVariant.entries.associateWith { ModelLoader(context, it.modelFileName, it.candidateStatuses) }

    private fun createInput(location: LocationInformation?, activity: ActivityInformation?, wifi: WifiInformation?, cellInformations: List<RadioInformation>): Input? {
        // Only entries whose cellInformation has a non-null servedSignal are counted. For example,
        // three entries with one lacking a served signal give 2.
        val cellCount = cellInformations.count { it.cellInformation?.servedSignal != null }
        val speed = location?.speed

        return when {
            // Speed and Wi-Fi are both required, and without either no input is built. Activity
            // only decides between the reduced and the full input.
            speed != null && wifi != null -> when (activity) {
                // A missing activity gives the reduced input. Otherwise the full input also gets
                // the activity type and its confidence divided by 100, so 80 becomes 0.8.
                null -> ReducedInput(
                    cellCount,
                    wifi.state,
                    speed
                )
                else -> FullInput(
                    cellCount,
                    wifi.state,
                    activity.activityType,
                    activity.confidence / 100f,
                    speed
                )
            }
            else -> null
        }
    }

    private fun logState() {
        val location = currentLocation
        val activity = currentActivity
        val wifi = currentWifi
        Log2.verbose(TAG, "[${latestInformation}] speed = ${location?.speed} / activity = {${activity?.activityType} / ${activity?.confidence}} / wifi = ${wifi?.state} / radio = ${currentRadioInformations.count { it.cellInformation?.servedSignal != null }}")
    }

    /**
     * Runs the loader on the input, keeps the best prediction's label as the status and its value
     * as the confidence. If any argument is null, the result is cleared instead.
     */
    private fun applyResult(detector: IndoorOutdoorDetector, mode: ModelVariant?, loader: ModelLoader?, input: Input?) {
        val information = if (mode != null && loader != null && input != null) {
            val predictions = loader.run(input)

            val best = loader.best(predictions)

            IndoorOutdoorInformation(mode, best.label as IndoorOutdoorInformation.Status, best.value)
        } else {
            null
        }

        detector.latestInformation = information
    }

    private fun updateModel() {
        val input = createInput(currentLocation, currentActivity, currentWifi, currentRadioInformations)

        val config = configuration as IndoorOutdoorConfig?
        val mode = config?.mode

        // SIMPLE mode uses SHADED for reduced input and SIMPLE for full input, and DETAILED mode
        // needs full input. Any other pair gives null and clears the result, for example DETAILED
        // with reduced input, SHADED as the mode, or no configuration.
        val modelVariant = when {
            input is ReducedInput && mode == SIMPLE -> SHADED
            input is FullInput && mode == SIMPLE -> SIMPLE
            input is FullInput && mode == DETAILED -> DETAILED
            else -> null
        }

        val loader = modelVariant?.let { modelLoaders.get(it) }
        // Variant, loader and input are captured now, so the posted work uses this update's values
        // even if later callbacks change the fields.
        post({ applyResult(this, modelVariant, loader, input) })
    }

    /**
     * From [ActivityListener].
     */
    override fun onActivityChanged(activityInformation: ActivityInformation) {
        currentActivity = activityInformation
        updateModel()
        logState()
    }

    /**
     * From [LocationListener2].
     */
    override fun onLocationChanged(previousLocation: LocationInformation?, currentLocationInformation: LocationInformation) {
        this.currentLocation = currentLocationInformation
        updateModel()
        logState()
    }

    /**
     * From [RadioInformationProviderCallback].
     */
    override fun onRadioInformationsChanged(
        previousRadioInformations: List<RadioInformation>,
        currentRadioInformations: List<RadioInformation>
    ) {
        this.currentRadioInformations = currentRadioInformations
        updateModel()
        logState()
    }

    /**
     * From [WifiInformationListener].
     */
    override fun onWifiInformationChanged(
        previousWifi: WifiInformation?,
        currentWifi: WifiInformation?
    ) {
        // A null Wi-Fi is stored as well, so no input can be built until Wi-Fi is reported again.
        this.currentWifi = currentWifi
        updateModel()
        logState()
    }

    /**
     * From [ConfigurableProvider], start listening to information providers.
     */
    override fun start() {
        // Each registration here has a matching removal in stop. Stored values are not cleared on
        // stop, so a restart begins from the last values seen.
        locationInformationProvider.addPriorityCallback(this)
        activityInformationProvider.registerCallback(this)
        wifiInformationProvider.addCallback(this)
        radioInformationProvider.addCallback(this)
    }

    /**
     * From [ConfigurableProvider], stop listening to information providers.
     */
    override fun stop() {
        locationInformationProvider.removeCallbackFromProviders(this)
        activityInformationProvider.removeCallback(this)
        wifiInformationProvider.removeCallback(this)
        radioInformationProvider.removeCallback(this)
    }
}
