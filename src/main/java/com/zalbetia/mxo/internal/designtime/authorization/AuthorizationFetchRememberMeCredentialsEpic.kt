/*
 * Reacts to each FetchRememberMeCredentials action by reading the configuration from the current
 * app state. It then fetches the stored client credentials and the remember-me preference from two
 * data sources found through the service locator. Each request ends in one success or failure
 * action. The work runs on the background dispatcher, and a newer request cancels one still in
 * progress. Both lookups use the same site key and thinstance pair, and credentials are passed on
 * only when the remember-me flag is true.
 */
package com.zalbetia.mxo.internal.designtime.authorization

import app.convert.Result2
import com.zalbetia.mxo.internal.configuration.ConfigurationSelectors
import com.zalbetia.mxo.internal.configuration.Mode
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import com.zalbetia.mxo.internal.systemcodes.SystemCodeAuthentication
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import datasource.DataSource
import dispatchers.CoroutineDispatchers
import epic.Epic
import app.logging3.Logger2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import store.MapState as AppState
import credentials.ClientCredentials
import credentials.CredentialsQuery
import credentials.PreferenceRequest

/**
 * Epic to get the remember me credentials.
 */
fun authorizationFetchRememberMeCredentialsEpic(
  epicDispatchers: CoroutineDispatchers,
): Epic =
  Epic { serviceLocator, actions, appState ->
    fetchRememberMeCredentials(epicDispatchers, serviceLocator, actions, appState)
  }

/**
 * Any error thrown while loading is logged and emitted as a failure action, so later fetch
 * requests are still handled.
 */
private fun fetchRememberMeCredentials(
  epicDispatchers: CoroutineDispatchers,
  serviceLocator: ServiceLocator,
  actions: Flow<AuthorizationAction>,
  appState: () -> AppState,
): Flow<AuthorizationAction> =
  actions
  .filterIsInstance<AuthorizationAction.FetchRememberMeCredentials>()
  .mapLatest {
    // mapLatest cancels this block when a newer fetch action arrives, so only the latest request
    // produces a result.
    try {
      loadRememberMeCredentials(serviceLocator, appState)
    } catch (error: CancellationException) {
      // Cancellation is rethrown so that mapLatest can stop the superseded load instead of turning
      // it into a failure action.
      throw error
    } catch (error: Exception) {
      (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.NONE)
        .logException(error)
      AuthorizationAction.LoadRememberMeFailure(
        SystemCodeAuthentication.LOAD_REMEMBER_ME_FAILURE,
        null,
      )
    }
  }
  .catch { error ->
    (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.NONE)
      .logException(error)
  }.flowOn(epicDispatchers.background())

/**
 * The located services are cast to generic DataSource types, and at runtime only the raw
 * DataSource type is checked.
 */
@Suppress("UNCHECKED_CAST")
private suspend fun loadRememberMeCredentials(
  serviceLocator: ServiceLocator,
  appState: () -> AppState,
): AuthorizationAction {
  val state = appState()
  val isValid = ConfigurationSelectors.isValid(state)
  val isAdminMode = ConfigurationSelectors.mode(state) == Mode.ADMIN

  // Loading goes ahead only for a valid configuration in admin mode; for example, a valid
  // configuration in any other mode fails here.
  if (isValid.not() || isAdminMode.not()) {
    return AuthorizationAction.LoadRememberMeFailure(
      SystemCodeAuthentication.LOAD_REMEMBER_ME_FAILURE,
      null,
    )
  }

  // Both the thinstance and the site key are needed to build the queries below, so a missing value
  // fails early.
  val thinstance = ConfigurationSelectors.thinstance(state)
    ?: return AuthorizationAction.LoadRememberMeFailure(
      SystemCodeAuthentication.LOAD_REMEMBER_ME_FAILURE,
      null,
    )

  val siteKey = ConfigurationSelectors.siteKey(state)
    ?: return AuthorizationAction.LoadRememberMeFailure(
      SystemCodeAuthentication.LOAD_REMEMBER_ME_FAILURE,
      null,
    )

  val credentialsDataSource = serviceLocator.locate(
    ServiceLocatorKeyDesignTime.DESIGNTIME_CREDENTIALS,
  ) as? DataSource<CredentialsQuery, ClientCredentials>
  // A missing service is logged with the simple name of DataSource before the failure is returned.
  if (credentialsDataSource == null) {
    (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.NONE)
      .error(SystemCodeCommon.ERROR_SERVICE_NOT_FOUND, null, DataSource::class.simpleName)
    return AuthorizationAction.LoadRememberMeFailure(
      SystemCodeAuthentication.LOAD_REMEMBER_ME_FAILURE,
      null,
    )
  }

  // A failed credentials fetch does not end the load: credentials become null and the preference
  // is still read.
  val credentials = when (val result = credentialsDataSource.fetch(CredentialsQuery(siteKey, thinstance))) {
    is Result2.Failure -> null
    is Result2.Success -> result.value
  }

  val rememberMeDataSource = serviceLocator.locate(
    ServiceLocatorKeyDesignTime.DESIGNTIME_REMEMBER_ME,
  ) as? DataSource<PreferenceRequest, Boolean>
  if (rememberMeDataSource == null) {
    (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.NONE)
      .error(SystemCodeCommon.ERROR_SERVICE_NOT_FOUND, null, DataSource::class.simpleName)
    return AuthorizationAction.LoadRememberMeFailure(
      SystemCodeAuthentication.LOAD_REMEMBER_ME_FAILURE,
      null,
    )
  }

  // A failed read, or a stored value that is not true, counts as remember-me being off.
  val isRememberMe = when (val result = rememberMeDataSource.fetch(PreferenceRequest(siteKey, thinstance))) {
    is Result2.Failure -> false
    is Result2.Success -> result.value == true
  }

  return AuthorizationAction.LoadRememberMeSuccess(
    isRememberMe,
    if (isRememberMe) {
      // This can still be null if the credentials fetch failed while the preference read true.
      credentials
    } else {
      null
    },
  )
}
