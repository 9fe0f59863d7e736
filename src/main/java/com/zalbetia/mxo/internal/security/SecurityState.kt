/*
 * Immutable pair of SSL update flags, both false by default; the generated copy() gives changed
 * states.
 */
package com.zalbetia.mxo.internal.security

internal data class SecurityState(val sslUpdated: Boolean = false, val errorUpdatingSsl: Boolean = false)
