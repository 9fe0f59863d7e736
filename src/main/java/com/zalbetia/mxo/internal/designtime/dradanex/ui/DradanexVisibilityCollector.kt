/*
 * Forwards each Boolean to the presenter's view as its visibility; when view is null the value is
 * dropped.
 */
package com.zalbetia.mxo.internal.designtime.dradanex.ui

import td.b_2

internal class DradanexVisibilityCollector(private val presenter: DradanexStateConnectedPresenter) :
  b_2<Boolean> {

  override suspend fun emit(value: Boolean) {
    presenter.view?.setVisible(value)
  }
}
