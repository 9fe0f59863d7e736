/*
 * Implements the transfer marker interface, imported under the service name, and keeps a logger
 * and an intent transformer privately.
 */
package com.zalbetia.mxo.internal.identity.transfer

import com.zalbetia.mxo.internal.identity.transfer.TransferMarker as IdentityTransferService
import app.logging3.Logger2 as Logger

internal class IdentityTransferServiceImpl(
    private val logger: Logger,
    private val identityTransferIntentCallHandler: IntentTransformer,
) : IdentityTransferService
