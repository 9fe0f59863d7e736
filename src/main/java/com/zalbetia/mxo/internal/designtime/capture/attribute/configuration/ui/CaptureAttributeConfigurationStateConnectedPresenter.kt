/*
 * Connects a capture attribute configuration view to a flow-based store. On attach it installs a
 * single save menu item, fetches any existing configuration, and starts three collectors on
 * store.sharedFlow. Those collectors push the validity flag to the menu item and the selected
 * ElveLor and configuration to the view. View edits become store actions, and the save item's
 * action reads configuration and ElveLor back from state and dispatches an upsert. Failures are
 * logged and turned into error or system-code messages through the same store, and detach clears
 * the configuration state and the menu.
 */
package com.zalbetia.mxo.internal.designtime.capture.attribute.configuration.ui

import actions.ClearAction
import capture.CaptureAttributeConfiguration
import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.designtime.capture.attribute.configuration.state.CaptureAttributeConfigurationAction
import com.zalbetia.mxo.internal.designtime.capture.attribute.configuration.state.captureAttributeConfiguration
import com.zalbetia.mxo.internal.designtime.capture.attribute.configuration.state.captureAttributeConfigurationFetchExisting
import com.zalbetia.mxo.internal.designtime.capture.attribute.configuration.state.captureAttributeConfigurationIsValid
import com.zalbetia.mxo.internal.designtime.capture.attribute.configuration.state.captureAttributeConfigurationUpsert
import com.zalbetia.mxo.internal.designtime.capture.attribute.configuration.state.existingId
import com.zalbetia.mxo.internal.designtime.capture.attribute.configuration.state.selectedElveLor
import com.zalbetia.mxo.internal.designtime.customermetadata.ElveLor
import menu.state.itemsSelector as menuItemsSelector
import com.zalbetia.mxo.internal.designtime.ui.message.showErrorAction
import com.zalbetia.mxo.internal.designtime.ui.message.showSystemCodeAction
import store.EmptyStore as FlowStore
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCapture
import app.menu.MenuItem
import configuration.CaptureAttributeConfigurationPresenter
import configuration.CaptureAttributeConfigurationView
import dispatchers.CoroutineDispatchers
import exceptions.report
import icons.MenuIcons
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import app.logging3.Logger2 as Logger
import menu.MenuAction
import presentation.BasePresenter
import results.UpsertResultAction

