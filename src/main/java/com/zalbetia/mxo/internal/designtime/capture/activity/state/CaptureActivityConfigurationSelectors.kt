/*
 * Derives fields of the capture activity configuration from app state through one base selector
 * that each mapped selector reads. A combined selector then sets the current values against the
 * original capture activity to decide validity. When the state holds no configuration, every
 * selector here yields null.
 */
package com.zalbetia.mxo.internal.designtime.capture.activity.state

import store.MapState as AppState
import selector.Selector
import combined.CombinedSelector
import mapped.MappedSelector

private val stateSelector = Selector<AppState, CaptureActivityConfigurationState?> {
    it.getCaptureActivityConfigurationState()
}

val selectCaptureActivityConfiguration = MappedSelector.map(stateSelector) {
    it?.captureActivity
}

val selectCaptureActivityConfigurationExistingId = MappedSelector.map(stateSelector) {
    it?.existingId
}

private val selectCaptureActivityConfigurationOriginalCaptureActivity = MappedSelector.map(stateSelector) {
    it?.captureActivityOriginal
}

val selectCaptureActivityConfigurationSelectedProposition = MappedSelector.map(stateSelector) {
    // A proposition with neither id nor parent counts as unselected and maps to null.
    it?.proposition?.takeIf { proposition -> proposition.id != null || proposition.parent != null }
}

val selectCaptureActivityConfigurationSelectedElveLor = MappedSelector.map(stateSelector) {
    // An elveLor with neither id nor parent counts as unselected and maps to null.
    it?.elveLor?.takeIf { ca -> ca.id != null || ca.parent != null }
}

val selectCaptureActivityConfigurationSelectedActivityType = MappedSelector.map(stateSelector) {
    it?.activityType
}

// Valid when a name, a proposition (or customer attribute) and an activity type are set
// and at least one of them differs from the original capture activity.
val captureActivityConfigurationIsValid = CombinedSelector.combine(
    selectCaptureActivityConfiguration,
    selectCaptureActivityConfigurationSelectedProposition,
    selectCaptureActivityConfigurationSelectedActivityType,
    selectCaptureActivityConfigurationSelectedElveLor,
    selectCaptureActivityConfigurationOriginalCaptureActivity
) { configuration, selectedProposition, selectedActivityType, selectedElveLor, originalCA ->
    val originalName = originalCA?.name
    val originalActivityTypeId = originalCA?.activityType?.id
    val originalElveLorId = originalCA?.elveLor?.id
    val originalIsDefined = originalCA?.isDefined
    val originalIsDisabled = originalCA?.isDisabled

    // The original elveLor id fills the proposition slot when the original has no proposition id,
    // so both sides are compared the same way.
    val originalPropositionId = originalCA?.proposition?.id ?: originalElveLorId

    val newName = configuration?.name
    val newActivityTypeId =
        configuration?.activityType?.id ?: selectedActivityType?.id
    val newElveLorId =
        configuration?.elveLor?.id ?: selectedElveLor?.id
    // Values already on the configuration win over selections. For example, with no proposition
    // anywhere and elveLor id 7, this becomes 7 and passes the non-null check.
    val newPropositionId =
        configuration?.proposition?.id ?: selectedProposition?.id ?: newElveLorId
    val newIsDefined = configuration?.isDefined
    val newIsDisabled = configuration?.isDisabled

    // With no original, every original value is null, so any non-null new value makes this true.
    val isDirty = originalName != newName ||
        originalActivityTypeId != newActivityTypeId ||
        originalPropositionId != newPropositionId ||
        originalIsDefined != newIsDefined ||
        originalIsDisabled != newIsDisabled

    // An empty name fails even when the configuration is dirty.
    !newName.isNullOrEmpty() &&
        newPropositionId != null &&
        newActivityTypeId != null &&
        isDirty
}
