/*
 * Presents a capture-activity editor whose data is held in a shared store. Every edit, fetch, save
 * and error becomes a store.dispatch call, and the view is updated only from values read back from
 * store.state or store.sharedFlow. bindView registers one save menu item, loads the draft
 * configuration once, and starts watchers that push each distinct selected value to the view or to
 * the menu. onViewStarted re-registers the menu item and runs three one-off lookups that refresh
 * the stored activity type, ElveLor and proposition. After each lookup it starts the matching
 * state watcher only when the job held in stateWatchersJob is not active.
 */
package capture.presenter

import app.activitytype.model.ActivityType
import app.activityupdate.ActivityUpdateCommands
import app.capture.attribute.createFetchEffect
import app.capture2.CaptureActivityCommand
import app.capture2.fetchEffect
import app.capture2.CaptureActivityFetchAction
import app.capture2.CaptureActivityStates
import app.capture2.CaptureActivitySyncAction
import app.capture2.CaptureActivityUpsertAction
import app.convert.ExceptionUtils
import app.convert.MxoException
import app.convert.TokenValue
import captureactivity.CaptureActivityConfigurationPresenter as ActivityConfigurationHolder
import app.customer.ElveLor
import dispatchers.CoroutineDispatchers
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCapture.ERROR_ACTIVITY_CONFIGURATION
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCapture.ERROR_CAPTURE_CONFIGURATION
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCapture.ERROR_UPSERTING_CAPTURE_ACTIVITY
import app.ids.StringIds
import app.logging3.Logger2
import app.menu.MenuItem as MenuItem2
import app.message2.showMxoError
import app.message2.showSystemCodeError
import presentation.BasePresenter
import presentation.BaseView
import app.propositions2.PropositionsFetcherFactory
import app.tracking.CaptureActivityConfiguration
import datasource.Identifier
import designtime.createEffects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import menu.MenuAction as MenuStateAction
import menu.state.itemsSelector
import propositions2.Proposition
import store.EmptyStore
import java.util.concurrent.CancellationException

/**
 * The store must answer each dispatched effect with a Flow. Any other result makes the casts below
 * throw, and the enclosing catch block turns that into a logged and shown error.
 */
