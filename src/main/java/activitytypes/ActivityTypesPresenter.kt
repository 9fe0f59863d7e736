/*
 * Runs an activity type picker screen by reading and writing a shared store, keeping no state of
 * its own. Attaching the view installs one submit menu item and loads the type list once. It then
 * subscribes to store state through three adapters. Each adapter maps every state to one value,
 * drops repeats and pushes the result to the view or the menu. Search, select and submit become
 * store dispatches, and failures are logged and turned into error dialog actions.
 */
package activitytypes

import com.zalbetia.mxo.R
import app.activitytype.model.ActivityType
import app.attributes.ElveLorAction
import app.convert.MxoException as AppException
import app.convert.ExceptionUtils
import app.convert.TokenValue
import dispatchers.CoroutineDispatchers
import app.errors.ErrorType
import app.logging3.Logger2
import app.menu.MenuItem as MenuItem2
import app.message2.AppErrorDialogs
import app.message2.showSystemCodeError
import presentation.BasePresenter
import presentation.BaseView
import designtime.createActivitySelectionFactory
import designtime.ActivityTypeListAction
import designtime.createEffects
import designtime.filteredActivityTypes
import designtime.selectedActivityType
import designtime.selectedTypeHasId
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import menu.MenuAction as MenuStateAction
import menu.state.itemsSelector
import store.EmptyStore
import store.MapState

class ActivityTypesPresenter(private val store: EmptyStore, logger: Logger2, coroutineDispatchers: CoroutineDispatchers) : BasePresenter<BaseView>(coroutineDispatchers, logger), ActivityTypeListPresenter {

    /**
     * The cast to ActivityTypeListView throws ClassCastException for any other BaseView, before
     * any store dispatch happens.
     */
    override fun attach(view: BaseView) { onViewAttached(view as ActivityTypeListView) }

    /**
     * Base detach runs first, then the store slices are cleared and the menu is emptied. After
     * that, forwardEnabledState finds no item to update until refreshSubmitAction adds one again.
     */
    override fun detach() {
        super.detach()
        store.dispatch(ElveLorAction.ClearAll)
        store.dispatch(MenuStateAction.SetItems(emptyList()))
    }

    /**
     * The submit item is dispatched before the coroutine is launched, so it is already in the menu
     * when EnabledStateCollector looks for the first item. The three loaders run as children of
     * one launched coroutine, so cancelling the presenter's scope stops all of them.
     */
    fun onViewAttached(theView: ActivityTypeListView) {
        super.attach(theView)
        try {
            refreshSubmitAction()
            scope.launch {
                loadActivityTypes(this)
                observeEnabledState(this)
                observeSelectedActivityType(this)
            }
        }

        catch (ex: Exception) {
            logger.error(ex)
            // An AppException is shown as it is, and if that dispatch returns null it is wrapped
            // in a new AppException and shown again. Any other exception is wrapped once.
            if (ex is AppException) {
                val result = store.dispatch(AppErrorDialogs.showAppError(ex))
                if (result == null) store.dispatch(AppErrorDialogs.showAppError(AppException(ex)))
            }
            else store.dispatch(AppErrorDialogs.showAppError(AppException(ex)))
        }
    }

    /**
     * The list is read once from whatever the createEffects dispatch returns. A result that is not
     * a Flow casts to null and becomes an empty list. first() takes only the first emission and
     * throws if the flow completes empty, which lands in the Throwable branch below.
     */
    private fun loadActivityTypes(scope: CoroutineScope) = scope.launch {
        try {
            val loadedActivityTypes = store.dispatch(createEffects()) as? Flow<List<ActivityType>>
            store.dispatch(ActivityTypeListAction.UpdateActivityTypes(loadedActivityTypes?.first() ?: listOf()))
        }

        catch (appException: AppException) {
            ExceptionUtils.logException(logger, appException)
            store.dispatch(AppErrorDialogs.showAppError(appException))
        }

        catch (throwable: Throwable) {
            // Cancellation is rethrown so the coroutine ends as cancelled instead of showing an
            // error dialog.
            if (throwable is CancellationException) throw throwable
            logger.error(throwable)
            val errorDialog = showSystemCodeError(ErrorType.ERROR_RETRIEVING_ACTIVITY_TYPES)
            store.dispatch(errorDialog)
        }
    }.invokeOnCompletion {
        // Start observing the list once the initial load has finished
        observeActivityTypes(scope)
    }

