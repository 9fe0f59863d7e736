package com.v3d.android.library.radio.radio

import android.content.Context

import com.v3d.android.library.core.extensions.post
import com.v3d.android.library.core.provider.InformationProvider
import com.v3d.android.library.core.reflection.ReflectionFactory
import com.v3d.android.library.radio.radio.model.RadioInformation
import com.v3d.android.library.radio.radio.processing.factory.RadioProcessorRepository
import com.v3d.android.library.radio.sim.SimInformation
import com.v3d.android.library.radio.sim.SimInformationProvider
import com.v3d.android.library.radio.sim.SimInformationProviderCallback

/**
 * [InformationProvider] for [RadioInformationProviderCallback].
 */
class RadioInformationProvider internal constructor(
    context: Context,
    private val simInformationProvider: SimInformationProvider
) : InformationProvider<RadioInformationProviderCallback>(context), SimInformationProviderCallback, RadioInformationProviderCallback {

    /**
     * [Map] containing each [SimInformation] and its associated [RadioSimInformationProvider].
     */
    private val radioSimInformationProviders = mutableMapOf<SimInformation, RadioSimInformationProvider>()

    /**
     * [ReflectionFactory].
     */
    private val reflectionFactory = ReflectionFactory()

    /**
     * [RadioProcessorRepository].
     */
    private val radioProcessorRepository = RadioProcessorRepository(reflectionFactory)

    /**
     * One receiver is shared by every RadioSimInformationProvider built in addCallback; it is
     * registered in start and unregistered in stop.
     */
    private val carrierAggregation4GBroadcastReceiver = CarrierAggregation4GBroadcastReceiver(context)

    /**
     * Checks if a given [List] of [SimInformation] contains an element that has the same [SimInformation.subscriptionIdentifier] as another one.
     *
     * @param list [List] of [SimInformation].
     * @param simInformation [SimInformation] to check.
     * @return `true` if the [List] of [SimInformation] contains an element that has the same [SimInformation.subscriptionIdentifier] as a given [SimInformation], `false` otherwise.
     */
    private fun containsSimInformation(list: List<SimInformation>, simInformation: SimInformation): Boolean {

        // Find a SimInformation with the same subscriptionIdentifier as the given SimInformation
        val existingSimInformation = list.find { it.subscriptionIdentifier == simInformation.subscriptionIdentifier }

        // Return true if an SimInformation is found
        return existingSimInformation != null

    }

    override fun onRadioInformationsChanged(previousRadioInformations: List<RadioInformation>,
                                            currentRadioInformations: List<RadioInformation>) {

        // Post to Handled asked Thread
        handler.post({

            // Locks on this instance like the @Synchronized add/remove methods, so a callback
            // never gets a live change in the middle of its replayed state.
            synchronized(this) {

                // Forward on Callbacks
                callbacks.forEach { radioInformationProviderCallback ->
                    radioInformationProviderCallback.onRadioInformationsChanged(previousRadioInformations, currentRadioInformations)
                }

            }

        }, false)

    }

    /**
     * SIMs are matched by subscriptionIdentifier, not by equality. Example: previous ids [1, 2],
     * current [2, 3] stops 1 and starts 3, and 2 is left alone even if its other fields changed.
     */
    override fun onSimInformationsChanged(previousSimInformations: List<SimInformation>,
                                          currentSimInformations: List<SimInformation>) {

        // Post to Handled asked Thread
        handler.post({

            // Compute SimInformation to stop
            val simInformationToStop = mutableListOf<SimInformation>()
            // Stops are computed and applied before starts, so a provider that left is torn down
            // before new ones are created.
            previousSimInformations.forEach { previousSimInformation ->

                // Check previous SimInformation exists in current SimInformation
                if (!containsSimInformation(currentSimInformations, previousSimInformation)) {

                    // Add previous SimInformation to list
                    simInformationToStop.add(previousSimInformation)

                }

            }

            // Foreach previous SimInformation to stop
            simInformationToStop.forEach { previousSimInformation ->

                // Remove callback from RadioSimInformationProvider
                removeCallback(this, previousSimInformation)

            }

            // Compute SimInformation to start
            val simInformationToStart = mutableListOf<SimInformation>()
            currentSimInformations.forEach { currentSimInformation ->

                // Check current SimInformation exists in previous SimInformation
                if (!containsSimInformation(previousSimInformations, currentSimInformation)) {

                    // Add current SimInformation to list
                    simInformationToStart.add(currentSimInformation)

                }

            }

            // Foreach current SimInformation to start
            simInformationToStart.forEach { previousSimInformation ->

                // Add callback to RadioSimInformationProvider
                addCallback(this, previousSimInformation)

            }

        }, false)

    }

    /**
     * Gets a given [List] of [RadioInformation].
     *
     * @param subscriptionIdentifier [Int] that contains SubscriptionId associated to searched [RadioInformation], null otherwise.
     * @return [List] of [RadioInformation].
     */
    @Suppress("SENSELESS_COMPARISON")
    fun radioInformations(subscriptionIdentifier: Int?): List<RadioInformation> {

        // Init properties
        val radioInformations = mutableListOf<RadioInformation>()
        // A null subscriptionIdentifier means every known subscription.
        val selectedRadioSimInformationProviders = if (subscriptionIdentifier != null) {

            // The map is copied under the lock, so the filter runs over a copy.
            val filteredRadioSimInformationProviders = synchronized(this) { radioSimInformationProviders.toMap() }.filterKeys {

                    simInformation -> subscriptionIdentifier == simInformation.subscriptionIdentifier

            }.toMap()

            filteredRadioSimInformationProviders.values
        } else {
            synchronized(this) { radioSimInformationProviders.toMap() }.values
        }

        // Foreach RadioSimInformationProvider
        selectedRadioSimInformationProviders.forEach { radioSimInformationProvider ->

            // Collect its RadioInformation
            radioInformations.addAll(radioSimInformationProvider.radioInformations)

        }

        // Returns a read-only copy, so callers cannot change the collected list.
        return radioInformations.toList()

    }

    /**
     * The receiver is registered first so it is listening before any per-SIM provider is created
     * from a SIM callback.
     */
    override fun start() {

        carrierAggregation4GBroadcastReceiver.registerReceiver()

        // Add RadioInformationProvider as SimInformationProviderCallback
        simInformationProvider.addCallback(this)

    }

    /**
     * Tears down in the reverse order of start: no new SIM events arrive before the shared
     * receiver goes away.
     */
    override fun stop() {

        // Remove RadioInformationProvider as SimInformationProviderCallback
        simInformationProvider.removeCallback(this)

        carrierAggregation4GBroadcastReceiver.unregisterReceiver()

    }

    /**
     * A callback added while running gets one call per SIM, with an empty previous list, so it
     * starts from the current state.
     */
    @Synchronized
    override fun addCallback(callback: RadioInformationProviderCallback): Boolean {

        val isCallbackAdded = super.addCallback(callback)

        // Check RadioInformationProvider is running
        if (running) {

            // Foreach RadioSimInformationProvider
            radioSimInformationProviders.toMap().mapValues { (_, radioSimInformationProvider) ->

                // Foward rising of on Callbacks
                callback.onRadioInformationsChanged(emptyList(), radioSimInformationProvider.radioInformations)

            }

        }

        // The super result is returned unchanged; the replay does not depend on it.
        return isCallbackAdded

    }

    /**
     * Mirrors addCallback: before leaving, the callback gets each SIM's current list moving to an
     * empty one, so it ends with no radio information.
     */
    @Synchronized
    override fun removeCallback(callback: RadioInformationProviderCallback): Boolean {

        // Check RadioInformationProvider is running
        if (running) {

            // Foreach RadioSimInformationProvider
            radioSimInformationProviders.toMap().mapValues { (_, radioSimInformationProvider) ->

                // Foward fall of on Callbacks
                callback.onRadioInformationsChanged(radioSimInformationProvider.radioInformations, emptyList())

            }

        }

        // Removed only after the closing events above have been delivered.
        return super.removeCallback(callback)

    }

    /**
     * Removes a [RadioInformationProviderCallback] to this instance.
     *
     * @param radioInformationProviderCallback [RadioInformationProviderCallback] to remove.
     * @param simInformation [SimInformation] containing destination information.
     */
    @Synchronized
    fun removeCallback(radioInformationProviderCallback: RadioInformationProviderCallback, simInformation: SimInformation) {

        // Get the SimInformationProvider from the map
        val radioSimInformationProvider = radioSimInformationProviders[simInformation]
        // Inside apply, removeCallback and callbacks refer to the per-SIM provider. Once that
        // provider reports it is not running, it is dropped from the map, so a later addCallback
        // builds a fresh one.
        radioSimInformationProvider?.apply {

            // Remove the Callback
            removeCallback(radioInformationProviderCallback)

            // If there is only the RadioInformationProvider left as Callback
            if (callbacks.count() == 1 && callbacks.contains(this@RadioInformationProvider)) {

                // Remove RadioInformationProvider
                removeCallback(this@RadioInformationProvider)

            }

            // If RadioSimInformationProvider is not running
            if (!running) {

                // Remove RadioSimInformationProvider from Map
                radioSimInformationProviders.remove(simInformation)

            }

        }

    }

    /**
     * Adds a [RadioInformationProviderCallback] to this instance.
     *
     * @param radioInformationProviderCallback [RadioInformationProviderCallback] to add.
     * @param simInformation [SimInformation] containing destination information.
     */
    @Synchronized
    fun addCallback(radioInformationProviderCallback: RadioInformationProviderCallback,
                    simInformation: SimInformation) {

        // Check if RadioSimInformationProvider has been created
        var radioSimInformationProvider = radioSimInformationProviders[simInformation]

        // If there is no RadioSimInformationProvider
        if (radioSimInformationProvider == null) {

            // Create new RadioSimInformationProvider
            radioSimInformationProvider = RadioSimInformationProvider(context,
                radioProcessorRepository,
                carrierAggregation4GBroadcastReceiver,
                simInformationProvider,
                simInformation.subscriptionIdentifier,
                reflectionFactory)

            // Add to Map of RadioSimInformationProvider
            radioSimInformationProviders[simInformation] = radioSimInformationProvider

        }

        // Add callback
        radioSimInformationProvider.addCallback(radioInformationProviderCallback)

    }

}
