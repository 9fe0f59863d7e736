/*
 * Reacts to each LoginEvent.PerformLoginFailure with a side effect and then replaces the action
 * downstream with ActionStates.IdleState. When the state allows it, the side effect saves
 * credentials for the current site and thinstance and sets that pair's remember-me flag to false.
 * The filter and side effect run on the io dispatcher, RememberMeActions maps the result, and a
 * trailing catch logs any exception. A missing service is logged but does not stop the remaining
 * steps.
 */
package app.auth

import com.zalbetia.mxo.internal.systemcodes.SystemCodeAuthentication
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import app.logging3.Logger2
import app.release.SiteConfigSelectors
import dispatchers.CoroutineDispatchers
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import datasource.CredentialAppInstallDataSource
import app.auth.AuthorizationSelectors as AuthSelectors
import app.auth.ClientCredentialsDataSourceKey as CredentialQuery
import app.auth.RememberMeDataSourceKey as RememberMeQuery
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import store.MapState
import store.ActionStates
import epic.Epic

public object LoginEpics {
  public fun createEpic(epicDispatchers: CoroutineDispatchers): Epic {
    return Epic { serviceLocator, actions, getState ->
      loginEpic(
        epicDispatchers = epicDispatchers,
        serviceLocator = serviceLocator,
        actions = actions,
        getState = getState,
      )
    }
  }

  private fun loginEpic(
    epicDispatchers: CoroutineDispatchers,
    serviceLocator: ServiceLocator,
    actions: Flow<Any>,
    getState: () -> MapState,
  ): Flow<Any> {
    // flowOn moves the filter and the side effect onto the io dispatcher, while the mapping and
    // catch below stay in the collector's context.
    val fromLoginSuccess = FilterLoginActions(upstream = actions)
      .onEach { action ->
        RememberCredentialsFlow(
          getState = getState,
          serviceLocator = serviceLocator,
        ).invoke(action)
      }
      .flowOn(epicDispatchers.io)

    return RememberMeActions(upstream = fromLoginSuccess)
      .catch { e -> ClearCredentialsOnFailure(serviceLocator).invoke(e) }
  }

  private class RememberCredentialsFlow(
    private val getState: () -> MapState,
    private val serviceLocator: ServiceLocator?,
  ) {
    suspend fun invoke(action: Any) {
      val mapState = getState.invoke()
      // Comparing with true makes a null selector result count as false, so a missing value skips
      // the whole save.
      val isDesignTime = SiteConfigSelectors.isEnabledSelector(mapState) == true
      val hasAccess = AuthSelectors.hasAccess(mapState) == true
      if (!isDesignTime || !hasAccess) return
      val site = SiteConfigSelectors.siteSelector(mapState)
      val thinstance = SiteConfigSelectors.urlSelector(mapState)
      // The site and thinstance together key both the credential save and the remember-me entry,
      // so nothing is written unless both are known.
      if (site == null || thinstance == null) return

      val credentials = serviceLocator?.locate(
        ServiceLocatorKeyDesignTime.DESIGNTIME_CREDENTIALS,
      ) as? CredentialAppInstallDataSource
      if (credentials == null) {
        // Falls back to Logger2.noOp when the locator is null or holds no Logger2 under the common
        // logger key.
        val logger = serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
        logger.error(
          SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
          null,
          CredentialAppInstallDataSource::class.simpleName,
        )
      }

      // When no data source was found, ?. skips the save and execution moves on to the remember-me
      // step.
      credentials?.save(
        query = CredentialQuery(
          siteKey = site,
          thinstance = thinstance,
        ),
      )

      // Turn "remember me" off for the same site and thinstance.
      val rememberMe = serviceLocator?.locate(
        ServiceLocatorKeyDesignTime.DESIGNTIME_REMEMBER_ME,
      ) as? CredentialAppInstallDataSource
      if (rememberMe == null) {
        val logger = serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
        logger.error(
          SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
          null,
          CredentialAppInstallDataSource::class.simpleName,
        )
      }

      // If either data source is missing, only the other write happens, and nothing is thrown to
      // the catch step.
      rememberMe?.put(RememberMeQuery(site, thinstance), false)
    }
  }

  private class ClearCredentialsOnFailure(
    private val serviceLocator: ServiceLocator?,
  ) {
    suspend fun invoke(error: Throwable) {
      val logger = serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
      // The caught exception is passed as the cause under a fixed error code.
      logger.error(errorCode = SystemCodeAuthentication.ERROR_CLEARING_SAVED_CREDENTIALS_ON_FAILED_LOGIN, cause = error)
    }
  }

  /**
   * Discards all actions emitted by this [Flow] that aren't [ClearCredentialActions.LoginFailed].
   */
  private class FilterLoginActions(
    private val upstream: Flow<Any>,
  ) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
      upstream.collect { action -> FilterLoginFlow(collector).emit(action) }
    }

    private class FilterLoginFlow(
      private val downstream: FlowCollector<Any>,
    ) : FlowCollector<Any> {
      override suspend fun emit(action: Any) {
        // Every other action is dropped, so the side effect and IdleState happen once per failure.
        if (action is LoginEvent.PerformLoginFailure) downstream.emit(action)
      }
    }
  }

  /**
   * Translates [ClearCredentialActions.LoginFailed] into [ActionStates.IdleState].
   */
  private class RememberMeActions(
    private val upstream: Flow<Any>,
  ) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
      upstream.collect { action -> RememberMeFlow(collector).emit(action) }
    }

    private class RememberMeFlow(
      private val downstream: FlowCollector<Any>,
    ) : FlowCollector<Any> {
      override suspend fun emit(action: Any) {
        // The incoming action's contents are ignored, and each failure becomes the same
        // ActionStates.IdleState value.
        downstream.emit(ActionStates.IdleState)
      }
    }
  }
}
