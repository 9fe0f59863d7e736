/*
 * Shows a store-driven confirmation dialog for deleting a capture activity or capture attribute
 * identified by a point id, and on confirm hands the point id and onSuccess to the matching
 * launcher with one shared scope. The private top-level coroutine helpers do the deletion in a
 * fixed order: locate the store, dispatch FetchStartedAction, resolve the data source and
 * workspace id, build the key, delete on Dispatchers.IO, then call onSuccess. Every failure along
 * that path becomes a thrown exception that is caught, logged and recorded as a RecordErrorAction
 * in the store, and a FetchFailedAction is dispatched on exit. Service lookups fall back to
 * Store.EMPTY_STORE or a default or no-op logger when the ServiceLocator has no instance or no
 * matching entry.
 */
package com.zalbetia.mxo.internal.legacy.popover

import systemcode.AuthenticationSystemCode
import app.logging3.Logger2 as Logger
import dialog.DialogActions
import kotlinx.coroutines.k_2
import qd.C_2
import qd.Y_2
import qd.w_2
import actions.StoreActions
import app.logging3.LogComponent as Components
import app.logging3.LogCategory as Level
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyState
import store.Store
import actions.DispatchAction.FetchFailedAction
import actions.DispatchAction.FetchStartedAction
import app.tracking.CaptureActivityConfiguration as CaptureActivity
import captureactivity.CaptureActivityKey
import captureattribute.CaptureAttributeConfiguration
import captureattribute.CaptureAttributeKey
import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.designtime.workspace.WorkspaceSelectors
import com.zalbetia.mxo.internal.services.getDesigntimeCaptureActivityDataSource
import com.zalbetia.mxo.internal.services.getDesigntimeCaptureAttributeDataSource
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCapture
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import datasource.DataSource
import datasource.EntityId
import errors.ErrorAction.RecordErrorAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.convert.Result2 as Result
import results.log

internal object DeletePointHelper {

    /**
     * Created once, when the object is first used, and shared by every deletion started from the
     * dialog; getScope returns this same instance each time.
     */
    private val scope: w_2 = k_2.i(k_2.a(C_2.c()), Y_2.b(null, 1, null))

    @JvmStatic
    internal fun getScope(): w_2 = scope

    /**
     * Nothing is deleted here: the dialog's onConfirm picks the launcher by isCaptureActivity, and
     * both onConfirm and onDismiss end by dispatching ResetAction(null) to the same store that
     * showed the dialog.
     */
    @JvmStatic
    internal fun showDeleteDialog(
        pointId: String,
        isCaptureActivity: Boolean,
        onDismiss: () -> Unit,
        onSuccess: () -> Unit,
    ) {
        // Falls back to Store.EMPTY_STORE when there is no locator instance or its STORE entry is
        // not a Store, so the dispatch below always has a receiver.
        val store = ServiceLocator.getInstance()?.let {
            it.locate(ServiceLocatorKeyState.STORE) as? Store
        } ?: Store.EMPTY_STORE

        store.dispatch(
            DialogActions.ShowDialog(
                confirmCode = object : AuthenticationSystemCode {
                    override val component = Components.ADMIN_UI
                    override val level = Level.VERBOSE
                    // For example, isCaptureActivity = true gives
                    // "DELETE_CAPTURE_ACTIVITY_CONFIRM"; false gives
                    // "DELETE_CAPTURE_ATTRIBUTE_CONFIRM".
                    override val i18nKey: String
                        get() = if (isCaptureActivity) "DELETE_CAPTURE_ACTIVITY_CONFIRM" else "DELETE_CAPTURE_ATTRIBUTE_CONFIRM"
                    override val message: String? = null
                    override val number = Int.MIN_VALUE
                },
                declineCode = null,
                onConfirm = {
                    try {
                        // An exception thrown by either launcher call is logged and not rethrown,
                        // so ResetAction(null) is still dispatched after a failed start.
                        if (isCaptureActivity) {
                            launchDeleteCaptureActivity(getScope(), pointId, onSuccess)
                        } else {
                            launchDeleteCaptureAttribute(getScope(), pointId, onSuccess)
                        }
                    } catch (e: Exception) {
                        (ServiceLocator.getInstance()?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger
                            ?: Logger.DEFAULT).error(e)
                    }
                    store.dispatch(StoreActions.ResetAction(null))
                },
                onDismiss = {
                    onDismiss()
                    store.dispatch(StoreActions.ResetAction(null))
                },
            ),
        )
    }
}


/**
 * Looks the store up again on each call, so callers get EMPTY_STORE rather than null when none is
 * located.
 */
private fun currentStore(): Store =
    ServiceLocator.instance?.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.EMPTY_STORE

/**
 * Falls back to Logger.NoOpLogger, whereas the dialog code falls back to Logger.DEFAULT.
 */
private fun loggerOrNoOp(): Logger =
    ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger

/** Reports through the located logger that the service named [serviceName] could not be found. */
private fun ServiceLocator.logServiceNotFound(serviceName: String?) {
    (locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger)
        .logError(SystemCodeCommon.ERROR_SERVICE_NOT_FOUND, null, serviceName)
}

/** Locates the store, reporting when none could be found. */
private fun ServiceLocator.locateStoreOrLog(): Store? {
    val store: Store? = locate(ServiceLocatorKeyState.STORE) as? Store
    if (store == null) {
        logServiceNotFound(Store::class.simpleName)
    }
    return store
}

/**
 * Returns the launched Job at once; the body runs later in the receiver scope.
 */
