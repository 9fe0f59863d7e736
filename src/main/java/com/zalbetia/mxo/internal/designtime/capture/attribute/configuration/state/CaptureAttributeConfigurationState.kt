/*
 * Immutable state for editing one capture attribute configuration: an optional existing id, a
 * working configuration that starts default-constructed, an optional ElveLor and an optional
 * original configuration.
 */
package com.zalbetia.mxo.internal.designtime.capture.attribute.configuration.state

import app.capture3.CaptureAttributeConfiguration
import app.customer.ElveLor
import datasource.Identifier

data class CaptureAttributeConfigurationState(
    val existingId: Identifier? = null,
    val captureAttribute: CaptureAttributeConfiguration = CaptureAttributeConfiguration(),
    val elveLor: ElveLor? = null,
    val originalCaptureAttribute: CaptureAttributeConfiguration? = null
)
