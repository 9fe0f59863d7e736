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
}
