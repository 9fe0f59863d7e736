/*
 * Serializable single-flag record, where a missing wasSent field decodes as false.
 */
package app.install

import kotlinx.serialization.Serializable

@Serializable
internal data class AppInstallData(
    val wasSent: Boolean = false,
)
