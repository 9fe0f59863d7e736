/*
 * Holds the edit state of one capture activity configuration as an immutable value, with its
 * proposition, activity type and ElveLor.
 */
package com.zalbetia.mxo.internal.designtime.capture.activity.state

import app.activitytype.model.ActivityType
import app.customer.ElveLor
import app.tracking.CaptureActivityConfiguration
import datasource.Identifier
import propositions2.Proposition

/**
 * Only captureActivity has a non-null default, a fresh CaptureActivityConfiguration; existingId
 * and captureActivityOriginal start as null.
 */
data class CaptureActivityConfigurationState(
    val existingId: Identifier? = null,
    val captureActivity: CaptureActivityConfiguration = CaptureActivityConfiguration(),
    val proposition: Proposition? = null,
    val activityType: ActivityType? = null,
    val elveLor: ElveLor? = null,
    val captureActivityOriginal: CaptureActivityConfiguration? = null
)
