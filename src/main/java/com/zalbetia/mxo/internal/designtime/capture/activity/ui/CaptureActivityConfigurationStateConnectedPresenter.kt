/*
 * Connects a capture activity configuration view to a flow-based store: view callbacks become
 * dispatched actions, and store state flows back to the view through selectors. On attach it
 * installs one menu item, then launches a coroutine that starts a fetch of any existing
 * configuration plus five collectors, each as its own child job. Each collector drops unchanged
 * values with distinctUntilChanged before calling the view or updating the menu. Clicking the menu
 * item launches an upsert of the current configuration and selections, and detach clears the
 * configuration and menu in the store. Failures are logged, and most are turned into error or
 * system-code actions, while cancellations are only logged.
 */
package com.zalbetia.mxo.internal.designtime.capture.activity.ui

import actions.DismissConfigurationAction
import actions.ResetStateAction
import app.tracking.CaptureActivityConfiguration as CaptureActivity
import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.designtime.capture.activity.state.CaptureActivityConfigurationAction
import com.zalbetia.mxo.internal.designtime.capture.activity.state.captureActivityConfigurationUpsert
import com.zalbetia.mxo.internal.designtime.capture.activity.state.configurationSelector
import com.zalbetia.mxo.internal.designtime.capture.activity.state.existingIdSelector
import com.zalbetia.mxo.internal.designtime.capture.activity.state.fetchExistingCaptureActivityConfiguration
import com.zalbetia.mxo.internal.designtime.capture.activity.state.isValidSelector
import com.zalbetia.mxo.internal.designtime.capture.activity.state.selectedActivityTypeSelector
import com.zalbetia.mxo.internal.designtime.capture.activity.state.selectedElveLorSelector
import com.zalbetia.mxo.internal.designtime.capture.activity.state.selectedPropositionSelector
import menu.state.itemsSelector as menuItemsSelector
import com.zalbetia.mxo.internal.designtime.ui.message.showErrorAction
import com.zalbetia.mxo.internal.designtime.ui.message.showSystemCodeAction
import store.EmptyStore as FlowStore
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCapture
import app.menu.MenuItem
import configuration.CaptureActivityConfigurationPresenter
import configuration.CaptureActivityConfigurationView
import dispatchers.CoroutineDispatchers
import errors.logMXOException
import icons.MenuIcons
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import app.logging3.Logger2
import menu.MenuAction
import presentation.BasePresenter
import upsert.CaptureActivityUpsertResult
import java.util.Locale
import java.util.concurrent.CancellationException

/**
 * The logger constructor parameter only goes to BasePresenter, so the logger, scope and view used
 * in the methods below are the inherited ones.
 */
