/*
 * Marks the stored install record as sent whenever a successful install send action arrives, and
 * logs any failure. createEpic builds a flow that keeps only AppInstallSendSuccess actions and
 * runs SaveInstallDataEpic on each one as a side effect. Each handled action is then mapped to
 * ActionStates.IdleState. Any exception goes to LogSaveErrorEpic. Both helpers look up their
 * dependency in the service locator on every call, and neither throws when it is missing.
 */
package app.install

import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyRuntime

import app.convert.Result2
import dispatchers.CoroutineDispatchers
import com.zalbetia.mxo.internal.systemcodes.SystemCodeAppInstall
import app.logging3.Logger2
import store.ActionStates
import epic.Epic

import datasource.AppInstallDataSource

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * App install epics — persistence and error logging.
 */
object AppInstallEpics {

  /**
   * catch emits nothing after an error, and by Flow semantics the upstream has already stopped, so
   * actions arriving after a failure are not handled by this flow.
   */
  fun createEpic(epicDispatchers: CoroutineDispatchers): Epic {
    return Epic { serviceLocator, actions, _ ->
      actions
        .filter { it is AppInstallResult.AppInstallSendSuccess }
        .onEach { action ->
          SaveInstallDataEpic(serviceLocator).invokeWith(action as AppInstallResult.AppInstallSendSuccess)
        }
        .map { ActionStates.IdleState }
        .catch { error -> LogSaveErrorEpic(serviceLocator).invokeWithError(error) }
        .flowOn(epicDispatchers.epicDispatcher)
    }
  }

  /**
   * Persists install data after a successful send.
   */
  private class SaveInstallDataEpic(private val serviceLocator: ServiceLocator?) {
    suspend fun invokeWith(result: AppInstallResult.AppInstallSendSuccess) {
      val id = AppInstallDataSourceKey(
        thinstance = result.thinstance,
        siteKey = result.siteKey
      )
      // A null locator, or a located object that is not an AppInstallDataSource, ends the method
      // without writing anything.
      val dataSource = serviceLocator
        ?.locate(ServiceLocatorKeyRuntime.RUNTIME_APP_INSTALL_DATA_WRITABLE_DATASOURCE) as? AppInstallDataSource<AppInstallData>
        ?: return

      // Any read result other than Result2.Success, such as a failed or missing read, is treated
      // as having no stored record.
      val existing = when (val readResult = dataSource.read(id)) {
        is Result2.Success<*> -> readResult.value as AppInstallData?
        else -> null
      }
      // copy keeps every other field of an existing record and only sets wasSent; without a stored
      // record, a fresh AppInstallData with wasSent = true is written.
      val model = existing?.copy(wasSent = true)
        ?: AppInstallData(wasSent = true)
      dataSource.write(id, model)
    }
  }

  /**
   * Logs errors caught while handling the actions.
   */
  private class LogSaveErrorEpic(private val serviceLocator: ServiceLocator?) {
    suspend fun invokeWithError(error: Throwable) {
      // Falling back to Logger2.noOp means a missing or mistyped logger drops the message instead
      // of failing.
      val logger = serviceLocator
        ?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
        ?: Logger2.noOp

      logger.log(SystemCodeAppInstall.APP_INSTALL_ERROR_SAVING_WAS_SENT, error)
    }
  }
}
