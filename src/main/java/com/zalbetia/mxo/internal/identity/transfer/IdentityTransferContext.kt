/*
 * Wraps a state store and a logger as private constructor properties, with no body.
 */
package com.zalbetia.mxo.internal.identity.transfer

import app.logging3.Logger2 as Logger
import store.MapState
import store.Store

internal class IdentityTransferContext(
    private val store: Store,
    private val logger: Logger,
)