internal class CaptureAttributeConfigurationStateConnectedPresenter(
    private val store: FlowStore,
    coroutineDispatchers: CoroutineDispatchers,
    logger: Logger
) : BasePresenter<CaptureAttributeConfigurationView>(
    coroutineDispatchers,
    logger
), CaptureAttributeConfigurationPresenter {

    override fun attach(theView: CaptureAttributeConfigurationView) {
        super.attach(theView)

        // The outer runCatching covers setupMenu and the launch call itself, and on failure it
        // shows the configuration system code.
        runCatching {
            setupMenu()
            scope.launch {
                runCatching {
                    // Each of these four calls only launches a child job and returns, so this
                    // inner runCatching sees launch-time failures only; errors raised while
                    // fetching or collecting are handled in each method's own onFailure. The fetch
                    // runs alongside the observers with no ordering, and the observers' mapNotNull
                    // filters skip states that have no configuration or selection yet.
                    fetchConfiguration(this)
                    observeMenuEnabled(this)
                    observeSelectedElveLor(this)
                    observeConfiguration(this)
                }.onFailure {
                    // Failures here are only logged, with no message dispatched, unlike the outer
                    // handler.
                    if (it is MXOException) {
                        logger.report(it)
                    } else {
                        logger.logError(SystemCodeCapture.ERROR_CAPTURE_CONFIGURATION, it)
                    }
                }
            }
        }.onFailure {
            logger.logError(SystemCodeCapture.ERROR_CAPTURE_CONFIGURATION, it)
            store.dispatch(showSystemCodeAction(SystemCodeCapture.ERROR_CAPTURE_CONFIGURATION))
        }
    }

    override fun detach() {
        super.detach()
        // Emptying the menu removes the save item, whose action would otherwise still launch
        // upserts in this presenter's scope after the view is gone.
        store.dispatch(CaptureAttributeConfigurationAction.ClearState)
        store.dispatch(MenuAction.SetItems(listOf()))
    }

    override fun clear() {
        runCatching {
            store.dispatch(ClearAction.create())
        }.onFailure {
            logger.logError(SystemCodeCapture.ERROR_CAPTURE_CONFIGURATION, it)
        }
    }

    override fun onMenuCreated() {
        // A newly created menu gets the save item again, with its enabled flag taken from the
        // current state.
        setupMenu()
    }

    override fun setValid(valid: Boolean) {
        runCatching {
            store.dispatch(CaptureAttributeConfigurationAction.SetValid(valid))
        }.onFailure {
            logger.logError(SystemCodeCapture.ERROR_CAPTURE_CONFIGURATION, it)
        }
    }

    override fun setName(name: String?) {
        runCatching {
            store.dispatch(CaptureAttributeConfigurationAction.SetName(name, null))
        }.onFailure {
            logger.logError(SystemCodeCapture.ERROR_CAPTURE_CONFIGURATION, it)
        }
    }

    /**
     * Does nothing unless existingId finds an id in state. The fetch action's dispatch result is
     * cast to a flow of pairs, and only its first pair is used; an empty flow yields null and
     * nothing is dispatched.
     */
    private fun fetchConfiguration(scope: CoroutineScope) = scope.launch {
        runCatching {
            existingId(store.state)?.let {
                store.dispatch(captureAttributeConfigurationFetchExisting(it))
                    as Flow<Pair<CaptureAttributeConfiguration?, ElveLor?>>
            }?.firstOrNull()?.let { (savedConfiguration, selectedElveLor) ->
                savedConfiguration?.let {
                    // A fetched configuration is stored twice, as the edited configuration and as
                    // the existing one; each half of the pair is dispatched only when non-null.
                    store.dispatch(CaptureAttributeConfigurationAction.SetCaptureAttributeConfiguration(it))
                    store.dispatch(CaptureAttributeConfigurationAction.SetExistingConfiguration(it))
                }
                selectedElveLor?.let {
                    store.dispatch(CaptureAttributeConfigurationAction.SetSelectedElveLor(it))
                }
            }
        }.onFailure { throwable ->
            if (throwable is MXOException) {
                logger.report(throwable)
                store.dispatch(showErrorAction(throwable))
            } else {
                logger.error(throwable)
                // Other throwables are wrapped so showErrorAction always receives an MXOException.
                store.dispatch(showErrorAction(MXOException(throwable)))
            }
        }
    }

    private fun observeConfiguration(scope: CoroutineScope) = scope.launch {
        runCatching {
            store.sharedFlow
                .mapNotNull { captureAttributeConfiguration(it) }
                .distinctUntilChanged()
                .collect { captureAttribute ->
                    view?.showConfiguration(captureAttribute)
                }
        }.onFailure {
            // Unlike the other two observers, this one catches cancellation. A throwable whose
            // lowercased message is "job was cancelled" shows nothing. Otherwise an MXOException
            // is dispatched as an error, and the system code is added when that dispatch returns
            // null or the throwable is not an MXOException. For example, an IllegalStateException
            // makes the as? cast null, so only ERROR_FETCHING_CAPTURE_ATTRIBUTE is dispatched.
            logger.error(it)
            // A cancelled collecting job is not shown to the user.
            if (
                it.message?.lowercase() != "job was cancelled" &&
                (it as? MXOException)?.let(::showErrorAction)?.run(store::dispatch) == null
            ) {
                store.dispatch(showSystemCodeAction(SystemCodeCapture.ERROR_FETCHING_CAPTURE_ATTRIBUTE))
            }
        }
    }

    /**
     * Maps every state to its validity; distinctUntilChanged means the menu is touched only when
     * validity flips, such as false to true after a name is entered.
     */
    private fun observeMenuEnabled(scope: CoroutineScope) = scope.launch {
        runCatching {
            store.sharedFlow
                .map { captureAttributeConfigurationIsValid(it) }
                .distinctUntilChanged()
                .collect { enabled ->
                    menuItemsSelector(store.state).firstOrNull()?.let {
                        store.dispatch(MenuAction.UpdateItem(it.copy(enabled = enabled)))
                    }
                }
        }.onFailure { throwable ->
            if (throwable is CancellationException) throw throwable
            logger.error(throwable)
            val maxoException = throwable as? MXOException
            // The save-action dispatch doubles as the test. When it yields null, or the throwable
            // is not an MXOException, a wrapped MXOException is dispatched instead.
            if (maxoException?.let(::showErrorAction)?.run(store::dispatch) == null) {
                store.dispatch(showErrorAction(MXOException(throwable)))
            }
        }
    }

    private fun observeSelectedElveLor(scope: CoroutineScope) = scope.launch {
        runCatching {
            store.sharedFlow
                .mapNotNull { selectedElveLor(it) }
                .distinctUntilChanged()
                .collect { elveLor ->
                    view?.showSelectedElveLor(elveLor)
                }
        }.onFailure { throwable ->
            if (throwable is CancellationException) throw throwable
            logger.error(throwable)
            val maxoException = throwable as? MXOException
            if (maxoException?.let(::showErrorAction)?.run(store::dispatch) == null) {
                store.dispatch(showErrorAction(MXOException(throwable)))
            }
        }
    }

    private fun setupMenu() {
        runCatching {
            store.dispatch(
                MenuAction.SetItems(
                    listOf(
                        MenuItem(
                            icon = MenuIcons.SAVE,
                            enabled = captureAttributeConfigurationIsValid(store.state),
                            onAction = { upsert(scope) }
                        )
                    )
                )
            )
        }.onFailure { throwable ->
            logger.logError(SystemCodeCapture.ERROR_CAPTURE_CONFIGURATION, throwable)
            val maxoException = throwable as? MXOException
            if (maxoException?.let(::showErrorAction)?.run(store::dispatch) == null) {
                store.dispatch(showSystemCodeAction(SystemCodeCapture.ERROR_CAPTURE_CONFIGURATION))
            }
        }
    }

    private fun upsert(scope: CoroutineScope) = scope.launch {
        runCatching {
            // A missing configuration becomes an MXOException carrying the upsert system code, so
            // it takes the MXO branch below.
            val captureAttributeConfiguration = captureAttributeConfiguration(store.state)
                ?: throw MXOException(
                    NullPointerException("Capture Attribute Configuration"),
                    SystemCodeCapture.ERROR_UPSERTING_CAPTURE_ATTRIBUTE
                )

            // May be null and is passed to the upsert unchanged.
            val selectedElveLor = selectedElveLor(store.state)

            (store.dispatch(
                captureAttributeConfigurationUpsert(
                    captureAttributeConfiguration = captureAttributeConfiguration,
                    elveLor = selectedElveLor
                )
            ) as Flow<Pair<CaptureAttributeConfiguration, ElveLor>>).first().let {
                val (savedConfiguration, savedElveLor) = it
                store.dispatch(UpsertResultAction.create(savedConfiguration, savedElveLor))
            }
        }.onFailure { error ->
            when (error) {
                is MXOException -> {
                    logger.report(error).also {
                        // The system code is shown only when dispatching the error message returns
                        // null.
                        if (store.dispatch(showErrorAction(error)) == null) {
                            store.dispatch(showSystemCodeAction(SystemCodeCapture.ERROR_UPSERTING_CAPTURE_ATTRIBUTE))
                        }
                    }
                }
                else -> {
                    logger.error(error)
                    store.dispatch(showSystemCodeAction(SystemCodeCapture.ERROR_UPSERTING_CAPTURE_ATTRIBUTE))
                }
            }
        }
    }
}
