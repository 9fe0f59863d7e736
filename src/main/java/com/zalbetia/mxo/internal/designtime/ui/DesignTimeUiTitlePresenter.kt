package com.zalbetia.mxo.internal.designtime.ui

import com.zalbetia.mxo.internal.designtime.ui.title.selectTitleId
import store.EmptyStore as FlowStore
import dispatchers.CoroutineDispatchers
import designtimetitle.DesignTimeUiTitleView
import designtimetitle.TitlePresenterContract
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import app.logging3.Logger2 as Logger
import presentation.BasePresenter

/**
 * Presenter that collects title‑resource IDs selected from the store's state and forwards them
 * to the attached `DesignTimeUiTitleView`.
 *
 * @property store The `FlowStore` whose state supplies the title resource ID.
 */
internal class DesignTimeUiTitlePresenter(
    private val store: FlowStore,
    dispatchers: CoroutineDispatchers,
    logger: Logger
) : BasePresenter<DesignTimeUiTitleView>(dispatchers, logger),
    TitlePresenterContract {

    override fun attach(theView: DesignTimeUiTitleView) {
        super.attach(theView)

        // Update the attached view's title whenever the selected title resource ID changes.
        presenterScope.launch {
            // The view is read on each emission. When it is null, that ID is dropped rather than
            // queued.
            launch {
                // States without a title ID are skipped and repeated IDs are dropped, so the view
                // is only told when the title actually changes.
                store.sharedFlow
                    .mapNotNull { selectTitleId.invoke(it) }
                    .distinctUntilChanged()
                    .collect { view?.setTitleById(it) }
            }
        }
    }
}