internal class CaptureActivityConfigurationStateConnectedPresenter(
    private val store: FlowStore,
    coroutineDispatchers: CoroutineDispatchers,
    logger: Logger2,
) : BasePresenter<CaptureActivityConfigurationView>(coroutineDispatchers, logger),
    CaptureActivityConfigurationPresenter {
    /**
     * The outer runCatching covers setupMenu and the launch call itself, and only that path
     * dispatches the system code to the user.
     */
    override fun attach(theView: CaptureActivityConfigurationView) {
        super.attach(theView)
        runCatching {
            setupMenu()
            // Each launch returns at once, so the collectors start without waiting for the fetch
            // to finish, and all six jobs run concurrently as children of this coroutine.
            scope.launch {
                runCatching {
                    fetchConfiguration()
                    observeMenuEnabled()
                    observeSelectedActivityType()
                    observeSelectedProposition()
                    observeSelectedElveLor()
                    observeConfiguration()
                }.onFailure {
                    if (it is MXOException) {
                        logMXOException(logger, it)
                    } else {
                        logger.error(SystemCodeCapture.ERROR_CAPTURE_CONFIGURATION, it)
                    }
                }
            }
        }.onFailure {
            logger.error(SystemCodeCapture.ERROR_ACTIVITY_CONFIGURATION, it)
            store.dispatch(showSystemCodeAction(SystemCodeCapture.ERROR_ACTIVITY_CONFIGURATION))
        }
    }

    /**
     * Emptying the menu removes the item whose click would launch an upsert in this presenter's
     * scope.
     */
    override fun detach() {
        super.detach()
        store.dispatch(CaptureActivityConfigurationAction.ClearConfiguration)
        store.dispatch(MenuAction.SetItems(listOf()))
    }

    /**
     * The name goes to the store unchanged, null included; a failed dispatch is only logged, and
     * the view gets no message.
     */
    override fun setActivityName(name: String?) {
        runCatching {
            store.dispatch(CaptureActivityConfigurationAction.SetActivityName(name))
        }.onFailure { logger.error(SystemCodeCapture.ERROR_ACTIVITY_CONFIGURATION, it) }
    }

    override fun setActivityEnabled(enabled: Boolean) {
        runCatching {
            store.dispatch(CaptureActivityConfigurationAction.SetActivityEnabled(enabled))
        }.onFailure { logger.error(SystemCodeCapture.ERROR_ACTIVITY_CONFIGURATION, it) }
    }

    override fun setCaptureEnabled(enabled: Boolean) {
        runCatching {
            store.dispatch(CaptureActivityConfigurationAction.SetCaptureEnabled(enabled))
        }.onFailure { logger.error(SystemCodeCapture.ERROR_ACTIVITY_CONFIGURATION, it) }
    }

    /**
     * Dismiss and reset dispatch factory-built actions, and their failures are only logged.
     */
    override fun dismissConfiguration() {
        runCatching {
            store.dispatch(DismissConfigurationAction.create())
        }.onFailure { logger.error(SystemCodeCapture.ERROR_CAPTURE_CONFIGURATION, it) }
    }

    override fun resetState() {
        runCatching {
            store.dispatch(ResetStateAction.create())
        }.onFailure { logger.error(SystemCodeCapture.ERROR_CAPTURE_CONFIGURATION, it) }
    }

    /**
     * Rebuilds the item list, so the enabled flag is recomputed from the current state.
     */
    override fun refreshMenu() = setupMenu()

    /**
     * Replaces the whole menu with one item whose enabled flag is a snapshot of isValidSelector;
     * observeMenuEnabled keeps it current afterwards.
     */
    private fun setupMenu() {
        runCatching {
            store.dispatch(
                MenuAction.SetItems(
                    listOf(
                        MenuItem(
                            icon = MenuIcons.CONFIGURATION,
                            enabled = isValidSelector(store.state),
                            onClick = { scope.upsert() },
                        ),
                    ),
                ),
            )
        }.onFailure {
            // An MXOException is shown as it is, and any other throwable is first wrapped in an
            // MXOException.
            logger.error(SystemCodeCapture.ERROR_CAPTURE_CONFIGURATION, it)
            (it as? MXOException)?.let { exception -> store.dispatch(showErrorAction(exception)) }
                ?: store.dispatch(showErrorAction(MXOException(it)))
        }
    }

    /**
     * Runs only when the state holds an existing id; the dispatched fetch is treated as a flow,
     * and only its first emission is used, so an empty flow or a null emission leaves the state
     * untouched.
     */
    private fun CoroutineScope.fetchConfiguration() = launch {
        runCatching {
            existingIdSelector(store.state)?.let {
                store.dispatch(fetchExistingCaptureActivityConfiguration(it)) as Flow<CaptureActivity?>
            }?.firstOrNull()?.let { existingConfig ->
                store.dispatch(CaptureActivityConfigurationAction.SetExistingCaptureActivity(existingConfig))
                // The same fetched object is stored both as the existing and the original capture
                // activity, then pushed to the view directly rather than waiting for
                // observeConfiguration.
                store.dispatch(CaptureActivityConfigurationAction.SetOriginalCaptureActivity(existingConfig))
                view?.setConfiguration(existingConfig)

                // A nested proposition, elveLor or activity type is selected only when its id is
                // non-null; otherwise the selection already in the store stays.
                existingConfig.proposition?.let { proposition ->
                    proposition.id?.let {
                        store.dispatch(CaptureActivityConfigurationAction.SetSelectedProposition(proposition))
                    }
                }

                existingConfig.elveLor?.let { elveLor ->
                    elveLor.id?.let {
                        store.dispatch(CaptureActivityConfigurationAction.SetSelectedElveLor(elveLor))
                    }
                }

                existingConfig.activityType?.let { activityType ->
                    activityType.id?.let {
                        store.dispatch(CaptureActivityConfigurationAction.SetSelectedActivityType(activityType))
                    }
                }
            }
        }.onFailure {
            // MXOException failures are logged and shown; other failures are logged and wrapped,
            // except cancellations.
            if (it is MXOException) {
                logMXOException(logger, it)
                store.dispatch(showErrorAction(it))
            } else {
                logger.log(it)
                // The name check also matches a class called CancellationException from another
                // package.
                if (it !is CancellationException && it.javaClass.simpleName != "CancellationException") {
                    store.dispatch(showErrorAction(MXOException(it)))
                }
            }
        }
    }

    /**
     * The configuration is required, but proposition, activity type and elveLor may each be null
     * and are passed to the upsert as they are.
     */
    private fun CoroutineScope.upsert() = launch {
        runCatching {
            // A missing configuration throws, so the failure branch below shows it with the upsert
            // error code.
            val captureActivity = configurationSelector(store.state)
                ?: throw MXOException(
                    NullPointerException("Capture Attribute Configuration"),
                    SystemCodeCapture.ERROR_UPSERTING_CAPTURE_ACTIVITY,
                )
            val proposition = selectedPropositionSelector(store.state)
            val activityType = selectedActivityTypeSelector(store.state)
            val elveLor = selectedElveLorSelector(store.state)
            (
                store.dispatch(
                    captureActivityConfigurationUpsert(
                        captureActivity,
                        proposition,
                        activityType,
                        elveLor
                    ),
                ) as Flow<CaptureActivity>
            ).first().let {
                // The result action is built from the object the upsert emitted, not the one sent.
                // elveLor is sent to the upsert but not included here.
                store.dispatch(
                    CaptureActivityUpsertResult.create(
                        captureActivity = it,
                        proposition = proposition,
                        activityType = activityType,
                    ),
                )
            }
        }.onFailure {
            // A non-MXO failure, such as first() throwing NoSuchElementException on an empty
            // upsert flow, is shown only as the upsert system code.
            if (it is MXOException) {
                logMXOException(logger, it)
                store.dispatch(showErrorAction(it))
            } else {
                logger.log(it)
                if (it !is CancellationException && it.javaClass.simpleName != "CancellationException") {
                    store.dispatch(showSystemCodeAction(SystemCodeCapture.ERROR_UPSERTING_CAPTURE_ACTIVITY))
                }
            }
        }
    }

    /**
     * Null configurations are dropped, so clearing the configuration never blanks the view, and
     * equal consecutive values call setConfiguration once. The collect call suspends until the job
     * is cancelled.
     */
    private fun CoroutineScope.observeConfiguration() = launch {
        runCatching {
            store.sharedFlow
                .mapNotNull { configurationSelector(it) }
                .distinctUntilChanged()
                .collect { view?.setConfiguration(it) }
        }.onFailure {
            // Only this collector also suppresses a failure by its message, compared in lower case
            // under Locale.ROOT, so an exception whose message reads "Job was cancelled" is logged
            // but not shown.
            logger.log(it)
            // A cancelled collection is expected when the scope ends and shows no message.
            if (it !is CancellationException && it.javaClass.simpleName != "CancellationException" &&
                it.message?.lowercase(Locale.ROOT) != "job was cancelled"
            ) {
                (it as? MXOException)?.let { exception -> store.dispatch(showErrorAction(exception)) }
                    ?: store.dispatch(showSystemCodeAction(SystemCodeCapture.ERROR_CAPTURE_CONFIGURATION))
            }
        }
    }

    /**
     * The first emission always passes distinctUntilChanged, so the item is updated once right
     * away. After that, only a change in validity passes, for example false to true dispatches
     * UpdateItem with enabled true, while further valid states emit nothing.
     */
    private fun CoroutineScope.observeMenuEnabled() = launch {
        runCatching {
            store.sharedFlow.map { isValidSelector(it) }.distinctUntilChanged().collect { enabled ->
                menuItemsSelector(store.state).firstOrNull()?.let {
                    store.dispatch(
                        MenuAction.UpdateItem(
                            it.copy(enabled = enabled),
                        ),
                    )
                }
            }
        }.onFailure {
            // Non-cancellation failures are shown as an MXOException, wrapping the throwable when
            // needed.
            logger.log(it)
            if (it !is CancellationException && it.javaClass.simpleName != "CancellationException") {
                (it as? MXOException)?.let { exception -> store.dispatch(showErrorAction(exception)) }
                    ?: store.dispatch(showErrorAction(MXOException(it)))
            }
        }
    }

    /**
     * Null selections are skipped, so the view keeps the last proposition it was given.
     */
    private fun CoroutineScope.observeSelectedProposition() = launch {
        runCatching {
            store.sharedFlow.mapNotNull { selectedPropositionSelector(it) }.distinctUntilChanged()
                .collect { view?.setProposition(it) }
        }.onFailure {
            // An MXOException is shown as it is; any other failure shows the capture configuration
            // system code instead.
            logger.log(it)
            if (it !is CancellationException && it.javaClass.simpleName != "CancellationException") {
                (it as? MXOException)?.let { exception -> store.dispatch(showErrorAction(exception)) }
                    ?: store.dispatch(showSystemCodeAction(SystemCodeCapture.ERROR_CAPTURE_CONFIGURATION))
            }
        }
    }

    /**
     * Same pattern for elveLor: null values are skipped, and equal consecutive values call
     * setElveLor once.
     */
    private fun CoroutineScope.observeSelectedElveLor() = launch {
        runCatching {
            store.sharedFlow.mapNotNull { selectedElveLorSelector(it) }.distinctUntilChanged()
                .collect { view?.setElveLor(it) }
        }.onFailure {
            logger.log(it)
            if (it !is CancellationException && it.javaClass.simpleName != "CancellationException") {
                (it as? MXOException)?.let { exception -> store.dispatch(showErrorAction(exception)) }
                    ?: store.dispatch(showSystemCodeAction(SystemCodeCapture.ERROR_CAPTURE_CONFIGURATION))
            }
        }
    }

    /**
     * Same pattern for activity type: null values are skipped, and equal consecutive values call
     * setActivityType once.
     */
    private fun CoroutineScope.observeSelectedActivityType() = launch {
        runCatching {
            store.sharedFlow.mapNotNull { selectedActivityTypeSelector(it) }.distinctUntilChanged()
                .collect { view?.setActivityType(it) }
        }.onFailure {
            logger.log(it)
            if (it !is CancellationException && it.javaClass.simpleName != "CancellationException") {
                (it as? MXOException)?.let { exception -> store.dispatch(showErrorAction(exception)) }
                    ?: store.dispatch(showSystemCodeAction(SystemCodeCapture.ERROR_CAPTURE_CONFIGURATION))
            }
        }
    }
}
