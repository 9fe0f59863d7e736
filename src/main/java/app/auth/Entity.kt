package app.auth

import app.release.SiteKey
import app.release.Thinstance
import java.net.URI

/**
 * The credentials that a login starts with: the login form's user and password, with the site key
 * and the thinstance of the current site configuration.
 */
object Entity {
    fun create(username: String, password: String, clientId: String?, baseUrl: String?): ClientCredentials? =
        ClientCredentials(
            Username(username),
            Password(password),
            clientId?.let { SiteKey(it) },
            baseUrl?.let { Thinstance(URI(it)) },
        )
}
