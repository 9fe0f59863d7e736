package sdkconfig

import app.presenter.*

/**
 * What the admin mode's views ask of their presenter.
 */
interface SdkConfigPresenter {
    fun onResume()
}
