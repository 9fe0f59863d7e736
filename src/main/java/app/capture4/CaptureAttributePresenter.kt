package app.capture4

import app.capture.attribute.createFetchEffect
import app.capture.attribute.CaptureActions
import app.capture.attribute.createCaptureAttributeFetcher
import app.capture.attribute.CaptureAttributeUpsert
import app.capture.attribute.createEffect
import app.capture.attribute.CaptureAttributeSelectors.captureAttributeSelector
import app.capture.attribute.CaptureAttributeSelectors.changeDetector as captureEnabledSelector
import app.capture.attribute.CaptureAttributeSelectors.elveLorSelector as pointAttributeSelector
import app.capture.attribute.CaptureAttributeSelectors.workspaceIdSelector
import app.capture.upsert.CaptureAttributeUpsertActions
import app.capture3.CaptureAttributeConfiguration
import app.convert.ExceptionUtils
import app.convert.MxoException
import app.customer.ElveLor
import dispatchers.CoroutineDispatchers
import app.errors.ErrorCode
import app.ids.StringIds
import app.logging3.Logger2 as Logger
import app.menu.MenuItem
import app.message2.showMxoError
import app.message2.showSystemCodeError
import presentation.BasePresenter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import menu.MenuAction as MenuStateAction
import menu.state.itemsSelector
import store.MapState
import store.EmptyStore
import kotlinx.coroutines.flow.filterNotNull
import java.util.Locale

