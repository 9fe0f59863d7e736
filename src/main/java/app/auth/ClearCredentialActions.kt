package app.auth

import app.release.SiteKey
import app.release.Thinstance

/**
 * Asks to forget the saved credentials of a user on a site and thinstance.
 */
object ClearCredentialActions {
    data class ClearCredentialsAction(val site: SiteKey?, val thinstance: Thinstance?, val userName: Username?)

    data class ClearCredentialsRequest(val site: SiteKey?, val thinstance: Thinstance?, val userName: Username?)
}