    /**
     * Collects the store's shared state for as long as the scope lives. Because of
     * distinctUntilChanged, the view gets a list only when the filtered list differs from the last
     * one. For example, typing in search redraws the list only if the new filter changes the
     * result.
     */
    private fun observeActivityTypes(scope: CoroutineScope) = scope.launch {
        try { ActivityTypesFlow(store.sharedFlow).distinctUntilChanged().collect(ActivityTypesCollector()) }
        catch (ex: Exception) {
            logger.error(ex)
            // Cancellation ends the collector after logging; both the type check and the
            // class-name check return before any dialog is dispatched.
            if (ex is CancellationException) return@launch
            if (ex.javaClass.simpleName == "CancellationException") return@launch
            // If the dispatch of the AppException dialog returns null, a system code error for
            // retrieving activity types is shown instead.
            if (ex is AppException) {
                val result = store.dispatch(AppErrorDialogs.showAppError(ex))
                if (result == null) store.dispatch(showSystemCodeError(ErrorType.ERROR_RETRIEVING_ACTIVITY_TYPES))
            }
            else store.dispatch(showSystemCodeError(ErrorType.ERROR_RETRIEVING_ACTIVITY_TYPES))
        }
    }

    /**
     * Forwards the selected type to the view each time it changes; SelectedTypeCollector decides
     * what happens with null.
     */
    private fun observeSelectedActivityType(scope: CoroutineScope) = scope.launch {
        try { SelectedTypeFlow(store.sharedFlow).distinctUntilChanged().collect(SelectedTypeCollector()) }
        catch (ex: Exception) {
            logger.error(ex)
            if (ex is CancellationException) return@launch
            if (ex.javaClass.simpleName == "CancellationException") return@launch
            if (ex is AppException) {
                val result = store.dispatch(AppErrorDialogs.showAppError(ex))
                if (result == null) store.dispatch(showSystemCodeError(ErrorType.ERROR_RETRIEVING_ACTIVITY_TYPES))
            }
            else store.dispatch(showSystemCodeError(ErrorType.ERROR_RETRIEVING_ACTIVITY_TYPES))
        }
    }

    /**
     * Keeps the submit item's enabled flag in step with whether the selected type has an id.
     * Unlike the other two observers, non-cancellation failures here fall back to a wrapped
     * AppException dialog rather than a system code error.
     */
    private fun observeEnabledState(scope: CoroutineScope) = scope.launch {
        try { EnabledStateFlow(store.sharedFlow).distinctUntilChanged().collect(EnabledStateCollector()) }
        catch (ex: Exception) {
            logger.error(ex)
            if (ex is CancellationException) return@launch
            if (ex is AppException) {
                val result = store.dispatch(AppErrorDialogs.showAppError(ex))
                if (result == null) store.dispatch(AppErrorDialogs.showAppError(AppException(ex)))
            }
            else store.dispatch(AppErrorDialogs.showAppError(AppException(ex)))
        }
    }

    /**
     * Replaces the whole menu with one submit item. Its enabled flag is read from the current
     * state, and its click runs submitSelectedActivityType. Failures are only logged, with no
     * dialog.
     */
    private fun refreshSubmitAction() {
        try {
            store.dispatch(MenuStateAction.SetItems(listOf(MenuItem2(R.string.mxo_submit, selectedTypeHasId(store.state), {
                submitSelectedActivityType()
            }))))
        }
        catch (ex: Exception) { logger.error(ex) }
    }

    override fun searchActivityTypes(text: String?) {
        try {
            // Null and empty text both dispatch a null filter. Any other text, e.g. "ab", is
            // wrapped as TokenValue("ab"), and whitespace-only text such as " " is kept as a
            // filter.
            val filterText = if (text.isNullOrEmpty()) null else text
            store.dispatch(ActivityTypeListAction.UpdateFilterByName(filterText?.let(::TokenValue)))
        } catch (ex: Exception) {
            logger.error(ex)
            if (ex is AppException) {
                val result = store.dispatch(AppErrorDialogs.showAppError(ex))
                if (result == null) store.dispatch(showSystemCodeError(ErrorType.ERROR_SEARCHING_ACTIVITY_TYPE))
            }
            else store.dispatch(showSystemCodeError(ErrorType.ERROR_SEARCHING_ACTIVITY_TYPE))
        }
    }

