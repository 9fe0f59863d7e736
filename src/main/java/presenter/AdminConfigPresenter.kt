package presenter


/**
 * What the admin mode's views ask of their presenter.
 */
interface AdminConfigPresenter {
    fun attachView(theView: AdminConfigView)

    fun loadState()

    fun setLogToFileEnabled(enabled: Boolean)

    fun refresh()

    fun observeEnabledFlag()

    /**
     * The admin config screen's switch and its two buttons turn logging to file on and off.
     */
    fun updateLogging(enabled: Boolean) = setLogToFileEnabled(enabled)

    fun enableLogging() = setLogToFileEnabled(true)

    fun disableLogging() = setLogToFileEnabled(false)
}
