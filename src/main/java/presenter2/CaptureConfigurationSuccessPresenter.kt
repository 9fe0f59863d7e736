package presenter2


/**
 * What the admin mode's views ask of their presenter.
 */
interface CaptureConfigurationSuccessPresenter {
    fun clearNavigationStack()

    fun attachView(view: CaptureConfigurationSuccessView)

    fun detachView()

    /** The screen's action button: [clearNavigationStack], as the screen calls it. */
    fun onActionClicked() = clearNavigationStack()
}
