package app.capture4

import app.capture3.CaptureAttributeConfiguration
import app.customer.ElveLor

/**
 * What the capture attribute presenter shows on its view: the point being configured and its
 * customer attribute.
 */
interface SessionValidator {
    fun showCaptureConfiguration(config: CaptureAttributeConfiguration)

    fun showElveLor(value: ElveLor)
}
