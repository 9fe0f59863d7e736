/*
 * Hands each received Boolean to the presenter through setModeReady, doing nothing else with it.
 */
package com.zalbetia.mxo.internal.designtime.dradanex.ui

import td.b_2

internal class DradanexAuthorizationCollector(
  private val presenter: DradanexStateConnectedPresenter
) : b_2<Boolean> {

  override suspend fun emit(value: Boolean) {
    presenter.setModeReady(value)
  }
}
