/*
 * Deletes a design-time capture activity or capture attribute in the current workspace from a
 * coroutine, and holds a loading key in the store while the work runs. Each public launcher hands
 * off to a private runner. The runner gets the store and data source from the ServiceLocator
 * singleton and builds a key from the workspace id in store state. It then calls delete on the IO
 * dispatcher and invokes the success callback only on a Success result. Failures are logged and
 * dispatched to the store as error actions, and a finally block removes the loading key.
 */
package app.capture6

import app.capture3.CaptureAttributeConfiguration
import app.capture3.CaptureAttributeDataSourceKey
import app.convert.MxoException
import app.convert.Result2
import app.convert.logException
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCapture
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import app.loading.AdminEvent
import app.logging3.Logger2
import app.actions.Action
import app.tracking.CaptureActivityConfiguration
import app.tracking.CaptureActivityDataSourceKey
import app.workspace.WorkspaceSelectors.workspaceIdSelector
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyState
import com.zalbetia.mxo.internal.services.getDesigntimeCaptureActivityDataSource
import com.zalbetia.mxo.internal.services.getDesigntimeCaptureAttributeDataSource
import datasource.Identifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import store.Store

object CaptureDeletions {
    /**
     * Returns the launched Job so callers can join or cancel it. The success callback runs on the
     * scope's own context, because withContext has already returned when it is invoked.
     */
    fun launchDeleteActivity(scope: CoroutineScope, captureActivityId: String, success: () -> Any?): Job =
        runDeleteActivity(scope, captureActivityId, success)

    fun launchDeleteAttribute(scope: CoroutineScope, captureAttributeId: String, success: () -> Any?): Job =
        runDeleteAttribute(scope, captureAttributeId, success)


    /**
     * The store is looked up inside the try, so the finally block cannot reuse it and looks it up
     * again.
     */
    private fun runDeleteActivity(scope: CoroutineScope, captureActivityId: String, success: () -> Any?): Job = scope.launch {
        try {
            // The store is null when no locator or no store is registered. The AddLoadingKey
            // dispatch is then skipped, and workspaceIdSelector receives a null state.
            val store: Store? = ServiceLocator.instance?.let { locateStoreOrLog(it) }
            store?.dispatch(AdminEvent.AddLoadingKey("deleteCaptureActivity"))
            // A missing data source becomes an MxoException carrying the activity-deletion system
            // code. The first catch then reports it as a service error.
            val designtimeCaptureActivityDataSource = ServiceLocator.instance
                    ?.let { locator ->
                        locator.getDesigntimeCaptureActivityDataSource().also {
                            if (it == null) logServiceNotFound(locator, "designtimeCaptureActivityDataSource")
                        }
                    }
                    ?: throw MxoException(NullPointerException("designtimeCaptureActivityDataSource"), SystemCodeCapture.ERROR_DELETING_CAPTURE_ACTIVITY)
            // A null workspace id stops the run before any delete is attempted, with the same
            // system code.
            val workspaceId: Identifier = workspaceIdSelector(store?.state)
                ?: throw MxoException(NullPointerException("Workspace Id"), SystemCodeCapture.ERROR_DELETING_CAPTURE_ACTIVITY)
            val dataSourceKey = CaptureActivityDataSourceKey(
                    workspaceId,
                    CaptureActivityConfiguration.fromNullable(captureActivityId),
            )
            val deleteResponse = withContext(Dispatchers.IO) {
                designtimeCaptureActivityDataSource.delete(dataSourceKey)
            }
            // A Failure with a null value is replaced by a generic MxoException, so it still
            // reaches the MxoException branch with the activity system code. A non-null value goes
            // to whichever catch matches its type.
            when (deleteResponse) {
                is Result2.Failure -> throw deleteResponse.value
                        ?: MxoException(cause = null, systemCode = SystemCodeCapture.ERROR_DELETING_CAPTURE_ACTIVITY)
                is Result2.Success -> success.invoke()
            }
        } catch (exception: MxoException) {
            // MxoException failures are sent on with their own system code.
            locateLogger().logException(exception)
            reportServiceError(exception)
        } catch (throwable: Throwable) {
            // Any other throwable is logged and sent with a null system code.
            locateLogger().error(throwable)
            reportError(throwable)
        } finally {
            // The store is located again here, falling back to the default one
            locateStore().dispatch(AdminEvent.RemoveLoadingKey("deleteCaptureActivity"))
        }
    }