    override fun selectActivityType(activityType: ActivityType?) {
        // A null activityType is dispatched as it is.
        try { store.dispatch(ActivityTypeListAction.UpdateSelectedActivityType(activityType)) }
        catch (ex: Exception) {
            logger.error(ex)
            if (ex is AppException) {
                val result = store.dispatch(AppErrorDialogs.showAppError(ex))
                if (result == null) store.dispatch(showSystemCodeError(ErrorType.ERROR_SELECTING_ACTIVITY_TYPE))
            }
            else store.dispatch(showSystemCodeError(ErrorType.ERROR_SELECTING_ACTIVITY_TYPE))
        }
    }

    /**
     * Only rebuilds the submit menu item; the type list and the selection reach the view through
     * the store observers.
     */
    override fun refresh() { refreshSubmitAction() }

    private fun submitSelectedActivityType() {
        try {
            val selectedActivityType = selectedActivityType(store.state)
            // With no selection, the !! throws NullPointerException, which the catch below turns
            // into the submit error dialog.
            val selectAction = createActivitySelectionFactory(selectedActivityType!!)
            store.dispatch(selectAction)
        }
        catch (ex: Exception) {
            logger.error(ex)
            if (ex is AppException) {
                val result = store.dispatch(AppErrorDialogs.showAppError(ex))
                if (result == null) store.dispatch(showSystemCodeError(ErrorType.ERROR_SUBMITTING_ACTIVITY_TYPE))
            }
            else store.dispatch(showSystemCodeError(ErrorType.ERROR_SUBMITTING_ACTIVITY_TYPE))
        }
    }

    /**
     * Adapts a collector of lists into a collector of raw store states. Each emitted state must be
     * a MapState; otherwise the cast throws ClassCastException, which ends collection in the catch
     * of observeActivityTypes.
     */
    private class ActivityTypesMapper(private val collector: FlowCollector<List<ActivityType>>) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) = collector.emit(filteredActivityTypes(value as MapState))
    }

    /**
     * Each collect subscribes anew to the shared flow, and collecting a SharedFlow never completes
     * on its own, so collection lasts until cancellation or an error.
     */
    private class ActivityTypesFlow(private val source: SharedFlow<Any?>) : Flow<List<ActivityType>> {
        override suspend fun collect(collector: FlowCollector<List<ActivityType>>) { source.collect(ActivityTypesMapper(collector)) }
    }

    /**
     * Inner class so it can reach the presenter's view. When the view is null, emit does nothing.
     */
    private inner class ActivityTypesCollector : FlowCollector<List<ActivityType>> {
        override suspend fun emit(value: List<ActivityType>) { forwardActivityTypes(value) }
        private fun forwardActivityTypes(activityTypes: List<ActivityType>) {
            (view as ActivityTypeListView?)?.showActivityTypes(activityTypes)
        }
    }

    /**
     * Same adapter shape as ActivityTypesMapper, but it maps each state to its selected type,
     * which may be null.
     */
    private class SelectedTypeMapper(private val collector: FlowCollector<ActivityType?>) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) = collector.emit(selectedActivityType(value as MapState))
    }

    private class SelectedTypeFlow(private val source: SharedFlow<Any?>) : Flow<ActivityType?> {
        override suspend fun collect(collector: FlowCollector<ActivityType?>) { source.collect(SelectedTypeMapper(collector)) }
    }

    private inner class SelectedTypeCollector : FlowCollector<ActivityType?> {
        override suspend fun emit(value: ActivityType?) { forwardSelectedType(value) }
        private fun forwardSelectedType(activityType: ActivityType?) {
            // Null selections are skipped, so the view gets no call when the selection is cleared.
            if (activityType != null) {
                (view as ActivityTypeListView?)?.onActivityTypeSelected(activityType)
            }
        }
    }

    /**
     * Maps each state to whether its selected type has an id, the same test refreshSubmitAction
     * uses for the first enabled flag.
     */
    private class EnabledStateMapper(private val collector: FlowCollector<Boolean>) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) = collector.emit(selectedTypeHasId(value as MapState))
    }

    private class EnabledStateFlow(private val source: SharedFlow<Any?>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) { source.collect(EnabledStateMapper(collector)) }
    }

    private inner class EnabledStateCollector : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) { forwardEnabledState(value) }
        private fun forwardEnabledState(enabled: Boolean) {
            // Only the first menu item is updated, which is the submit item that
            // refreshSubmitAction installs. copy keeps its label and click action and changes only
            // enabled, and nothing is dispatched when the menu is empty.
            val menuItem = itemsSelector(store.state).firstOrNull()
            if (menuItem != null) {
                store.dispatch(MenuStateAction.UpdateItem(menuItem.copy(enabled = enabled)))
            }
        }
    }
}
