/*
 * Serializable login credentials with an optional site key and thinstance, which can be compared
 * by those two values alone.
 */
package app.auth

import app.release.SiteKey
import app.release.Thinstance
import kotlinx.serialization.Serializable

@Serializable
data class ClientCredentials(
    val username: Username,
    val password: Password,
    val siteKey: SiteKey? = null,
    val thinstance: Thinstance? = null
) {
    fun hasSameSiteAndThinstance(other: ClientCredentials): Boolean {
        // A null site key or thinstance on either side returns false, so two credential sets that
        // both lack them never match.
        val siteKey = this.siteKey?.value ?: return false
        val thinstanceUri = this.thinstance?.value ?: return false
        val otherSiteKey = other.siteKey?.value ?: return false
        val otherThinstanceUri = other.thinstance?.value ?: return false
        return siteKey == otherSiteKey && thinstanceUri == otherThinstanceUri
    }
}
