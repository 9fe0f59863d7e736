/*
 * Drives a loading view from the store's shared flow: once attached, the presenter maps every
 * emitted state through loadingShow and forwards only changed results to the view's showLoading,
 * in a coroutine from the base presenter's scope.
 */
package com.zalbetia.mxo.internal.designtime.ui

import presentation.BasePresenter
import dispatchers.CoroutineDispatchers
import app.logging3.Logger2 as Logger
import com.zalbetia.mxo.internal.designtime.ui.loading.loadingShow
import store.EmptyStore as FlowStore
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import loadingui.LoadingPresenter
import loadingui.LoadingView

internal class DesignTimeUiLoadingPresenter(
    private val store: FlowStore,
    dispatchers: CoroutineDispatchers,
    logger: Logger,
) : BasePresenter<LoadingView>(dispatchers, logger),
    LoadingPresenter {

    override fun attach(theView: LoadingView) {
        super.attach(theView)
        coroutineScope.launch {
            launch {
                // distinctUntilChanged drops consecutive equal values, so results A, A, B reach
                // the view as A then B; if view is null the call is skipped.
                store.sharedFlow
                    .map { it.loadingShow() }
                    .distinctUntilChanged()
                    .collect { this@DesignTimeUiLoadingPresenter.view?.showLoading(it) }
            }
        }
    }
}
