package app.capture4


/**
 * What the admin mode's views ask of their presenter.
 */
interface CaptureAttributeConfigurationPresenter {
    fun attachView(theView: SessionValidator)

    fun reset()

    fun refreshCaptureState()

    fun loadCaptureData()

    fun onUrlChanged(url: String?)

    fun setCaptureEnabled(enabled: Boolean)
}
