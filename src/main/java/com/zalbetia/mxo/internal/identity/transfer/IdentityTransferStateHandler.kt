/*
 * Transfer listener built from a state store and a logger, declared without a body.
 */
package com.zalbetia.mxo.internal.identity.transfer

import app.logging3.Logger2 as Logger
import store.MapState
import store.Store

internal class IdentityTransferStateHandler(
    private val store: Store,
    private val logger: Logger,
) : TransferListener