class CaptureAttributePresenter(
    private val store: EmptyStore,
    coroutineDispatchers: CoroutineDispatchers,
    logger: Logger
) : BasePresenter<SessionValidator>(coroutineDispatchers, logger),
    CaptureAttributeConfigurationPresenter {

    private var detailObserverJob: Job? = null

    override fun attachView(theView: SessionValidator) {
        super.attachView(theView)

        try {
            // Registered before the observers start, so the enabled-state observer finds a menu
            // item to update.
            registerCaptureAction()
            scope.launch {
                try {
                    // Each call launches a child coroutine and returns at once, so the four run
                    // concurrently. These catches only see errors raised while launching, and each
                    // child handles its own failures.
                    launchCaptureConfigUpdates(this)
                    launchCaptureAttributeObserver(this)
                    detailObserverJob = launchCaptureDetailObserver(this)
                    launchCaptureAttributeFetch(this)
                } catch (e: MxoException) {
                    ExceptionUtils.logException(logger, e)
                } catch (t: Throwable) {
                    logger.error(ErrorCode.ERROR_CAPTURE_CONFIGURATION, t)
                }
            }
        } catch (t: Throwable) {
            logger.error(ErrorCode.ERROR_CAPTURE_CONFIGURATION, t)
            store.dispatch(showSystemCodeError(ErrorCode.ERROR_CAPTURE_CONFIGURATION))
        }
    }

    override fun reset() {
        super.reset()

        // Emptying the menu drops the capture item together with its action.
        store.dispatch(CaptureActions.Clear)
        store.dispatch(MenuStateAction.SetItems(listOf()))
    }

    override fun refreshCaptureState() {
        try {
            store.dispatch(createEffect())
        } catch (t: Throwable) {
            logger.error(ErrorCode.ERROR_CAPTURE_CONFIGURATION, t)
        }
    }

    override fun loadCaptureData() {
        // Re-registering rebuilds the item with the enabled flag read from the current state.
        registerCaptureAction()

        scope.launch {
            try {
                // Once the customer attribute is fetched, start observing customer attribute changes.
                launchElveLorUpdates(this).invokeOnCompletion {
                    // This handler runs after the fetch job has finished, whether or not it stored
                    // an attribute, since the fetch catches its own errors.
                    if (detailObserverJob?.isActive != true) {
                        detailObserverJob = launchCaptureDetailObserver(this)
                    }
                }
            } catch (e: MxoException) {
                ExceptionUtils.logException(logger, e)
            } catch (t: Throwable) {
                logger.error(ErrorCode.ERROR_CAPTURE_CONFIGURATION, t)
            }
        }
    }

    override fun onUrlChanged(url: String?) {
        try {
            store.dispatch(CaptureActions.CaptureNameAction(url))
        } catch (t: Throwable) {
            logger.error(ErrorCode.ERROR_CAPTURE_CONFIGURATION, t)
        }
    }

    override fun setCaptureEnabled(enabled: Boolean) {
        try {
            store.dispatch(CaptureActions.CaptureEnabledAction(enabled))
        } catch (t: Throwable) {
            logger.error(ErrorCode.ERROR_CAPTURE_CONFIGURATION, t)
        }
    }

    /**
     * Fetches the capture configuration and customer attribute for the current ID and
     * stores them.
     *
     * @param scope The coroutine scope the fetch is launched in.
     */
    private fun launchCaptureConfigUpdates(scope: CoroutineScope) = scope.launch {
        try {
            // With no workspace ID nothing is fetched, and no error is shown.
            val captureId = workspaceIdSelector(store.state) ?: return@launch
            val effectTriple = store.dispatch(
                createCaptureAttributeFetcher(captureId)
            ) as Flow<Pair<CaptureAttributeConfiguration?, ElveLor?>>
            // Only the first emission is used. An empty flow ends the fetch without dispatching
            // anything.
            val data = effectTriple.firstOrNull() ?: return@launch
            val captureConfig = data.first
            val customerConfig = data.second

            // Each half of the pair is stored independently, so a missing configuration still lets
            // the customer attribute through.
            if (captureConfig != null) {
                store.dispatch(CaptureActions.OriginalCaptureAttributeAction(captureConfig))
                store.dispatch(CaptureActions.CaptureConfigurationAction(captureConfig))
            }

            if (customerConfig != null) {
                store.dispatch(CaptureActions.ElveLorAction(customerConfig))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: MxoException) {
            ExceptionUtils.logException(logger, e)
            store.dispatch(showMxoError(e))
        } catch (t: Throwable) {
            logger.error(t)
            store.dispatch(showMxoError(MxoException(t)))
        }
    }

    /**
     * Fetches the customer attribute for the current customer attribute ID, unless it is the
     * default ID, and stores it.
     *
     * @param scope The coroutine scope the fetch is launched in.
     */
    private fun launchElveLorUpdates(scope: CoroutineScope) = scope.launch {
        try {
            val attrItem = pointAttributeSelector(store.state)

            // A missing item or the default ID means there is nothing to fetch.
            if (attrItem == null || attrItem.id == ElveLor.DEFAULT_ID) {
                return@launch
            }

            // A null ID also leaves pointAttr null, so no update is dispatched.
            val pointAttr = attrItem.id?.let { id ->
                store.dispatch(
                    createFetchEffect(id)
                ) as Flow<ElveLor?>
            }?.firstOrNull()

            if (pointAttr != null) {
                store.dispatch(CaptureActions.ElveLorAction(pointAttr))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: MxoException) {
            ExceptionUtils.logException(logger, e)
            store.dispatch(showMxoError(e))
        } catch (t: Throwable) {
            logger.error(t)
            store.dispatch(showMxoError(MxoException(t)))
        }
    }

    /**
     * This coroutine will collect updates from the [store]. It will filter out
     * any states that don't involve the capture attribute configuration.
     * When a capture attribute is found, the attribute will be passed to view.
     *
     * @param scope This coroutine scope is required to launch a coroutine that
     * listens to a shared flow.
     */
    private fun launchCaptureAttributeFetch(scope: CoroutineScope) = scope.launch {
        try {
            store
                .sharedFlow.filterNotNull()
                .captureAttributeConfiguration()
                .distinctUntilChanged()
                .collect(CaptureConfigHandler())
        } catch (t: Throwable) {
            logger.error(t)

            // Cancelling this collector surfaces here as a throwable whose message is "job was
            // cancelled". Lowercasing with Locale.ROOT keeps that match the same on every device
            // locale. Only other failures show a dialog: an MxoException's own dialog, or the
            // fetch system code for anything else.
            if (t.message?.toLowerCase(Locale.ROOT) != "job was cancelled") {
                (t as? MxoException)?.let {
                    store.dispatch(showMxoError(it))
                } ?: store.dispatch(
                    showSystemCodeError(
                        ErrorCode.ERROR_FETCHING_CAPTURE_ATTRIBUTE
                    )
                )
            }
        }
    }

    /**
     * An inner class so emit can reach the presenter's view.
     */
    private inner class CaptureConfigHandler : FlowCollector<CaptureAttributeConfiguration> {
        override suspend fun emit(value: CaptureAttributeConfiguration) {
            emitCaptureConfiguration(value)
        }
    }

    /**
     * Pass on the capture attribute configuration to the view.
     */
    private suspend fun emitCaptureConfiguration(config: CaptureAttributeConfiguration) {
        // A detached view has a null reference, so the value is dropped.
        view?.showCaptureConfiguration(config)
    }

    /**
     * This coroutine will collect updates from the [store] and enables or disables the
     * capture menu item whenever the capture enabled state changes.
     *
     * @param scope This coroutine scope is required to launch a coroutine that
     * listens to a shared flow.
     */
    private fun launchCaptureAttributeObserver(scope: CoroutineScope) = scope.launch {
        try {
            store
                .sharedFlow.filterNotNull()
                .changeDetector()
                .distinctUntilChanged()
                .collect(CaptureConfigUpdateHandler())
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            logger.error(t)
            (t as? MxoException)?.let {
                store.dispatch(showMxoError(it))
            } ?: store.dispatch(showMxoError(MxoException(t)))
        }
    }

    private inner class CaptureConfigUpdateHandler : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            updateMenuStateUI(value)
        }
    }

    private fun updateMenuStateUI(value: Boolean) {
        // registerCaptureAction sets a single-item list, so the first item is the capture item.
        // With no items, for example after reset, the update is skipped.
        val item = itemsSelector(store.state).firstOrNull() ?: return
        // copy keeps the item's label and upsert action and changes only the enabled flag.
        store.dispatch(MenuStateAction.UpdateItem(item.copy(enabled = value)))
    }

    /**
     * Launch a coroutine that listens for changes to the customer attribute and passes
     * each new customer attribute to the view.
     *
     * @param scope This coroutine scope is required to launch a coroutine that
     * listens to a shared flow.
     */
    private fun launchCaptureDetailObserver(scope: CoroutineScope) = scope.launch {
        try {
            store
                .sharedFlow.filterNotNull()
                .pointAttributeDetail()
                .distinctUntilChanged()
                .collect(PointAttributeHandler())
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            logger.error(t)

            (t as? MxoException)?.let {
                store.dispatch(showMxoError(it))
            } ?: store.dispatch(showMxoError(MxoException(t)))
        }
    }

    private inner class PointAttributeHandler : FlowCollector<ElveLor> {
        override suspend fun emit(value: ElveLor) {
            view?.showElveLor(value)
        }
    }

    /**
     * This can be called to initiate upserting the capture attribute.
     */
    private fun launchUpsertCaptureAttribute(scope: CoroutineScope) = scope.launch {
        try {
            // A missing configuration is raised as an MxoException with the upsert code, so the
            // first catch shows its dialog.
            val capConfig = captureAttributeSelector(store.state)
                ?: throw MxoException(
                    NullPointerException("Capture Attribute Configuration"),
                    ErrorCode.ERROR_UPSERTING_CAPTURE_ATTRIBUTE
                )

            // first() throws NoSuchElementException on an empty flow. That lands in the generic
            // catch and shows the upsert system code.
            val attrResult = (store.dispatch(
                CaptureAttributeUpsert.upsertAction(
                    capConfig,
                    pointAttributeSelector(store.state)
                )
            ) as Flow<Pair<CaptureAttributeConfiguration, ElveLor>>).first()

            store.dispatch(
                CaptureAttributeUpsertActions.upsertAction(
                    attrResult.first,
                    attrResult.second
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: MxoException) {
            ExceptionUtils.logException(logger, e)
            // If this dispatch returns null, the upsert system-code dialog is dispatched as well.
            store.dispatch(showMxoError(e)) ?: store.dispatch(
                showSystemCodeError(
                    ErrorCode.ERROR_UPSERTING_CAPTURE_ATTRIBUTE
                )
            )
        } catch (t: Throwable) {
            logger.error(t)
            store.dispatch(
                showSystemCodeError(
                    ErrorCode.ERROR_UPSERTING_CAPTURE_ATTRIBUTE
                )
            )
        }
    }

    /**
     * Registers the capture menu item. If it is chosen, the capture attribute will be upserted.
     */
    private fun registerCaptureAction() {
        // Piggyback on the menu state to handle detecting whether the mode should be enabled.
        try {
            store.dispatch(
                MenuStateAction.SetItems(
                    listOf(
                        MenuItem(
                            StringIds.SnapChat,
                            captureEnabledSelector(store.state),
                            { launchUpsertCaptureAttribute(scope) }
                        )
                    )
                )
            )
        } catch (ct: Throwable) {
            logger.error(ErrorCode.ERROR_CAPTURE_CONFIGURATION, ct)
            (ct as? MxoException)?.let {
                store.dispatch(showMxoError(it))
            } ?: store.dispatch(
                showSystemCodeError(ErrorCode.ERROR_CAPTURE_CONFIGURATION)
            )
        }
    }
}

/**
 * Maps each store state to its capture configuration and skips states where the selector returns
 * null.
 */
private class CaptureConfigFlow(private val delegate: Flow<MapState>) :
    Flow<CaptureAttributeConfiguration> {
    override suspend fun collect(collector: FlowCollector<CaptureAttributeConfiguration>) {
        delegate.collect(CaptureConfigFlowCollector(collector))
    }
}

private class CaptureConfigFlowCollector(private val delegate: FlowCollector<CaptureAttributeConfiguration>) :
    FlowCollector<MapState> {
    override suspend fun emit(value: MapState) {
        captureAttributeSelector(value)?.let { delegate.emit(it) }
    }
}

private class EnabledStateFlow(private val delegate: Flow<MapState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        delegate.collect(EnabledStateFlowCollector(collector))
    }
}

private class EnabledStateFlowCollector(private val delegate: FlowCollector<Boolean>) :
    FlowCollector<MapState> {

    /**
     * Emits a value for every state without filtering, so callers need distinctUntilChanged to see
     * only changes.
     */
    override suspend fun emit(value: MapState) {
        delegate.emit(captureEnabledSelector(value))
    }
}

private class ElveLorFlow(private val delegate: Flow<MapState>) :
    Flow<ElveLor> {
    override suspend fun collect(collector: FlowCollector<ElveLor>) {
        delegate.collect(ElveLorFlowCollector(collector))
    }
}

private class ElveLorFlowCollector(private val delegate: FlowCollector<ElveLor>) :
    FlowCollector<MapState> {
    override suspend fun emit(value: MapState) {
        // States without a point attribute are skipped, so collectors never receive null.
        pointAttributeSelector(value)?.let { delegate.emit(it) }
    }
}

/**
 * This listens to the shared flow and filters out Capture Attribute Configuration changes.
 */
private fun Flow<MapState>.captureAttributeConfiguration(): Flow<CaptureAttributeConfiguration> {
    return CaptureConfigFlow(this)
}

/**
 * This listens to the shared flow and filters out customer Attribute Changes.
 */
private fun Flow<MapState>.pointAttributeDetail(): Flow<ElveLor> {
    return ElveLorFlow(this)
}

/**
 * This listens to the shared flow, and is used to determine when to enable and disable the menu
 * item option for capturing.
 */
private fun Flow<MapState>.changeDetector(): Flow<Boolean> = EnabledStateFlow(this)
