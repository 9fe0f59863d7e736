package com.zalbetia.mxo.internal.designtime.capture.attribute.configuration.state

import com.zalbetia.mxo.internal.designtime.customermetadata.ElveLor
import selector.Selector
import selectorcombine.combine
import mapped.map
import store.MapState as AppState

/**
 * A missing state slice yields null, so every selector derived from it returns null too.
 */
private val stateSelector: Selector<AppState, CaptureAttributeConfigurationState?> =
    Selector { captureAttributeConfigurationState(it) }

internal val selectCaptureAttributeConfiguration =
    stateSelector.map { it?.captureAttribute }

internal val selectCaptureAttributeConfigurationExistingId =
    stateSelector.map { it?.existingId }

internal val selectCaptureAttributeConfigurationSelectedElveLor =
    stateSelector.map { it?.selectedElveLor }

private val selectCaptureAttributeConfigurationOriginalCaptureAttribute =
    stateSelector.map { it?.originalCaptureAttribute }

/**
 * Determines whether the currently selected CaptureAttribute is valid for saving based on the
 * current [CaptureAttributeConfigurationState] and [ElveLor].
 */
internal val captureAttributeConfigurationIsValid =
    combine(
        selectCaptureAttributeConfiguration,
        selectCaptureAttributeConfigurationSelectedElveLor,
        selectCaptureAttributeConfigurationOriginalCaptureAttribute
    ) {
        currentAttribute, selectedElveLor, originalAttribute ->

        // Get the attribute identifiers/data for comparison to determine if the CaptureAttribute
        // is modified.
        val originalAttributeName = originalAttribute?.attributeName
        val originalEntityId = originalAttribute?.entityId
        val originalIsEnabled = originalAttribute?.isEnabled

        val attributeName = currentAttribute?.attributeName
        val entityId = currentAttribute?.entityId
        val isEnabled = currentAttribute?.isEnabled

        // Resolve the updated entity ID based on the customer attribute selection. If no such
        // selection was made we can fallback to the entityId of the current attribute for subsequent
        // comparisons and validation.
        val updatedEntityId = selectedElveLor?.id ?: entityId

        // With no original attribute, all three original values are null, so any non-null current
        // field counts as a change. A picked customer attribute whose id differs from the original
        // entity id counts as a change even when the attribute's own entityId is unchanged.
        val hasChanged = (originalAttributeName != attributeName)
            || (originalEntityId != updatedEntityId)
            || (originalIsEnabled != isEnabled)

        // The attribute is valid for saving when there is valid uncommitted data which can be saved.
        val isValid = (attributeName != null) && (updatedEntityId != null)

        // Both checks must hold: an unchanged but complete attribute cannot be saved, and neither
        // can a changed one lacking a name or an entity id.
        hasChanged && isValid
    }

private fun captureAttributeConfigurationState(state: AppState): CaptureAttributeConfigurationState? =
    stateFromStore(state)
