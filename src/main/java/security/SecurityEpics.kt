/*
 * Installs the security provider in response to idle security actions and reports the outcome as
 * Success or Failure actions. Incoming actions pass through ActionFilter, which forwards only
 * Idle, into InstallFlow, which reads the current state and the security manager for each Idle
 * action. The whole chain logs any thrown error and emits a single Failure action. It runs on the
 * dispatcher supplied to epic.
 */
package security

import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeySecurity
import dispatchers.CoroutineDispatchers
import epic.Epic
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import app.logging3.Logger2
import app.convert.Result2
import store.MapState

internal object SecurityEpics {

  fun epic(epicDispatchers: CoroutineDispatchers): Epic {
    return Epic { serviceLocator, actions, getState ->
      epicImpl(epicDispatchers, serviceLocator, actions, getState)
    }
  }

  private fun epicImpl(
    epicDispatchers: CoroutineDispatchers,
    serviceLocator: ServiceLocator,
    actions: Flow<Any>,
    getState: () -> MapState?
  ): Flow<Any> {
    return InstallFlow(ActionFilter(actions), serviceLocator, getState)
      .catch {
        (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp).error(it)
        // Once catch has emitted this Failure the flow completes, so later actions are no longer
        // collected.
        emit(SecurityAction.Failure)
      }.flowOn(epicDispatchers.dispatcher())
  }

  private class ActionFilter(private val upstream: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
      upstream.collect {
        if (it is SecurityAction.Idle)
          collector.emit(it)
      }
    }

  }

  private class InstallFlow(
    private val upstream: Flow<Any>,
    private val locator: ServiceLocator,
    private val getState: () -> MapState?
  ) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
      upstream.collect {
        // The manager is located again for every Idle action, so a manager that is missing at one
        // action can still be found at a later one.
        val securityManager = locator.locate(ServiceLocatorKeySecurity.SECURITY) as? SecurityManager
        if (securityManager == null) {
          (locator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp).log(
            SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
            null,
            SecurityManager::class.simpleName
          )
        }
        // No install happens when the state already marks SSL as updated or when no manager
        // exists; the missing manager was logged above, but no action is emitted for it.
        if (SecuritySelectors.enabledSelector(getState()) || securityManager == null)
          return@collect
        // Only a Failure result maps to the Failure action; any other result, including
        // Success(false), maps to Success.
        if (securityManager.installProvider() is Result2.Failure)
          collector.emit(SecurityAction.Failure)
        else
          collector.emit(SecurityAction.Success)
      }
    }
  }
}
