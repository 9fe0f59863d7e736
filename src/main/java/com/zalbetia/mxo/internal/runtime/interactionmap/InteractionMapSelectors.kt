/*
 * Derives interaction-map facts from the app state through a chain of selectors: the state is
 * narrowed to the interaction-map slice, then to its record and eTag. Those values are combined
 * with configuration, lifecycle, network and SDK-mode selectors into gates for loading, fetching
 * and persisting. The same record also yields a predicate that decides whether an interaction's
 * URI path is allowed, and a key that says which map to fetch. Callers read each selector against
 * the current state, so no call order is needed.
 */
package com.zalbetia.mxo.internal.runtime.interactionmap

import store.MapState

import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.activitylifecycle.activityLifecycleAppWasInTheBackground
import com.zalbetia.mxo.internal.configuration.ConfigurationSelectors
import com.zalbetia.mxo.internal.configuration.releaseCurrentlySelected
import com.zalbetia.mxo.internal.configuration.Touchpoint
import com.zalbetia.mxo.internal.configuration.sdkModeIsInPreview
import com.zalbetia.mxo.internal.configuration.sdkModeIsInRuntime
import com.zalbetia.mxo.internal.network.selectNetworkHasInternet as hasInternetSelector
import app.interaction.Interaction
import com.zalbetia.mxo.internal.systemcodes.SystemCodeInteractionMap
import combiners.combine
import combiners.combineSix
import combiners.combineThree
import combiners.select
import mapped.map
import model.InteractionMapETag
import model.InteractionMapKey
import model.InteractionMapPattern
import model.InteractionMapRecord
import selector.Selector
import store.MapState as AppState

@Suppress("MemberVisibilityCanBePrivate")
internal object InteractionMapSelectors {

    /**
     * This is the root of the chain: a null app state gives a null slice, and each selector below
     * treats that as absent (null record, false flags).
     */
    private val stateSelector: Selector<MapState?, InteractionMapState?> = Selector { appState: AppState? ->
        appState?.toInteractionMapState()
    }

    val interactionMapSelector: Selector<MapState?, InteractionMapRecord?> = stateSelector
        .map { state ->
            state?.interactionMap
        }

    private val interactionMapETagSelector: Selector<MapState?, InteractionMapETag?> = interactionMapSelector
        .map { interactionMap ->
            interactionMap?.eTag
        }

    /**
     * A missing slice counts as never loaded, which lets loadAllowedSelector allow the first load.
     */
    val hasLoadedOnceSelector: Selector<MapState?, Boolean> = stateSelector
        .select { state ->
            state?.hasLoadedOnce ?: false
        }

    private val hasFetchedOnceSelector: Selector<MapState?, Boolean> = stateSelector
        .select { state ->
            state?.hasFetchedOnce ?: false
        }

    // A map holding the catch-all pattern allows every interaction.
    private val hasWildcardSelector: Selector<MapState?, Boolean> = interactionMapSelector
        .select { interactionMap ->
            interactionMap?.patterns?.contains(InteractionMapPattern("/.*/?")) ?: false
        }

    /**
     * Loading is allowed only in runtime mode, and then only before the first load or after the
     * app came back from the background. For example, runtime, already loaded and not backgrounded
     * gives false.
     */
    private val loadAllowedSelector: Selector<MapState?, Boolean> = hasLoadedOnceSelector
        .combineThree(
            activityLifecycleAppWasInTheBackground,
            sdkModeIsInRuntime,
        ) { hasLoadedOnce, appWasInTheBackground, isInRuntime ->
            isInRuntime && (!hasLoadedOnce || appWasInTheBackground)
        }

    /**
     * Preview mode skips the load gating entirely, but an invalid configuration blocks loading in
     * every mode.
     */
    val canPerformLoadSelector: Selector<MapState?, Boolean> = ConfigurationSelectors.isValid
        .combineThree(
            sdkModeIsInPreview,
            loadAllowedSelector,
        ) { isValid, isInPreview, loadAllowed ->
            isValid && (isInPreview || loadAllowed)
        }

    val canFetchSelector: Selector<MapState?, Boolean> = ConfigurationSelectors.isValid
        .combine(
            hasInternetSelector,
        ) { isValid, hasInternet ->
            isValid && hasInternet
        }

    /**
     * Persisting needs runtime mode, so preview never persists even with a valid configuration.
     */
    val canPersistSelector: Selector<MapState?, Boolean> = ConfigurationSelectors.isValid
        .combine(
            sdkModeIsInRuntime,
        ) { isValid, isInRuntime ->
            isValid && isInRuntime
        }

    /**
     * Returns a predicate rather than a Boolean, so one map state can be checked against many
     * interactions. When the wildcard is present, or there is no map or no patterns, patterns is
     * null and every interaction passes, so an unloaded map allows everything.
     */
    val interactionInMapSelector: Selector<MapState?, (Interaction) -> Boolean> = hasWildcardSelector
        .combine(interactionMapSelector) { hasWildCard, interactionMap ->
            { interaction ->

                val patterns = if (hasWildCard) null else interactionMap?.patterns
                if (patterns == null) {
                    true
                } else {

                    // Once patterns are present, an interaction with no URI path is rejected, and
                    // an empty pattern list rejects every interaction. The whole path must match,
                    // so the pattern "/home" rejects "/home/x".
                    interaction.uri?.path?.let { path ->
                        patterns.any { pattern ->
                            val s = pattern.regex
                            try {
                                // A Regex is compiled for each pattern on each check. An invalid
                                // pattern reached before any match throws here and is rethrown as
                                // an MXOException with the path and the pattern, which aborts the
                                // whole check instead of skipping that pattern.
                                path.matches(Regex(s))
                            } catch (e: Exception) {
                                throw MXOException(
                                    e,
                                    SystemCodeInteractionMap.ERROR_CHECKING_ALLOWED,
                                    path,
                                    s,
                                    e.message ?: "",
                                )
                            }
                        }
                    } ?: false
                }
            }
        }

    /**
     * Builds the fetch key from configuration, the selected release and the stored eTag. A missing
     * touchpoint URI gives a null touchpoint, and a missing release gives a null releaseId.
     */
    val priorityDataSourceKeySelector: Selector<MapState?, InteractionMapKey?> = ConfigurationSelectors.thinstance
        .combineSix(
            ConfigurationSelectors.touchpointWithAndroidScheme,
            ConfigurationSelectors.siteKey,
            releaseCurrentlySelected,
            interactionMapETagSelector,
            sdkModeIsInPreview,
        ) { thinstance, uri, siteKey, releaseState, eTag, isPreview ->

            InteractionMapKey(
                thinstance = thinstance,
                siteKey = siteKey,
                touchpoint = uri?.let {
                    Touchpoint(uri = it)
                },

                // The preview key never carries an eTag.
                eTag = if (isPreview) null else eTag,

                releaseId = releaseState?.id,
            )
        }
}
