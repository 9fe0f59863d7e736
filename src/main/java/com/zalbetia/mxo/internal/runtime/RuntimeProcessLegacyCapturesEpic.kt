/*
 * Turns successful interaction events from the action stream into trace requests for the legacy
 * context. The epic narrows actions to interaction events that carry success data and passes each
 * one to processInteraction for its side effect. It then emits an empty result for every event it
 * handles. processInteraction looks up the legacy context and logger through the service locator,
 * converts the interaction's points into trace arrays, and sends one request keyed by the URI
 * path. An upstream error is logged, and the stream then ends without a result.
 */
package com.zalbetia.mxo.internal.runtime

import dispatchers.CoroutineDispatchers
import com.zalbetia.mxo.internal.legacy.LegacyContext
import app.interaction.BrandInteractionData
import com.zalbetia.mxo.internal.runtime.interaction.InteractionEvent
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyLegacy
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import app.logging3.Logger2 as Logger
import trace.CaptureAttribute
import trace.CaptureEntry
import trace.OptimizationEntry
import trace.TraceRequest
import epic.Epic
import epic.EpicResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

internal fun runtimeProcessLegacyCapturesEpic(coroutineDispatchers: CoroutineDispatchers) =
    Epic { serviceLocator, actionsFlow, _ ->
        processLegacyCaptures(coroutineDispatchers, serviceLocator, actionsFlow)
    }

private fun processLegacyCaptures(
    coroutineDispatchers: CoroutineDispatchers,
    serviceLocator: ServiceLocator,
    actions: Flow<*>,
): Flow<EpicResult> {
    // Each flowOn affects only the operators above it that no earlier flowOn covers. Filtering and
    // casting therefore run on default, the sending onEach runs on io, and map and catch run on
    // default.
    return actions.filterIsInstance<InteractionEvent.Interaction>()
        .mapNotNull { it.data as? BrandInteractionData.SuccessInteractionData }
        .flowOn(coroutineDispatchers.default)
        .onEach { processInteraction(it, serviceLocator) }
        .flowOn(coroutineDispatchers.io)
        .map { EpicResult.Empty }
        .catch {
            (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.Companion).error(it)
        }
        .flowOn(coroutineDispatchers.default)
}

/**
 * Forwards the captured points of a successful interaction to the legacy context as a trace request.
 */
private fun processInteraction(interaction: BrandInteractionData.SuccessInteractionData, serviceLocator: ServiceLocator) {
    // With no legacy context registered, a service-not-found code naming LegacyContext is logged
    // and the interaction is dropped.
    val legacyContext = serviceLocator.locate(ServiceLocatorKeyLegacy.LEGACY_MXO_CONTEXT) as? LegacyContext ?: run {
        (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.Companion).log(
            SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
            null,
            LegacyContext::class.simpleName
        )
        return
    }
    // An interaction without a URI path is skipped without logging; the path is both the send
    // destination and the request's mbox name.
    val mboxName = interaction.interaction.uri?.path ?: return
    val tid = interaction.tid

    // Point ids are turned into strings for the trace entries; the values pass through unchanged.
    val captureEntries = interaction.captureActivityPoints.map {
        CaptureEntry(it.id.toString(), it.value)
    }.toTypedArray()

    val captureAttributes = interaction.captureAttributePoints.map {
        CaptureAttribute(it.id.toString(), it.value)
    }.toTypedArray()

    val optimizationPoints = interaction.optimizationPoints.map {
        OptimizationEntry().apply {
            id = it.id
            name = it.name
            description = it.description
            type = it.type.value
            status = it.status.value
        }
    }.toTypedArray()

    legacyContext.send(
        mboxName,
        TraceRequest(
            200,
            tid,
            captureEntries,
            captureAttributes,
            optimizationPoints,
            "trace",
            mboxName,
        )
    )
}
