/*
 * Serializable two-value access level; the event filter builder maps ADMIN to the admin role and
 * anything else to user.
 */
package app.release

import kotlinx.serialization.Serializable

@Serializable
enum class AccessMode {
    ADMIN,
    USER
}