private fun CoroutineScope.deleteCaptureActivity(
    pointId: String,
    onSuccess: () -> Unit,
): Job = launch {
    // A null store does not stop the deletion here; its null state is what the workspace selector
    // receives below.
    val store: Store? = ServiceLocator.instance?.locateStoreOrLog()
    try {
        store?.dispatch(FetchStartedAction("deleteCaptureActivity"))
        // Null has two sources, no locator instance or a locator without the data source; only the
        // second is logged, and both end in the same MXOException with
        // ERROR_DELETING_CAPTURE_ACTIVITY.
        val dataSource = ServiceLocator.instance?.let { locator ->
            locator.getDesigntimeCaptureActivityDataSource().also {
                if (it == null) {
                    locator.logServiceNotFound(DataSource::class.simpleName)
                }
            }
        } ?: throw MXOException(
            throwable = NullPointerException("designtimeCaptureActivityDataSource"),
            systemCode = SystemCodeCapture.ERROR_DELETING_CAPTURE_ACTIVITY,
        )
        // A null id stops the deletion before the data source is called.
        val workspaceId: EntityId = WorkspaceSelectors.workspaceIdSelector(store?.state)
            ?: throw MXOException(
                throwable = NullPointerException("Workspace Id"),
                systemCode = SystemCodeCapture.ERROR_DELETING_CAPTURE_ACTIVITY,
            )
        val key = CaptureActivityKey(
            workspaceId = workspaceId,
            captureActivity = CaptureActivity.fromPointId(pointId),
        )
        // withContext suspends until the delete returns on Dispatchers.IO and then resumes in the
        // scope's context, so onSuccess runs there. A Failure without an error is replaced by an
        // MXOException, so every failed result reaches the MXOException catch.
        when (val result: Result<Unit, MXOException> = withContext(Dispatchers.IO) { dataSource.delete(key) }) {
            is Result.Failure -> throw result.error ?: MXOException(
                throwable = null,
                systemCode = SystemCodeCapture.ERROR_DELETING_CAPTURE_ACTIVITY,
            )
            is Result.Success -> onSuccess.invoke()
        }
    } catch (mxoException: MXOException) {
        // MXOException is caught first so its system code and cause are recorded; any other
        // throwable, including one from onSuccess, falls through to the next catch and is recorded
        // with no code.
        loggerOrNoOp().log(mxoException)
        recordMxoException(mxoException)
    } catch (throwable: Throwable) {
        loggerOrNoOp().logException(throwable)
        recordThrowable(throwable)
    } finally {
        // Runs on every exit, success included, after any error has been recorded; the store is
        // looked up again, so with no store located the action still goes to EMPTY_STORE.
        currentStore().dispatch(FetchFailedAction("deleteCaptureActivity"))
    }
}

/**
 * Follows the same steps as the capture activity deletion, but uses the attribute data source,
 * ERROR_DELETING_CAPTURE_ATTRIBUTE, and a key built from
 * CaptureAttributeConfiguration.fromPointId.
 */
private fun CoroutineScope.deleteCaptureAttribute(
    pointId: String,
    onSuccess: () -> Unit,
): Job = launch {
    val store: Store? = ServiceLocator.instance?.locateStoreOrLog()
    try {
        store?.dispatch(FetchStartedAction("deleteCaptureAttribute"))
        val dataSource = ServiceLocator.instance?.let { locator ->
            locator.getDesigntimeCaptureAttributeDataSource().also {
                if (it == null) {
                    locator.logServiceNotFound(DataSource::class.simpleName)
                }
            }
        } ?: throw MXOException(
            throwable = NullPointerException("designtimeCaptureAttributeDataSource"),
            systemCode = SystemCodeCapture.ERROR_DELETING_CAPTURE_ATTRIBUTE,
        )
        val workspaceId: EntityId = WorkspaceSelectors.workspaceIdSelector(store?.state)
            ?: throw MXOException(
                throwable = NullPointerException("Workspace Id"),
                systemCode = SystemCodeCapture.ERROR_DELETING_CAPTURE_ATTRIBUTE,
            )
        val key = CaptureAttributeKey(
            workspaceId = workspaceId,
            attributeConfig = CaptureAttributeConfiguration.fromPointId(pointId),
        )
        when (val result: Result<Unit, MXOException> = withContext(Dispatchers.IO) { dataSource.delete(key) }) {
            is Result.Failure -> throw result.error ?: MXOException(
                throwable = null,
                systemCode = SystemCodeCapture.ERROR_DELETING_CAPTURE_ATTRIBUTE,
            )
            is Result.Success -> onSuccess.invoke()
        }
    } catch (mxoException: MXOException) {
        loggerOrNoOp().log(mxoException)
        recordMxoException(mxoException)
    } catch (throwable: Throwable) {
        loggerOrNoOp().logException(throwable)
        recordThrowable(throwable)
    } finally {
        // Uses the store found at the start, so when none was located this dispatch is skipped.
        store?.dispatch(FetchFailedAction("deleteCaptureAttribute"))
    }
}

/** Records [mxoException] in the store; failures while recording are ignored. */
private fun recordMxoException(mxoException: MXOException) =
    try {
        // The recorded code is the one chosen where the exception was thrown, for example
        // ERROR_DELETING_CAPTURE_ACTIVITY for a missing workspace id.
        currentStore().dispatch(RecordErrorAction(mxoException.systemCode, mxoException.cause))
    } catch (ignored: Throwable) {
        // Swallowing here keeps a failing dispatch from escaping the catch block of the deletion
        // coroutine.
        Unit
    }

/** Records [throwable] in the store; failures while recording are ignored. */
private fun recordThrowable(throwable: Throwable) =
    try {
        // No system code is known for a plain throwable, so null is recorded with it.
        currentStore().dispatch(RecordErrorAction(null, throwable))
    } catch (ignored: Throwable) {
        Unit
    }
