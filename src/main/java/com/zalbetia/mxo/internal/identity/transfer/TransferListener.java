/*
 * Declares an interface with no methods of its own.
 */
package com.zalbetia.mxo.internal.identity.transfer;

public interface TransferListener {
}
