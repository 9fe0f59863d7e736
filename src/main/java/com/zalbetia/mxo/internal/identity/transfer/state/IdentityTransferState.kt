package com.zalbetia.mxo.internal.identity.transfer.state

/**
 * The state of the identity transfer: whether it is turned off for this app.
 */
data class IdentityTransferState(
    val isDisabled: Boolean = false,
)
