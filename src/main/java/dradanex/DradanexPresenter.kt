package dradanex

import app.calletix.*

/**
 * What the admin mode's views ask of their presenter.
 */
interface DradanexPresenter {
    fun onLongTap()

    fun onTap()

    fun attachView(view: DradanexView)

    fun requestPermission()
}
