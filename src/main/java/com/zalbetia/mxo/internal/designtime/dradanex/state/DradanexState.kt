/*
 * Immutable holder of dialog and permission flags; copy to change.
 */
package com.zalbetia.mxo.internal.designtime.dradanex.state

data class DradanexState(
    val isInvalidMessageOpen: Boolean = false,
    val isDrawOverPermissionDenied: Boolean? = null,
    val isRequestingRequiredPermissions: Boolean = false
)
