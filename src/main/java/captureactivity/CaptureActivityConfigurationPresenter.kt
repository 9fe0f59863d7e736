package captureactivity

import presentation.BaseView

/**
 * What the admin mode's views ask of their presenter.
 */
interface CaptureActivityConfigurationPresenter {
    fun onActivityChanged(name: String)

    fun onCaptureReset()

    fun onFlagChanged(flag: Boolean)

    fun onToggleChanged(flag: Boolean)

    fun attachView(view: BaseView)

    fun onDetach()

    fun onCaptureStopped()

    fun onViewStarted()
}
