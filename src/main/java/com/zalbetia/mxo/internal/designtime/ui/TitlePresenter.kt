/*
 * Once a TitleView is attached, keeps its title in step with the store's shared state. The attach
 * method registers the view through the base class first, then starts collecting in the
 * presenter's scope, so attach must run before any title reaches the view.
 */
package com.zalbetia.mxo.internal.designtime.ui

import kotlinx.coroutines.flow.distinctUntilChanged
import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import app.logging3.Logger2 as Logger
import presentation.BasePresenter
import app.navigation.titleIdSelector as selectTitleId
import store.EmptyStore
import title.TitlePresenter as TitlePresenterContract
import title.TitleView

public class TitlePresenter(
    private val store: EmptyStore,
    dispatchers: CoroutineDispatchers,
    logger: Logger
) : BasePresenter<TitleView>(dispatchers, logger), TitlePresenterContract {

    override fun attach(theView: TitleView) {
        super.attach(theView)
        scope.launch {
            launch {
                // Pushes every non-null title id derived from the store state to the attached view
                store.sharedFlow.mapNotNull {
                    selectTitleId().invoke(it)
                }.distinctUntilChanged().collect {
                    // This runs only when the id differs from the last one collected, and the safe
                    // call skips the update when view is null.
                    view?.setTitleById(it)
                }
            }
        }
    }
}
