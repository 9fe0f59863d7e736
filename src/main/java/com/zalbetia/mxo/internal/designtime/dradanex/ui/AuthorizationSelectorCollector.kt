/*
 * Maps each incoming app state to the authorization selector's Boolean result and passes that
 * result on to the wrapped collector.
 */
package com.zalbetia.mxo.internal.designtime.dradanex.ui

import com.zalbetia.mxo.internal.designtime.authorization.authorizationIsAuthenticatedSelector
import store.MapState as AppState
import td.b_2

class AuthorizationSelectorCollector(private val collector: b_2<Boolean>) :
  b_2<AppState> {

  override suspend fun emit(value: AppState) = authorizationIsAuthenticatedSelector(value)
    .run { collector.emit(this) }
}
