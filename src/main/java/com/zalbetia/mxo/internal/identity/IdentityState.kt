/*
 * Immutable state for loading and persisting a Tid, with persist failures kept as SystemCode and
 * Throwable.
 */
package com.zalbetia.mxo.internal.identity

import app.logging3.SystemCode
import app.model2.TID as Tid

/**
 * The defaults make a new instance start as loading, with no Tid and no persist error.
 */
data class IdentityState(
  val tid: Tid? = null,
  val isPersistingTid: Boolean = false,
  val persistTidErrorCode: SystemCode? = null,
  val persistTidError: Throwable? = null,
  val isLoadingTid: Boolean = true,
)