class CapturePresenter(
    private val store: EmptyStore,
    coroutineDispatchers: CoroutineDispatchers,
    logger: Logger2
) : BasePresenter<BaseView>(coroutineDispatchers, logger), ActivityConfigurationHolder {

    /**
     * Parent of the watchers launched by bindView. It stays active while any child still runs, and
     * onViewStarted reads isActive to avoid a second watcher of the same state. It is null until
     * bindView first runs.
     */
    private var stateWatchersJob: Job? = null

    /**
     * Loads the draft's configuration once. The draft id is read from the current state and the
     * fetch effect's first emission is taken. That configuration is stored as both the edited and
     * the original activity, then shown. Its proposition, ElveLor and activity type are each
     * dispatched through their own update command when their id is non-null. A null draft id, or
     * an empty or null first emission, leaves state and view unchanged.
     */
    private fun watchActivityConfig(coroutineScope: CoroutineScope) = coroutineScope.launch {
        try {
            CaptureActivityStates.draftSelector(store.state)
                ?.let { id ->
                    (store.dispatch(fetchEffect(id)) as Flow<CaptureActivityConfiguration?>)
                        .firstOrNull()
                }
                ?.let { configuration ->
                    store.dispatch(CaptureActivityCommand.UpdateCaptureActivity(configuration))
                    store.dispatch(CaptureActivityCommand.SetOriginalCaptureActivity(configuration))
                    (view as CaptureView?)?.showActivity(configuration)
                    if (configuration.proposition?.id != null) {
                        store.dispatch(
                            CaptureActivityCommand.UpdateCaptureActivityProposition(
                                configuration.proposition ?: Proposition()
                            )
                        )
                    }
                    if (configuration.elveLor?.id != null) {
                        store.dispatch(
                            CaptureActivityCommand.UpdateCaptureActivityElveLor(
                                configuration.elveLor ?: ElveLor()
                            )
                        )
                    }
                    if (configuration.activityType?.id != null) {
                        store.dispatch(
                            CaptureActivityCommand.UpdateCaptureActivityActivityType(
                                configuration.activityType ?: ActivityType()
                            )
                        )
                    }
                }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine ends quietly when its scope is cancelled.
            // Otherwise the Throwable branch below would catch it and report it as an error.
            throw e
        } catch (e: MxoException) {
            ExceptionUtils.logException(logger, e)
            store.dispatch(showMxoError(e))
        } catch (e: Throwable) {
            // Store errors arrive as MxoException and are shown as they are. Any other failure is
            // logged and wrapped in MxoException so that showMxoError can take it.
            logger.error(e)
            store.dispatch(showMxoError(MxoException(e)))
        }
    }

    /**
     * One-off lookup: ids that are null or equal to ElveLor.DEFAULT_ID are not fetched.
     * The full list is fetched and the entry with the same id replaces the stored activity type.
     * If nothing matches, the state is unchanged.
     */
    private fun watchActivityTypes(coroutineScope: CoroutineScope) = coroutineScope.launch {
        try {
            CaptureActivityStates.validTargetSelector(store.state)
                ?.let { activityType: ActivityType ->
                    if (activityType.id != ElveLor.DEFAULT_ID) {
                        // Only the first emitted list is searched. An empty flow or a missing id
                        // gives null and ends the lookup without any change.
                        activityType.id?.let { id ->
                            (store.dispatch(createEffects()) as Flow<List<ActivityType>>)
                                .firstOrNull()
                                ?.find { it.id == id }
                                ?.let { match: ActivityType ->
                                    store.dispatch(
                                        CaptureActivityCommand.UpdateCaptureActivityActivityType(match)
                                    )
                                }
                        }
                    }
                }
        } catch (e: CancellationException) {
            throw e
        } catch (e: MxoException) {
            ExceptionUtils.logException(logger, e)
            store.dispatch(showMxoError(e))
        } catch (e: Throwable) {
            logger.error(e)
            store.dispatch(showMxoError(MxoException(e)))
        }
    }

    /**
     * Refreshes the stored ElveLor by fetching it by id. A null id or ElveLor.DEFAULT_ID skips the
     * fetch, and a null or missing first emission leaves the state as it is. Unlike the
     * activity-type and proposition lookups, this fetches one entry rather than a list to search.
     */
    private fun watchCustomerAttributes(coroutineScope: CoroutineScope) = coroutineScope.launch {
        try {
            CaptureActivityStates.targetIdSelector(store.state)
                ?.let { targetIdProvider: ElveLor ->
                    if (targetIdProvider.id != ElveLor.DEFAULT_ID) {
                        targetIdProvider.id?.let { id ->
                            (store.dispatch(createFetchEffect(id)) as Flow<ElveLor?>)
                                .firstOrNull()
                                ?.let { match ->
                                    store.dispatch(
                                        CaptureActivityCommand.UpdateCaptureActivityElveLor(match)
                                    )
                                }
                        }
                    }
                }
        } catch (e: CancellationException) {
            throw e
        } catch (e: MxoException) {
            ExceptionUtils.logException(logger, e)
            store.dispatch(showMxoError(e))
        } catch (e: Throwable) {
            logger.error(e)
            store.dispatch(showMxoError(MxoException(e)))
        }
    }

    /**
     * Refreshes the stored proposition. The whole proposition tree is fetched once and searched
     * breadth-first for the page's id, so a match nested under other propositions is still found.
     * A null id or ElveLor.DEFAULT_ID skips the fetch, and no match leaves the state unchanged.
     */
    private fun watchPropositions(coroutineScope: CoroutineScope) = coroutineScope.launch {
        try {
            CaptureActivityStates.pageSelector(store.state)
                ?.let { propositionContentSrc ->
                    if (propositionContentSrc.id != ElveLor.DEFAULT_ID) {
                        propositionContentSrc.id?.let { id ->
                            val propositions =
                                (store.dispatch(PropositionsFetcherFactory.createFetcher()) as Flow<List<Proposition>>)
                                    .firstOrNull()
                            // A null first emission reaches the search as a null list and simply
                            // yields no match.
                            findPropositionRecursive(propositions, id)
                                ?.let { match: Proposition ->
                                    store.dispatch(
                                        CaptureActivityCommand.UpdateCaptureActivityProposition(match)
                                    )
                                }
                        }
                    }
                }
        } catch (e: CancellationException) {
            throw e
        } catch (e: MxoException) {
            ExceptionUtils.logException(logger, e)
            store.dispatch(showMxoError(e))
        } catch (e: Throwable) {
            logger.error(e)
            store.dispatch(showMxoError(MxoException(e)))
        }
    }

    // Searches the proposition tree level by level, descending into the children when no match is found.
    private fun findPropositionRecursive(list: List<Proposition>?, id: Identifier?): Proposition? {
        // A null or empty level means the tree is exhausted. A null id can never match. Both cases
        // end the search with null.
        if (list.isNullOrEmpty() || null == id) {
            return null
        }
        // The first match in list order on the current level wins, so a shallower match beats any
        // deeper one. Example: for roots [A(children B, C), D(children E)] and E's id, the first
        // call misses, the next level is [B, C, E], and E is returned by the second call.
        list.find { proposition: Proposition -> proposition.id == id }
            ?.let { return it }
        // All children of the whole level are gathered before recursing, which makes the search
        // breadth-first. When nothing matches, the number of calls is the tree's depth plus one,
        // the last call receiving an empty list.
        val nextList: MutableList<Proposition> = mutableListOf()
        list.forEach { proposition: Proposition ->
            nextList.addAll(proposition.children)
        }
        return findPropositionRecursive(nextList, id)
    }

    /**
     * Sends each distinct non-null activity from the store to the view while the collection runs.
     * Nulls are dropped before distinctUntilChanged, so an activity that goes to null and back to
     * the same value is not sent again.
     */
    private fun watchCaptureState(coroutineScope: CoroutineScope) = coroutineScope.launch {
        try {
            store.sharedFlow.mapNotNull { CaptureActivityStates.activitySelector(it) }
                .distinctUntilChanged()
                .collect { (view as CaptureView?)?.showActivity(it) }
        } catch (e: Throwable) {
            (e as? CancellationException)?.let {
                // Here cancellation is logged and ends the coroutine rather than being rethrown as
                // in the one-off lookups.
                logger.error(e)
                return@launch
            }
            logger.error(e)
            // This second check also treats as cancellation any exception whose class is simply
            // named CancellationException, or whose message reads "job was cancelled" in any
            // letter case, so neither is shown to the user.
            if (e.javaClass.simpleName == CancellationException::class.simpleName || "job was cancelled" == e.message?.lowercase()) {
                return@launch
            }
            // A non-null result from dispatching showMxoError ends the handler. A null result
            // falls through, and the generic ERROR_CAPTURE_CONFIGURATION error is dispatched as
            // well.
            if (e is MxoException) {
                e.let { mxoException ->
                    store.dispatch(showMxoError(mxoException))
                        ?.let { return@launch }
                }
            }
            store.dispatch(showSystemCodeError(ERROR_CAPTURE_CONFIGURATION))
        }
    }

    /**
     * Keeps the save item's enabled state in line with combinedState. Each distinct value is
     * copied onto the first menu item, which registerCaptureAction sets up as the only item. When
     * the menu has no items, nothing is updated.
     */
    private fun watchCaptureFlag(coroutineScope: CoroutineScope) = coroutineScope.launch {
        try {
            store.sharedFlow.map { CaptureActivityStates.combinedState(it) }
                .distinctUntilChanged()
                .collect { flag ->
                    itemsSelector(store.state).firstOrNull()?.let { menuItem ->
                        store.dispatch(
                            MenuStateAction.UpdateItem(
                                menuItem.copy(enabled = flag)
                            )
                        )
                    }
                }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logger.error(e)
            // Unlike in the view watchers, the fallback after a null showMxoError result wraps the
            // exception in MxoException rather than showing a system code.
            if (e is MxoException) {
                e.let { mxoException ->
                    store.dispatch(showMxoError(mxoException))
                        ?.let { return@launch }
                }
            }
            store.dispatch(showMxoError(MxoException(e)))
        }
    }

    /**
     * Follows the same pattern as watchCaptureState for the stored activity type, sent to
     * showActivityType. Only the simple class name is checked for cancellation, not the message.
     */
    private fun watchActivityTypeState(coroutineScope: CoroutineScope) = coroutineScope.launch {
        try {
            store.sharedFlow.mapNotNull { CaptureActivityStates.validTargetSelector(it) }
                .distinctUntilChanged()
                .collect { (view as CaptureView?)?.showActivityType(it) }
        } catch (e: Throwable) {
            (e as? CancellationException)?.let {
                logger.error(e)
                return@launch
            }
            logger.error(e)
            if (e.javaClass.simpleName == CancellationException::class.simpleName) {
                return@launch
            }
            if (e is MxoException) {
                e.let { mxoException ->
                    store.dispatch(showMxoError(mxoException))
                        ?.let { return@launch }
                }
            }
            store.dispatch(showSystemCodeError(ERROR_CAPTURE_CONFIGURATION))
        }
    }

    /**
     * Follows the same pattern as watchCaptureState for the stored ElveLor, sent to showElveLor,
     * with the class-name check only.
     */
    private fun watchCustomerState(coroutineScope: CoroutineScope) = coroutineScope.launch {
        try {
            store.sharedFlow.mapNotNull { CaptureActivityStates.targetIdSelector(it) }
                .distinctUntilChanged()
                .collect { (view as CaptureView?)?.showElveLor(it) }
        } catch (e: Throwable) {
            (e as? CancellationException)?.let {
                logger.error(e)
                return@launch
            }
            logger.error(e)
            if (e.javaClass.simpleName == CancellationException::class.simpleName) {
                return@launch
            }
            if (e is MxoException) {
                e.let { mxoException ->
                    store.dispatch(showMxoError(mxoException))
                        ?.let { return@launch }
                }
            }
            store.dispatch(showSystemCodeError(ERROR_CAPTURE_CONFIGURATION))
        }
    }

    /**
     * Follows the same pattern as watchCaptureState for the stored proposition, sent to
     * showProposition, with the class-name check only.
     */
    private fun watchPropositionState(coroutineScope: CoroutineScope) = coroutineScope.launch {
        try {
            store.sharedFlow.mapNotNull { CaptureActivityStates.pageSelector(it) }
                .distinctUntilChanged()
                .collect { (view as CaptureView?)?.showProposition(it) }
        } catch (e: Throwable) {
            (e as? CancellationException)?.let {
                logger.error(e)
                return@launch
            }
            logger.error(e)
            if (e.javaClass.simpleName == CancellationException::class.simpleName) {
                return@launch
            }
            if (e is MxoException) {
                e.let { mxoException ->
                    store.dispatch(showMxoError(mxoException))
                        ?.let { return@launch }
                }
            }
            store.dispatch(showSystemCodeError(ERROR_CAPTURE_CONFIGURATION))
        }
    }

    /**
     * Replaces the whole menu with one save item. Its enabled value is a snapshot of combinedState
     * at this moment; later changes reach it only through watchCaptureFlag. Each submit launches a
     * separate upsertCaptureActivity coroutine in the presenter's scope.
     */
    private fun registerCaptureAction() {
        try {
            store.dispatch(
                MenuStateAction.SetItems(
                    listOf(
                        MenuItem2(
                            stringRes = StringIds.saveCaptureActivity,
                            enabled = CaptureActivityStates.combinedState(store.state),
                            onSubmit = { upsertCaptureActivity(scope) }
                        )
                    )
                )
            )
        } catch (e: Throwable) {
            // This runs synchronously, so failures are logged under ERROR_CAPTURE_CONFIGURATION
            // and shown. For an MxoException whose showMxoError dispatch returns null, a wrapped
            // copy is dispatched as a second attempt.
            logger.log(ERROR_CAPTURE_CONFIGURATION, e)
            when (e) {
                is MxoException -> store.dispatch(showMxoError(e))
                    ?: store.dispatch(showMxoError(MxoException(e)))

                else -> store.dispatch(showMxoError(MxoException(e)))
            }
        }
    }

    /**
     * Saves the current activity. It sends the stored activity, proposition, activity type and
     * ElveLor in one upsert action. The first saved configuration from that action's flow is then
     * passed on, with the same proposition and activity type, through ActivityUpdateCommands. A
     * missing activity is thrown as an MxoException with ERROR_UPSERTING_CAPTURE_ACTIVITY, so it
     * takes the MxoException branch and is shown.
     */
    private fun upsertCaptureActivity(coroutineScope: CoroutineScope) = coroutineScope.launch {
        try {
            val configuration = CaptureActivityStates.activitySelector(store.state)
                ?: throw MxoException(NullPointerException("Capture Attribute Configuration"), ERROR_UPSERTING_CAPTURE_ACTIVITY)
            // Proposition, activity type and ElveLor may each be null and are passed on as they
            // are.
            val proposition = CaptureActivityStates.pageSelector(store.state)
            val activityType = CaptureActivityStates.validTargetSelector(store.state)
            val elveLor = CaptureActivityStates.targetIdSelector(store.state)

            (store.dispatch(
                CaptureActivityUpsertAction.createUpsertAction(
                    captureActivity = configuration,
                    proposition = proposition,
                    activityType = activityType,
                    elveLor = elveLor
                )
            ) as Flow<CaptureActivityConfiguration>).first().let { savedConfiguration ->
                store.dispatch(
                    ActivityUpdateCommands.create(
                        configuration = savedConfiguration,
                        proposition = proposition,
                        activityType = activityType
                    )
                )
            }
        } catch (e: MxoException) {
            ExceptionUtils.logException(logger, e)
            store.dispatch(showMxoError(e))
        } catch (e: Throwable) {
            (e as? CancellationException)?.let {
                // The MxoException branch comes first, so cancellation is handled only here. It is
                // logged and ends the coroutine without showing an error.
                logger.error(e)
                return@launch
            }
            logger.error(e)
            if (e.javaClass.simpleName == CancellationException::class.simpleName) {
                return@launch
            }
            // This branch is also reached when the upsert flow completes without emitting. In that
            // case first() throws NoSuchElementException, and the user sees
            // ERROR_UPSERTING_CAPTURE_ACTIVITY.
            store.dispatch(showSystemCodeError(ERROR_UPSERTING_CAPTURE_ACTIVITY))
        }
    }

    /**
     * Wraps the typed name in TokenValue and stores it. As in the other view callbacks below,
     * failures are only logged, not shown.
     */
    override fun onActivityChanged(name: String) {
        try {
            store.dispatch(CaptureActivityCommand.UpdateCaptureActivityName(TokenValue(name)))
        } catch (e: Throwable) {
            logger.log(ERROR_ACTIVITY_CONFIGURATION, e)
        }
    }

    /**
     * Dispatches a new fetch of the capture activity. Its result reaches the view only through the
     * store and whichever watchers are running.
     */
    override fun onCaptureReset() {
        try {
            store.dispatch(CaptureActivityFetchAction.createFetchAction())
        } catch (e: Throwable) {
            logger.log(ERROR_CAPTURE_CONFIGURATION, e)
        }

    }

    /**
     * The view is attached first because the watchers read view on every emission.
     * registerCaptureAction runs before the watchers launch so that the menu item exists when
     * watchCaptureFlag looks for it.
     */
    fun bindView(theView: CaptureView) {
        super.attachView(theView)
        try {
            registerCaptureAction()
            // Each watch call launches its own child of this job and returns at once. This try
            // therefore catches only failures in starting the watchers; errors during collection
            // are handled inside each watcher.
            stateWatchersJob = scope.launch {
                try {
                    watchActivityConfig(this)
                    watchCaptureFlag(this)
                    watchActivityTypeState(this)
                    watchPropositionState(this)
                    watchCustomerState(this)
                    watchCaptureState(this)
                } catch (e: MxoException) {
                    ExceptionUtils.logException(logger, e)
                } catch (e: Throwable) {
                    logger.log(ERROR_CAPTURE_CONFIGURATION, e)
                }
            }
        } catch (e: Throwable) {
            // Failures thrown synchronously inside this try are logged and shown under
            // ERROR_ACTIVITY_CONFIGURATION. registerCaptureAction already handles its own
            // failures.
            logger.log(ERROR_ACTIVITY_CONFIGURATION, e)
            store.dispatch(showSystemCodeError(ERROR_ACTIVITY_CONFIGURATION))
        }
    }

    /**
     * Stores the activity's enabled flag. Failures are only logged.
     */
    override fun onFlagChanged(flag: Boolean) {
        try {
            store.dispatch(CaptureActivityCommand.UpdateCaptureActivityEnabled(flag))
        } catch (e: Throwable) {
            logger.log(ERROR_ACTIVITY_CONFIGURATION, e)
        }
    }

    /**
     * Stores the activity's completion flag. Failures are only logged.
     */
    override fun onToggleChanged(flag: Boolean) {
        try {
            store.dispatch(CaptureActivityCommand.UpdateCaptureActivityCompletion(flag))
        } catch (e: Throwable) {
            logger.log(ERROR_ACTIVITY_CONFIGURATION, e)
        }
    }

    /**
     * Routes the base attach path through bindView, so registration and the watchers start however
     * the view is attached. A view that is not a CaptureView makes the cast throw
     * ClassCastException before anything is registered.
     */
    override fun attachView(view: BaseView) {
        bindView(view as CaptureView)
    }

    /**
     * After the base detach, empties the menu so the save item set by registerCaptureAction is
     * removed from the store.
     */
    override fun onDetach() {
        super.onDetach()
        store.dispatch(CaptureActivityCommand.NoOp)
        store.dispatch(MenuStateAction.SetItems(emptyList()))
    }

    /**
     * Dispatches a sync action when capture stops. Failures are only logged.
     */
    override fun onCaptureStopped() {
        try {
            store.dispatch(CaptureActivitySyncAction.createSyncAction())
        } catch (e: Throwable) {
            logger.log(ERROR_CAPTURE_CONFIGURATION, e)
        }
    }

    /**
     * Re-registering replaces the whole menu with a new save item using the current combinedState,
     * so calling this after bindView does not add a second item.
     */
    override fun onViewStarted() {
        registerCaptureAction()
        // A completion handler runs on every outcome of the lookup, including failure or
        // cancellation, so the state watcher starts even when the lookup found nothing, unless
        // bindView's watchers still run. It is launched in this outer scope, so it ends when that
        // scope does.
        scope.launch {
            // Starting each lookup only launches it, so this catch sees only failures in
            // launching. Each lookup handles its own errors, and its completion handler still runs
            // afterwards.
            try {
                // Once a one-off lookup finishes, start observing the matching state.
                watchActivityTypes(this).invokeOnCompletion { if (stateWatchersJob?.isActive != true) watchActivityTypeState(this) }
                watchPropositions(this).invokeOnCompletion { if (stateWatchersJob?.isActive != true) watchPropositionState(this) }
                watchCustomerAttributes(this).invokeOnCompletion { if (stateWatchersJob?.isActive != true) watchCustomerState(this) }
            } catch (e: MxoException) {
                ExceptionUtils.logException(logger, e)
            } catch (e: Throwable) {
                logger.log(ERROR_CAPTURE_CONFIGURATION, e)
            }
        }
    }
}
