/*
 * Drives a loading indicator from store state: once a view attaches, each emission of the store's
 * shared flow is passed through nonEmptySelector, repeated values are dropped, and the result goes
 * to the view's showLoading.
 */
package com.zalbetia.mxo.internal.designtime.ui

import dispatchers.CoroutineDispatchers
import app.dialog.LoadingPresenter
import dialog.LoadingView
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.loading.nonEmptySelector
import app.logging3.Logger2 as Logger
import presentation.BasePresenter
import store.EmptyStore

internal class DesignTimePresenter(
  private val store: EmptyStore,
  dispatchers: CoroutineDispatchers,
  logger: Logger,
) : BasePresenter<LoadingView>(dispatchers, logger), LoadingPresenter {
  override fun attachView(theView: LoadingView) {
    super.attachView(theView)
    scope.launch {
      launch {
        store.sharedFlow.map {
          nonEmptySelector(it)
        }.distinctUntilChanged().collect {
          // The view is read on every emission, so a value that arrives while no view is attached
          // is skipped.
          view?.showLoading(it)
        }
      }
    }
  }
}
