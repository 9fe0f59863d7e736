/*
 * Declares an empty interface with no members at all.
 */
package com.zalbetia.mxo.internal.identity.transfer;

public interface TransferMarker {}
