package presenter2

import presentation.BaseView

/**
 * The screen shown once a capture is configured, as its presenter drives it.
 */
interface CaptureConfigurationSuccessView : BaseView {
    fun showHeaderAndMessage(header: CharSequence, message: CharSequence)

    /** [showHeaderAndMessage], as the presenter calls it. */
    fun showContent(header: CharSequence, message: CharSequence) = showHeaderAndMessage(header, message)
}
