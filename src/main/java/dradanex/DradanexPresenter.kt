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

    fun detach()

    // The names the chip gives the calls above.

    fun register(view: DradanexView) = attachView(view)

    fun onOverlayPermissionMissing() = requestPermission()

    fun onLongPressed() = onLongTap()

    fun onSingleTapped() = onTap()

    fun release() = detach()
}
