/*
 * Answers each cancelled login action with a remember-me result action. Incoming actions first
 * pass through RememberMeReduxEpic, which keeps only PerformLoginCancelled, and each one is then
 * mapped through RememberMeFlow. RememberMeFlow reads site config from the current state and
 * queries two design-time data sources from the service locator in turn: the credentials first,
 * then the remember-me flag. An exception in one lookup becomes a failure action, so the stream
 * keeps running; a throwable that escapes the map is logged, and the flow then completes. The work
 * runs on the epic dispatcher.
 */
package app.auth

import dispatchers.CoroutineDispatchers
import datasource.AppInstallDataSource
import app.auth.ClientCredentialsDataSourceKey as CredentialQuery
import app.convert.Result2
import datasource.ConfigFetcher
import com.zalbetia.mxo.internal.systemcodes.SystemCodeAuthentication
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import app.logging3.Logger2
import app.release.AccessMode
import app.release.SiteConfigSelectors
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import epic.Epic
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import store.MapState

object RememberMeEpics {

    /**
     * Create remember me middleware. Handles remember me checks on cancelled login attempts.
     */
    @JvmStatic
    fun createMiddleware(epicDispatchers: CoroutineDispatchers): Epic = Epic { serviceLocator, actions, getState: () -> MapState ->
        createEpic(epicDispatchers, serviceLocator, actions, getState)
    }

    private fun createEpic(epicDispatchers: CoroutineDispatchers, serviceLocator: ServiceLocator, actions: Flow<Any>, getState: () -> MapState): Flow<LoginEvent?> {
        // One RememberMeFlow serves every action; it calls getState on each invocation, so each
        // action sees the state as it is at that moment.
        val rememberMeFlow = RememberMeFlow(getState, serviceLocator)
        return RememberMeReduxEpic(actions)
            .map {
                try {
                    // The cast holds because RememberMeReduxEpic lets only PerformLoginCancelled
                    // values through.
                    rememberMeFlow(it as LoginEvent.PerformLoginCancelled)
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so the coroutine can stop; otherwise the Exception
                    // clause below would swallow it and emit a failure action.
                    throw e
                } catch (e: Exception) {
                    // A failed load is reported, and later requests are still handled.
                    (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp).error(e)
                    LoginEvent.FetchRememberMeCredentialsFailure(SystemCodeAuthentication.LOAD_REMEMBER_ME_FAILURE, null)
                }
            }
            .catch { throwable: Throwable ->
                val logger: Logger2? = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
                // Reached only for throwables the map lets through, such as Errors, or ones raised
                // upstream; after logging, the flow completes without emitting, so later actions
                // are not handled.
                logger?.error(throwable)
            }
            .flowOn(epicDispatchers.epicDispatcher())
    }

    /**
     * Passes on only PerformLoginCancelled actions.
     */
    class RememberMeReduxEpic(private val source: Flow<Any>) : Flow<Any> {
        class RememberMeActionFilter(private val collector: FlowCollector<Any>) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                if (value is LoginEvent.PerformLoginCancelled) {
                    collector.emit(value)
                }
            }
        }

        /**
         * Each collection wraps the downstream collector in the filter, so filtering happens as
         * values arrive and nothing is buffered.
         */
        override suspend fun collect(collector: FlowCollector<Any>) {
            source.collect(RememberMeActionFilter(collector))
        }
    }

    /**
     * For an enabled admin site, fetches the stored credentials and then the remember me flag.
     * Returns a success action carrying the credentials only if remember me is set, else a failure action.
     */
    class RememberMeFlow(private val getState: () -> MapState, private val serviceLocator: ServiceLocator) {
        /**
         * Every early exit returns the same failure action, with code LOAD_REMEMBER_ME_FAILURE and
         * a null payload.
         */
        suspend operator fun invoke(action: LoginEvent.PerformLoginCancelled): LoginEvent {
            val store = getState()
            val isEnabled = SiteConfigSelectors.isEnabledSelector(store)
            val isAdminSite = SiteConfigSelectors.userTypeSelector(store) === AccessMode.ADMIN

            // Both conditions are needed; for example, an enabled site whose user type is not
            // ADMIN fails here without any data source being queried.
            if (!isEnabled || !isAdminSite) return LoginEvent.FetchRememberMeCredentialsFailure(SystemCodeAuthentication.LOAD_REMEMBER_ME_FAILURE, null)

            // Both url and site are required because they form the keys for the two fetches below.
            val url = SiteConfigSelectors.urlSelector(store) ?: return LoginEvent.FetchRememberMeCredentialsFailure(SystemCodeAuthentication.LOAD_REMEMBER_ME_FAILURE, null)

            val site = SiteConfigSelectors.siteSelector(store) ?: return LoginEvent.FetchRememberMeCredentialsFailure(SystemCodeAuthentication.LOAD_REMEMBER_ME_FAILURE, null)

            // A missing service, or one that is not a ConfigFetcher<Any?, Any?>, is logged and reported as a
            // failure.
            val designtimeCredentialsIO = serviceLocator.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_CREDENTIALS) as? AppInstallDataSource<Any?>
            if (designtimeCredentialsIO == null) {
                val logger: Logger2? = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
                logger?.log(SystemCodeCommon.ERROR_SERVICE_NOT_FOUND, null, ConfigFetcher::class.simpleName)
                return LoginEvent.FetchRememberMeCredentialsFailure(SystemCodeAuthentication.LOAD_REMEMBER_ME_FAILURE, null)
            }

            // A failed credential fetch does not stop the flow: credentials become null and the
            // remember-me fetch still runs.
            val credentials = when (val credentialsDataSourceIO = designtimeCredentialsIO.fetch(CredentialQuery(site, url))) {
                is Result2.Success<*> -> credentialsDataSourceIO.value
                is Result2.Failure -> null
            }

            // This lookup runs after the credentials fetch, so a missing remember-me source
            // discards credentials that were already fetched.
            val designtimeRememberMeIO = serviceLocator.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_REMEMBER_ME) as? AppInstallDataSource<Any?>
            if (designtimeRememberMeIO == null) {
                val logger: Logger2? = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
                logger?.log(SystemCodeCommon.ERROR_SERVICE_NOT_FOUND, null, ConfigFetcher::class.simpleName)
                return LoginEvent.FetchRememberMeCredentialsFailure(SystemCodeAuthentication.LOAD_REMEMBER_ME_FAILURE, null)
            }

            val rememberMeDataSourceIO = designtimeRememberMeIO.fetch(RememberMeDataSourceKey(site, url ))
            // Only a Success whose value equals true counts as set; null, false or any other value
            // gives false.
            val rememberMe = when (rememberMeDataSourceIO) {
                is Result2.Success<*> -> rememberMeDataSourceIO.value == true
                is Result2.Failure -> false
            }

            // A success action is returned whether or not remember-me is set. Credentials are
            // attached only when rememberMe is true and the fetched value is ClientCredentials;
            // for example, a flag of true with a failed credential fetch gives Success(true,
            // null).
            return LoginEvent.FetchRememberMeCredentialsSuccess(rememberMe, if (rememberMe) credentials as? ClientCredentials else null)
        }
    }
}