    /**
     * Here the store is resolved before the try and reused by finally. With no store, neither
     * AddLoadingKey nor RemoveLoadingKey is dispatched, so the two stay paired.
     */
    private fun runDeleteAttribute(scope: CoroutineScope, captureAttributeId: String, success: () -> Any?): Job = scope.launch {
        val store: Store? = ServiceLocator.instance?.let { locateStoreOrLog(it) }
        try {
            store?.dispatch(AdminEvent.AddLoadingKey("deleteCaptureAttribute"))
            val designtimeCaptureAttributeDataSource =
                ServiceLocator.instance
                        ?.let { locator ->
                            locator.getDesigntimeCaptureAttributeDataSource().also {
                                if (it == null) logServiceNotFound(locator, "designtimeCaptureAttributeDataSource")
                            }
                        }
                        ?: throw MxoException(NullPointerException("designtimeCaptureAttributeDataSource"), SystemCodeCapture.ERROR_DELETING_CAPTURE_ATTRIBUTE)
            val workspaceId: Identifier = workspaceIdSelector(store?.state)
                    ?: throw MxoException(NullPointerException("Workspace Id"), SystemCodeCapture.ERROR_DELETING_CAPTURE_ATTRIBUTE)
            val dataSourceKey = CaptureAttributeDataSourceKey(
                    workspaceId,
                    CaptureAttributeConfiguration.create(captureAttributeId),
            )
            val deleteResponse = withContext(Dispatchers.IO) {
                designtimeCaptureAttributeDataSource.delete(dataSourceKey)
            }
            // A Failure without a value is mapped to the attribute-deletion system code, mirroring
            // the activity path.
            when (deleteResponse) {
                is Result2.Failure -> throw deleteResponse.value
                        ?: MxoException(cause = null, systemCode = SystemCodeCapture.ERROR_DELETING_CAPTURE_ATTRIBUTE)
                is Result2.Success -> success.invoke()
            }
        } catch (exception: MxoException) {
            locateLogger().logException(exception)
            reportServiceError(exception)
        } catch (throwable: Throwable) {
            locateLogger().error(throwable)
            reportError(throwable)
        } finally {
            // The safe call makes the removal a no-op when no store was found at launch.
            store?.dispatch(AdminEvent.RemoveLoadingKey("deleteCaptureAttribute"))
        }
    }

    // Located store; logs when none is registered
    private fun locateStoreOrLog(locator: ServiceLocator): Store? {
        // The safe cast yields null both for a missing entry and for an entry that is not a Store.
        val store: Store? = locator.locate(ServiceLocatorKeyState.STORE) as? Store
        if (store == null) {
            // Store::class.simpleName is passed as the name reported in the not-found log.
            logServiceNotFound(locator, Store::class.simpleName)
        }
        return store
    }

    private fun logServiceNotFound(locator: ServiceLocator, serviceName: String?) {
        // Logging still works without a registered logger, because it falls back to
        // Logger2.Companion.
        val logger = locator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.Companion
        logger.log(SystemCodeCommon.ERROR_SERVICE_NOT_FOUND, null, serviceName)
    }

    /**
     * Never null, because it falls back to Store.empty when no locator or no store is
     * registered.
     */
    private fun locateStore(): Store =
        ServiceLocator.instance?.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.empty

    /**
     * Resolved afresh on each call, with the same Logger2.Companion fallback as
     * logServiceNotFound.
     */
    private fun locateLogger(): Logger2 =
        ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.Companion


    /**
     * Called only from the generic Throwable catch blocks.
     */
    private fun reportError(throwable: Throwable): Any? =
        sendErrorEvent(throwable)

    private fun reportServiceError(exception: MxoException): Any? =
        sendServiceErrorEvent(exception)

    /**
     * Any exception from dispatch is swallowed and Unit is returned. Error reporting inside the
     * catch blocks therefore cannot throw out of the coroutine.
     */
    private fun sendErrorEvent(throwable: Throwable?): Any? =
        try {
            locateStore().dispatch(Action.DispatchedAction(systemCode = null, throwable = throwable))
        } catch (_: Throwable) {
            Unit
        }

    private fun sendServiceErrorEvent(exception: MxoException): Any? =
        try {
            // Only the cause is attached, not the MxoException itself. For a Failure that had no
            // value, the cause is null and the action carries just the system code.
            locateStore().dispatch(Action.DispatchedAction(systemCode = exception.systemCode, throwable = exception.cause))
        } catch (_: Throwable) {
            Unit
        }

}
