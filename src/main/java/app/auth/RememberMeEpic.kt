/*
 * Saves the remember-me choice and the client credentials whenever a PersistRememberMeCredentials
 * action arrives. For each action it reads the site key and url from the current state and locates
 * two data sources. It then writes the flag and stores or deletes the credentials, emitting
 * PersistRememberMeCredentialsStart on success or PersistRememberMeCredentialsFailure otherwise.
 * mapLatest cancels a save that is still running when a newer action comes in, and all of this
 * runs on the supplied dispatcher.
 */
package app.auth

import dispatchers.CoroutineDispatchers
import com.zalbetia.mxo.internal.systemcodes.SystemCodeAuthentication
import app.errors.ErrorCode
import app.logging3.Logger2 as Logger
import app.release.SiteConfigSelectors
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import datasource.AppInstallDataSource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import epic.Epic

internal fun createEpic(epicDispatchers:CoroutineDispatchers):Epic =

    Epic{ serviceLocator,actions,getState ->

        actions.filterIsInstance<LoginEvent.PersistRememberMeCredentials>()
            .mapLatest{ action ->

                val state = getState()
                // Without a site key or url, nothing is written and a failure action is emitted at
                // once, with no log entry.
                val siteKey = SiteConfigSelectors.siteSelector.invoke(state)
                    ?: return@mapLatest
                        LoginEvent.PersistRememberMeCredentialsFailure(
                        SystemCodeAuthentication.SAVE_REMEMBER_ME_FAILURE, null)

                val thinstance = SiteConfigSelectors.urlSelector.invoke(state)
                    ?: return@mapLatest
                        LoginEvent.PersistRememberMeCredentialsFailure(
                        SystemCodeAuthentication.SAVE_REMEMBER_ME_FAILURE, null)

                // A missing service and a service of another type both give null here.
                val credentialsDataSource = serviceLocator?.locate(
                    ServiceLocatorKeyDesignTime.DESIGNTIME_CREDENTIALS) as? AppInstallDataSource<Any?>
                // The missing service is logged first, using a no-op logger when no logger is
                // located. The failure action is then returned below.
                if( credentialsDataSource == null ){

                    ((serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger)
                        ?: Logger.noOp)
                        .log(ErrorCode.ERROR_SERVICE_NOT_FOUND, null,
                            AppInstallDataSource::class.simpleName)
                }
                credentialsDataSource ?: return@mapLatest
                        LoginEvent.PersistRememberMeCredentialsFailure(
                            SystemCodeAuthentication.SAVE_REMEMBER_ME_FAILURE, null)

                // The remember-me store is looked up only after the credentials store has been
                // found.
                val rememberMeDataSource = serviceLocator?.locate(
                    ServiceLocatorKeyDesignTime.DESIGNTIME_REMEMBER_ME) as? AppInstallDataSource<Any?>
                if( rememberMeDataSource == null ){

                    ((serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger)
                        ?: Logger.noOp)
                        .log(ErrorCode.ERROR_SERVICE_NOT_FOUND, null,
                            AppInstallDataSource::class.simpleName)
                }
                rememberMeDataSource ?: return@mapLatest
                        LoginEvent.PersistRememberMeCredentialsFailure(
                            SystemCodeAuthentication.SAVE_REMEMBER_ME_FAILURE, null)

                try {
                    // The flag is written first, so if this call throws, the credentials are left
                    // untouched.
                    rememberMeDataSource.store(RememberMeDataSourceKey(siteKey,thinstance),
                        action.isRememberMe)

                    // With remember-me off, the stored credentials for this site and url are
                    // deleted, so none remain to be read back.
                    if( action.isRememberMe )
                        credentialsDataSource.store(
                            ClientCredentialsDataSourceKey(siteKey,thinstance),
                            action.clientCredentials )
                    else
                        credentialsDataSource.delete(
                            ClientCredentialsDataSourceKey(siteKey,thinstance))

                    // Start is emitted only after both writes return.
                    LoginEvent.PersistRememberMeCredentialsStart
                } catch( e: CancellationException ){
                    // Cancellation, such as mapLatest dropping an older save, is rethrown so that
                    // it is not reported as a failed save.
                    throw e
                } catch( e: Exception ){
                    // A failed write is reported, and later save requests are still handled.
                    ((serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger)
                        ?: Logger.noOp).error(e)
                    LoginEvent.PersistRememberMeCredentialsFailure(
                        SystemCodeAuthentication.SAVE_REMEMBER_ME_FAILURE, null)
                }
            }.catch{ cause->
                val logger = serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger
                    ?:Logger.noOp

                // An exception that ends this flow is logged, and no result action is emitted for
                // it.
                logger.error(cause)
            }.flowOn( epicDispatchers.dispatcher )
    }
