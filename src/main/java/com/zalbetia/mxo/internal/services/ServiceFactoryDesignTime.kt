/*
 * Serves design-time objects to the service locator: create maps each ServiceLocatorKeyDesignTime
 * key to a builder method and returns null for keys of any other type. Each builder pulls its own
 * dependencies back out of the same locator by key. When a lookup is missing or has the wrong
 * type, it falls back to a default such as Logger2.noOp, CoroutineDispatchers.DEFAULT, Store.empty
 * or EmptyStore.empty, and it returns null where a required piece has no default. Every remote
 * data source follows one path: the design-time HTTP client, then the site URL selected from the
 * store state, a JSON format, a provider from ServiceClientFactory, and finally a typed API
 * wrapped in a repository. That HTTP client needs the DESIGNTIME_AUTHORIZATION and
 * DESIGNTIME_ENCRYPTION entries, and the authorization entry needs the authorization HTTP client,
 * so keys resolve through one another. Presenters share the FLOW_STORE state, and views look up
 * their presenters through the locator rather than building them.
 */
package com.zalbetia.mxo.internal.services

import com.zalbetia.mxo.internal.services.LegacyDesigntimeJsonFormatBuilder as DesigntimeJsonFormat
import com.zalbetia.mxo.internal.services.RuntimeJsonFormatBuilder as RuntimeJsonFormat
import com.zalbetia.mxo.internal.services.DesignTimeJsonFormatBuilder as JsonFormatExtras
import com.zalbetia.mxo.internal.services.AuthorizationHttpClientConfig as AuthorizationHttpClientFunction
import com.zalbetia.mxo.internal.services.DesignTimeHttpClientConfig as DesignTimeHttpClientFunction
import activitytypes.ActivityTypeListPresenter
import activitytypes.ActivityTypesPresenter
import presenter.AdminConfigPresenter
import presenter.TouchpointPresenter
import app.logging.ValueFactory as AdminConfigSettings
import app.logging.LogSettings
import android.content.Context
import app.auth.AuthApi
import app.auth.Authorization
import app.auth.CredentialsRepository
import app.auth.LoginClient
import app.auth.RememberMeTokenStore
import captureactivity.CaptureActivityConfigurationPresenter
import capture.presenter.CapturePresenter
import app.capture3.CaptureAttributeRepository
import captureattribute.DebugCallback
import app.capture4.CaptureAttributeConfigurationPresenter
import app.capture4.CaptureAttributePresenter
import com.zalbetia.mxo.internal.designtime.capture.attribute.preferences.ui.CaptureAttributePreferencesStateConnectedPresenter as CaptureAttributePreferencesImpl
import captureattributepreferences.CaptureAttributePreferencesPresenter
import presenter2.CaptureConfigurationSuccessPresenter
import presenter2.FormPresenter
import app.codec.Base64Codec
import com.zalbetia.mxo.internal.designtime.ui.DesignTimeUiMessagePresenter as DesignTimeMessagePresenter
import com.zalbetia.mxo.internal.designtime.ui.DesignTimeUiNavigationPresenter as DesignTimeNavigationPresenter
import com.zalbetia.mxo.internal.designtime.ui.DesignTimePresenter
import com.zalbetia.mxo.internal.designtime.ui.TitlePresenter as DesignTimeTitlePresenter
import com.zalbetia.mxo.internal.designtime.ui.MenuItemsPresenter
import dispatchers.CoroutineDispatchers
import app.crypto.EncryptionService
import elvelor.AppInstallStateMapper
import app.customer.ElveLorRepository
import app.session.presenter.ElveLorCreatePresenter
import app.session.presenter.SessionPresenter
import app.braveto.CustomerAttributesListPresenter
import app.braveto.StorePresenter
import eventtypes.EventTypeApi
import eventtypes.EventTypeRepository
import app.highlight.OverlayManager
import app.highlight2.HighlighterManager
import app.http.HttpClient
import obvatia.InteractionConfigurationApi
import app.obvatia.InteractionConfigurationRemoteSource
import kotlinx.serialization.json.Json
import app.dialog.LoadingPresenter
import app.logging3.Logger2
import login.DesignTimeLoginPresenter
import app.login3.LoginPresenter
import app.menu.MenuPresenter
import messaging.MessagePresenter
import navigation.NavigationPresenter
import app.network.create
import app.calletix.DradanexOverlay
import dradanex.DradanexPresenter
import app.calletix.DradanexView
import app.calletix.PreviewPresenter
import app.designtime2.DesignTimeDradaNexController
import app.designtime.DesignTimeUiHook
import app.prefs3.Preferences
import app.preview.PreviewPresenter as DefaultPreviewPanelPresenter
import app.preview.DesignTimePreviewPanel
import app.preview.PreviewPanel
import app.preview.PreviewActions as PreviewPanelPresenter
import app.preview.PreviewView as PreviewPanelView
import propositionlist.PropositionListPresenter
import data.callback.SearchPresenter
import propositions.PropositionApi
import propositions.PropositionsRepository
import release.ReleaseApi
import app.release.ReleaseDatasourceHttp
import app.release.SiteConfigSelectors
import app.presenter.MainPresenter
import sdkconfig.SdkConfigPresenter
import app.serialization.createJson
import app.network2.ServiceClientFactory
import store.EmptyStore
import store.Store
import title.TitlePresenter
import app.epic2.TouchpointApi
import app.epic2.TouchpointRepository
import app.tracking.CaptureActivityRepository
import app.tracking.TrackingPointService
import app.workspace.HttpWorkspaceDataSource
import app.workspace.WorkspaceApi

/**
 * Holds no state beside the locator. Every call to create builds its result from whatever the
 * locator yields at that moment, so whether a nullable builder returns an object or null depends
 * on which other entries can be resolved when it is asked.
 */
internal class ServiceFactoryDesignTime(private val serviceLocator: ServiceLocator) :
    ServiceLocator.ServiceFactory {
    /**
     * Builds the login client served under DESIGNTIME_AUTHORIZATION. The result is null when the
     * DESIGNTIME_AUTHORIZATION_HTTP_CLIENT lookup is not an HttpClient, when no site URL is
     * selected from the store state, when no provider is created, or when the provider yields no
     * AuthApi. The logger, store and codec never cause null, because each has a default.
     */
    private fun getAuthorizationService() =
        (this.serviceLocator?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_AUTHORIZATION_HTTP_CLIENT) as? HttpClient)?.let { httpClient ->
            val logger = this.serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
                ?: Logger2.noOp
            // This reads STORE, not FLOW_STORE. Store.empty is the fallback, and if urlSelector
            // finds no URL in its state, the method returns null.
            val store = this.serviceLocator?.locate(ServiceLocatorKeyState.STORE) as? Store
                ?: Store.empty
            val codec = this.serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_BASE_64) as? Base64Codec
                ?: Base64Codec.DEFAULT
            // The base URL is read from the store state once, here. A client built now keeps this
            // address even if the state later selects another one.
            SiteConfigSelectors.urlSelector(store.state)?.let { thinstance ->
                val json =
                    (this.serviceLocator?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_JSON_FORMAT) as? Json)
                        ?: Json(createJson(), DesigntimeJsonFormat)
                // A null provider or a null AuthApi ends the chain with null rather than an
                // exception, so callers must handle a missing login client.
                ServiceClientFactory.createProvider(
                    thinstance.uri.toURL(),
                    httpClient,
                    json,
                    logger
                )?.let { provider ->
                    provider.getService(AuthApi::class.java)?.let { authApi ->
                        LoginClient(authApi, codec, logger)
                    }
                }
            }
        }

    /**
     * Never returns null: every dependency has a default, so this client is built even when the
     * locator holds nothing. The same logger goes both to create and to
     * AuthorizationHttpClientFunction, and the function also receives the store.
     */
    private fun getAuthorizationHttpClient(): HttpClient {
        val logger =
            this.serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
        val dispatchers = this.serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers
            ?: CoroutineDispatchers.DEFAULT
        val store =
            this.serviceLocator?.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.empty
        return create(
            logger, dispatchers,
            AuthorizationHttpClientFunction(logger, store)
        )
    }

    /**
     * Returns null when the locator has no Preferences. Otherwise the repository gets the
     * preferences, the design-time JSON format (or the same createJson() plus DesigntimeJsonFormat
     * fallback the data sources use) and a logger.
     */
    private fun getCredentialService() = this.serviceLocator?.let { keyProvider ->
        (keyProvider.locate(ServiceLocatorKeyPreferences.PREFERENCES) as? Preferences)?.let { prefs ->
            val logger =
                keyProvider.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
                    ?: Logger2.noOp
            val json = (keyProvider.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_JSON_FORMAT) as? Json)
                ?: Json(createJson(), DesigntimeJsonFormat)
            CredentialsRepository(prefs, json, logger)
        }
    }

    /**
     * The declared type is DesignTimeLoginPresenter, but the object built is a LoginPresenter. Its
     * state comes from FLOW_STORE, not from the STORE that the HTTP clients read.
     */
    private fun getDesignTimeLoginPresenter(): DesignTimeLoginPresenter? {
        val state =
            this.serviceLocator?.locate(ServiceLocatorKeyState.FLOW_STORE) as? EmptyStore
                ?: EmptyStore.empty
        val logger =
            this.serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
        val dispatchers = this.serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers
            ?: CoroutineDispatchers.DEFAULT
        // Encryption has no default. If the DESIGNTIME_ENCRYPTION lookup yields anything but an
        // EncryptionService, the method returns null instead of a presenter. The constructor takes
        // dispatchers before encryption and the logger last.
        return (this.serviceLocator?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_ENCRYPTION) as? EncryptionService)?.let { encryptionService ->
            LoginPresenter(
                state,
                dispatchers,
                encryptionService,
                logger
            )
        }
    }

    /**
     * Hands on no encryption service: the encryption classes (KeystoreValueEncryptor,
     * AndroidIdFallbackEncryptor, EncryptedSaltStore) need the SDK's hidden strings and are out of
     * the build (README), so asking for DESIGNTIME_ENCRYPTION fails here.
     */
    private fun getEncryptionService(): EncryptionService = throw UnsupportedOperationException(
        "The encryption classes need the SDK's hidden strings and are out of the build (README)"
    )

    /**
     * Same shape as getCredentialService without the JSON format: null without Preferences,
     * otherwise a token store over those preferences and a logger.
     */
    private fun getRememberMeService() = this.serviceLocator?.let { keyProvider ->
        (keyProvider.locate(ServiceLocatorKeyPreferences.PREFERENCES) as? Preferences)?.let { prefs ->
            val logger =
                keyProvider.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
                    ?: Logger2.noOp
            RememberMeTokenStore(prefs, logger)
        }
    }

    /**
     * Builds the HTTP client that every design-time data source below depends on. It needs both an
     * Authorization and an EncryptionService. If either lookup fails the result is null, and then
     * every data source that asks for DESIGNTIME_HTTP_CLIENT returns null as well.
     */
    private fun getDesignTimeHttpClient(): HttpClient? {
        val logger =
            this.serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
        val dispatchers = this.serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers
            ?: CoroutineDispatchers.DEFAULT
        val store =
            this.serviceLocator?.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.empty
        // Authorization is looked up first, and encryption only inside its let, so when no
        // Authorization is found this method never requests DESIGNTIME_ENCRYPTION. When this
        // factory serves it, DESIGNTIME_AUTHORIZATION is the login client from
        // getAuthorizationService, which stacks this client on the authorization HTTP client. The
        // dispatchers go both to create and to the function.
        return (this.serviceLocator?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_AUTHORIZATION) as? Authorization)?.let { authorization ->
            (this.serviceLocator?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_ENCRYPTION) as? EncryptionService)?.let { encryption ->
                create(
                    logger, dispatchers,
                    DesignTimeHttpClientFunction(
                        logger, store, dispatchers, authorization,
                        encryption
                    )
                )
            }
        }
    }

    /**
     * This is the template for each remote data source in this class. It takes the design-time
     * HTTP client, reads the site URL from STORE, resolves the JSON format, creates a provider,
     * asks it for one API interface and wraps that in a repository with the logger. Any missing
     * step gives null. Here the logger and store are looked up only after the HTTP client is
     * found.
     */
    private fun getWorkspaces() = (this.serviceLocator?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_HTTP_CLIENT) as? HttpClient)
        ?.let { httpClient ->
            val logger =
                this.serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
                    ?: Logger2.noOp
            val store =
                this.serviceLocator.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.empty
            SiteConfigSelectors.urlSelector(store.state)?.let { thinstance ->
                val json =
                    (this.serviceLocator.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_JSON_FORMAT) as? Json)
                        ?: Json(createJson(), DesigntimeJsonFormat)
                // createProvider runs on every call of every data-source builder, and nothing here
                // keeps its result, so each returned repository sits on its own provider.
                ServiceClientFactory.createProvider(
                    thinstance.uri.toURL(),
                    httpClient,
                    json,
                    logger
                )?.let { provider ->
                    provider.getService(WorkspaceApi::class.java)?.let { api ->
                        HttpWorkspaceDataSource(api, logger)
                    }
                }
            }
        }

    /**
     * Follows the getWorkspaces path with TouchpointApi. The difference is that the logger is
     * resolved before the HTTP client check, so it is looked up even when the method ends in null.
     */
    private fun getTouchpoints() = run {
        val logger =
            this.serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
                ?: Logger2.noOp
        (this.serviceLocator.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_HTTP_CLIENT) as? HttpClient)
            ?.let { httpClient ->
                val store =
                    this.serviceLocator.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.empty
                // A null URL from the selector returns null before any JSON format is resolved or
                // any provider is created.
                SiteConfigSelectors.urlSelector(store.state)?.let { thinstance ->
                    val json =
                        (this.serviceLocator.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_JSON_FORMAT) as? Json)
                            ?: Json(createJson(), DesigntimeJsonFormat)
                    ServiceClientFactory.createProvider(
                        thinstance.uri.toURL(),
                        httpClient,
                        json,
                        logger
                    )?.let { provider ->
                        provider.getService(TouchpointApi::class.java)?.let { api ->
                            TouchpointRepository(api, logger)
                        }
                    }
                }
            }
    }

    /**
     * Same path as getTouchpoints: the provider is asked for PropositionApi, and the result is a
     * PropositionsRepository, or null at the first missing piece.
     */
    private fun getPropositions() = run {
        val logger =
            this.serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
                ?: Logger2.noOp
        (this.serviceLocator.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_HTTP_CLIENT) as? HttpClient)
            ?.let { httpClient ->
                val store =
                    this.serviceLocator.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.empty
                SiteConfigSelectors.urlSelector(store.state)?.let { thinstance ->
                    val json =
                        (this.serviceLocator.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_JSON_FORMAT) as? Json)
                            ?: Json(createJson(), DesigntimeJsonFormat)
                    ServiceClientFactory.createProvider(
                        thinstance.uri.toURL(),
                        httpClient,
                        json,
                        logger
                    )?.let { provider ->
                        provider.getService(PropositionApi::class.java)?.let { api ->
                            PropositionsRepository(api, logger)
                        }
                    }
                }
            }
    }

    /**
     * Same path as the other data sources, plus a Base64Codec that defaults to
     * Base64Codec.DEFAULT. ReleaseDatasourceHttp receives the codec between the API and the
     * logger, and the codec is resolved only once an HTTP client is found.
     */
    private fun getReleaseDataSource() = run {
        val logger =
            this.serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
                ?: Logger2.noOp
        (this.serviceLocator.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_HTTP_CLIENT) as? HttpClient)
            ?.let { httpClient ->
                val codec = this.serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_BASE_64) as? Base64Codec
                    ?: Base64Codec.DEFAULT
                val store =
                    this.serviceLocator.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.empty
                SiteConfigSelectors.urlSelector(store.state)?.let { thinstance ->
                    val json =
                        (this.serviceLocator.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_JSON_FORMAT) as? Json)
                            ?: Json(createJson(), DesigntimeJsonFormat)
                    ServiceClientFactory.createProvider(
                        thinstance.uri.toURL(),
                        httpClient,
                        json,
                        logger
                    )?.let { provider ->
                        provider.getService(ReleaseApi::class.java)?.let { releaseService ->
                            ReleaseDatasourceHttp(releaseService, codec, logger)
                        }
                    }
                }
            }
    }

    /**
     * Builds the capture activity data source from the TrackingPointService interface. The result
     * is null when the HTTP client, URL, provider or service is missing.
     */
    private fun getCaptureActivityDataSource() = run {
        val logger =
            this.serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
                ?: Logger2.noOp
        (this.serviceLocator.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_HTTP_CLIENT) as? HttpClient)
            ?.let { httpClient ->
                val store =
                    this.serviceLocator.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.empty
                SiteConfigSelectors.urlSelector(store.state)?.let { thinstance ->
                    val json =
                        (this.serviceLocator.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_JSON_FORMAT) as? Json)
                            ?: Json(createJson(), DesigntimeJsonFormat)
                    ServiceClientFactory.createProvider(
                        thinstance.uri.toURL(),
                        httpClient,
                        json,
                        logger
                    )?.let { provider ->
                        provider.getService(TrackingPointService::class.java)?.let { api ->
                            CaptureActivityRepository(api, logger)
                        }
                    }
                }
            }
    }

    /**
     * Serves DESIGNTIME_CAPTURE_ATTRIBUTE_DATA_SOURCE: the provider is asked for DebugCallback,
     * and that service backs CaptureAttributeRepository.
     */
    private fun getCaptureAttributeDataSource() = run {
        val logger =
            this.serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
                ?: Logger2.noOp
        (this.serviceLocator.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_HTTP_CLIENT) as? HttpClient)
            ?.let { httpClient ->
                val store =
                    this.serviceLocator.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.empty
                SiteConfigSelectors.urlSelector(store.state)?.let { thinstance ->
                    val json =
                        (this.serviceLocator.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_JSON_FORMAT) as? Json)
                            ?: Json(createJson(), DesigntimeJsonFormat)
                    ServiceClientFactory.createProvider(
                        thinstance.uri.toURL(),
                        httpClient,
                        json,
                        logger
                    )?.let { provider ->
                        provider.getService(DebugCallback::class.java)?.let { api ->
                            CaptureAttributeRepository(api, logger)
                        }
                    }
                }
            }
    }

    /**
     * Serves DESIGNTIME_CUSTOMER_ATTRIBUTE_DATA_SOURCE: the interface requested from the provider
     * is AppInstallStateMapper, and ElveLorRepository wraps it with the logger.
     */
    private fun getElveLorDataSource() = run {
        val logger =
            this.serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
                ?: Logger2.noOp
        (this.serviceLocator.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_HTTP_CLIENT) as? HttpClient)
            ?.let { httpClient ->
                val store =
                    this.serviceLocator.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.empty
                SiteConfigSelectors.urlSelector(store.state)?.let { thinstance ->
                    val json =
                        (this.serviceLocator.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_JSON_FORMAT) as? Json)
                            ?: Json(createJson(), DesigntimeJsonFormat)
                    ServiceClientFactory.createProvider(
                        thinstance.uri.toURL(),
                        httpClient,
                        json,
                        logger
                    )?.let { provider ->
                        provider.getService(AppInstallStateMapper::class.java)?.let { api ->
                            ElveLorRepository(api, logger)
                        }
                    }
                }
            }
    }

    /**
     * Serves DESIGNTIME_ACTIVITY_TYPE_DATA_SOURCE by wrapping EventTypeApi in EventTypeRepository,
     * along the same path that returns null on any gap.
     */
    private fun getCaptureActivityTypeDataSource() = run {
        val logger =
            this.serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
                ?: Logger2.noOp
        (this.serviceLocator.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_HTTP_CLIENT) as? HttpClient)
            ?.let { httpClient ->
                val store =
                    this.serviceLocator.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.empty
                SiteConfigSelectors.urlSelector(store.state)?.let { thinstance ->
                    val json =
                        (this.serviceLocator.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_JSON_FORMAT) as? Json)
                            ?: Json(createJson(), DesigntimeJsonFormat)
                    ServiceClientFactory.createProvider(
                        thinstance.uri.toURL(),
                        httpClient,
                        json,
                        logger
                    )?.let { provider ->
                        provider.getService(EventTypeApi::class.java)?.let { api ->
                            EventTypeRepository(api, logger)
                        }
                    }
                }
            }
    }

    /**
     * Serves DESIGNTIME_INTERACTION_CONFIGURATION_DATA_SOURCE with an
     * InteractionConfigurationRemoteSource over InteractionConfigurationApi. As in each data
     * source, the URL and provider are resolved again on every call.
     */
    private fun getInteractionConfigurationDataSource() = run {
        val logger =
            this.serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
                ?: Logger2.noOp
        (this.serviceLocator.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_HTTP_CLIENT) as? HttpClient)
            ?.let { httpClient ->
                val store =
                    this.serviceLocator.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.empty
                SiteConfigSelectors.urlSelector(store.state)?.let { thinstance ->
                    val json =
                        (this.serviceLocator.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_JSON_FORMAT) as? Json)
                            ?: Json(createJson(), DesigntimeJsonFormat)
                    ServiceClientFactory.createProvider(
                        thinstance.uri.toURL(),
                        httpClient,
                        json,
                        logger
                    )?.let { provider ->
                        provider.getService(InteractionConfigurationApi::class.java)?.let { api ->
                            InteractionConfigurationRemoteSource(api, logger)
                        }
                    }
                }
            }
    }

    /**
     * Builds the format served as DESIGNTIME_JSON_FORMAT and never returns null. With
     * kotlinx.serialization's Json(from, builder), the result copies the settings of the base
     * instance and then applies JsonFormatExtras on top. So design-time JSON inherits the runtime
     * format found under RUNTIME_JSON_FORMAT, or createJson() configured by RuntimeJsonFormat when
     * that lookup fails, and overrides only what the extras set.
     */
    private fun getJsonFormat() = Json(
        this.serviceLocator?.locate(ServiceLocatorKeyRuntime.RUNTIME_JSON_FORMAT) as? Json
            ?: Json(
                createJson(), RuntimeJsonFormat
            ), JsonFormatExtras
    )

    /**
     * Each presenter builder from here on reads the FLOW_STORE state cast to EmptyStore, plus
     * dispatchers and a logger, and each of these has a default, so none of them returns null. The
     * object built for the loading key is a DesignTimePresenter.
     */
    private fun getLoadingPresenter(): LoadingPresenter {
        val logger =
            this.serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
        val dispatchers = this.serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers
            ?: CoroutineDispatchers.DEFAULT
        val state =
            this.serviceLocator?.locate(ServiceLocatorKeyState.FLOW_STORE) as? EmptyStore
                ?: EmptyStore.empty
        return DesignTimePresenter(state, dispatchers, logger)
    }

    /**
     * Uses let on the locator instead of safe calls. The lookups and defaults are the same as in
     * the other presenter builders.
     */
    private fun getNavigationPresenter(): NavigationPresenter = this.serviceLocator.let {
        val logger =
            it.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
        val dispatchers = it.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers
            ?: CoroutineDispatchers.DEFAULT
        val state =
            it.locate(ServiceLocatorKeyState.FLOW_STORE) as? EmptyStore ?: EmptyStore.empty
        DesignTimeNavigationPresenter(state, dispatchers, logger)
    }

    /**
     * Declared as CaptureAttributeConfigurationPresenter but built as a CaptureAttributePresenter,
     * with dispatchers before the logger.
     */
    private fun getCaptureAttributeConfigurationPresenter(): CaptureAttributeConfigurationPresenter {
        val state =
            this.serviceLocator?.locate(ServiceLocatorKeyState.FLOW_STORE) as? EmptyStore
                ?: EmptyStore.empty
        val logger =
            this.serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
        val dispatchers = this.serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers
            ?: CoroutineDispatchers.DEFAULT
        return CaptureAttributePresenter(state, dispatchers, logger)
    }

    /**
     * Returns the design-time title presenter under the TitlePresenter type, with arguments in the
     * order state, dispatchers, logger.
     */
    private fun getTitlePresenter(): TitlePresenter {
        val logger =
            this.serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
        val dispatchers = this.serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers
            ?: CoroutineDispatchers.DEFAULT
        val state =
            this.serviceLocator?.locate(ServiceLocatorKeyState.FLOW_STORE) as? EmptyStore
                ?: EmptyStore.empty
        return DesignTimeTitlePresenter(state, dispatchers, logger)
    }

    /**
     * SessionPresenter takes the logger before the dispatchers, the reverse of several presenters
     * above, so the argument order must follow each constructor rather than a common pattern.
     */
    private fun getElveLorCreatePresenter(): ElveLorCreatePresenter {
        val state =
            this.serviceLocator?.locate(ServiceLocatorKeyState.FLOW_STORE) as? EmptyStore
                ?: EmptyStore.empty
        val logger =
            this.serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
        val dispatchers = this.serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers
            ?: CoroutineDispatchers.DEFAULT
        return SessionPresenter(state, logger, dispatchers)
    }

    /**
     * Served for the customer attributes list key as a StorePresenter, again with the logger
     * before the dispatchers.
     */
    private fun getElveLorListPresenter(): CustomerAttributesListPresenter {
        val state =
            this.serviceLocator?.locate(ServiceLocatorKeyState.FLOW_STORE) as? EmptyStore
                ?: EmptyStore.empty
        val logger =
            this.serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
        val dispatchers = this.serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers
            ?: CoroutineDispatchers.DEFAULT
        return StorePresenter(state, logger, dispatchers)
    }

    /**
     * Served for the proposition list key. The object is a SearchPresenter taking state, logger,
     * dispatchers.
     */
    private fun getPropositionListPresenter(): PropositionListPresenter {
        val state =
            this.serviceLocator?.locate(ServiceLocatorKeyState.FLOW_STORE) as? EmptyStore
                ?: EmptyStore.empty
        val logger =
            this.serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
        val dispatchers = this.serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers
            ?: CoroutineDispatchers.DEFAULT
        return SearchPresenter(state, logger, dispatchers)
    }

    /**
     * Served for the capture activity configuration key as a CapturePresenter taking state,
     * dispatchers, logger.
     */
    private fun getCaptureActivityConfigurationPresenter(): CaptureActivityConfigurationPresenter {
        val state =
            this.serviceLocator?.locate(ServiceLocatorKeyState.FLOW_STORE) as? EmptyStore
                ?: EmptyStore.empty
        val logger =
            this.serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
        val dispatchers = this.serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers
            ?: CoroutineDispatchers.DEFAULT
        return CapturePresenter(state, dispatchers, logger)
    }

    /**
     * Builds a MenuItemsPresenter for the menu key from the shared flow state.
     */
    private fun getMenuPresenter(): MenuPresenter {
        val state =
            this.serviceLocator?.locate(ServiceLocatorKeyState.FLOW_STORE) as? EmptyStore
                ?: EmptyStore.empty
        val logger =
            this.serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
        val dispatchers = this.serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers
            ?: CoroutineDispatchers.DEFAULT
        return MenuItemsPresenter(state, dispatchers, logger)
    }

    /**
     * Served for the capture configuration success key as a FormPresenter taking state,
     * dispatchers, logger.
     */
    private fun getCaptureConfigurationSuccessPresenter(): CaptureConfigurationSuccessPresenter {
        val state =
            this.serviceLocator?.locate(ServiceLocatorKeyState.FLOW_STORE) as? EmptyStore
                ?: EmptyStore.empty
        val logger =
            this.serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
        val dispatchers = this.serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers
            ?: CoroutineDispatchers.DEFAULT
        return FormPresenter(state, dispatchers, logger)
    }

    /**
     * ActivityTypesPresenter takes the logger before the dispatchers.
     */
    private fun getActivityTypeListPresenter(): ActivityTypeListPresenter {
        val state =
            this.serviceLocator?.locate(ServiceLocatorKeyState.FLOW_STORE) as? EmptyStore
                ?: EmptyStore.empty
        val logger =
            this.serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
        val dispatchers = this.serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers
            ?: CoroutineDispatchers.DEFAULT
        return ActivityTypesPresenter(state, logger, dispatchers)
    }

    /**
     * The SDK config key gets a MainPresenter built over the flow state.
     */
    private fun getSdkConfigPresenter(): SdkConfigPresenter {
        val state =
            this.serviceLocator?.locate(ServiceLocatorKeyState.FLOW_STORE) as? EmptyStore
                ?: EmptyStore.empty
        val logger =
            this.serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
        val dispatchers = this.serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers
            ?: CoroutineDispatchers.DEFAULT
        return MainPresenter(state, dispatchers, logger)
    }

    /**
     * Unlike the presenter builders, this can return null: it does so when PREFERENCES is absent
     * or not a Preferences. Otherwise it returns a LogSettings over those preferences. The is
     * check gives the same outcome as the as? casts used elsewhere.
     */
    private fun getAdminConfigSettings(): AdminConfigSettings? {
        return this.serviceLocator?.locate(ServiceLocatorKeyPreferences.PREFERENCES)?.let {
            if(it is Preferences) LogSettings(
                it,
            ) else null
        }
    }

    /**
     * The admin config key gets a TouchpointPresenter, with the logger before the dispatchers.
     */
    private fun getAdminConfigPresenter(): AdminConfigPresenter {
        val state =
            this.serviceLocator?.locate(ServiceLocatorKeyState.FLOW_STORE) as? EmptyStore
                ?: EmptyStore.empty
        val logger =
            this.serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
        val dispatchers = this.serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers
            ?: CoroutineDispatchers.DEFAULT
        return TouchpointPresenter(state, logger, dispatchers)
    }

    /**
     * Builds the state-connected preferences presenter. Dispatchers are resolved before the logger
     * here, and the constructor takes them in that same order after the state.
     */
    private fun getCaptureAttributePreferencesPresenter(): CaptureAttributePreferencesPresenter {
        val state =
            this.serviceLocator?.locate(ServiceLocatorKeyState.FLOW_STORE) as? EmptyStore
                ?: EmptyStore.empty
        val dispatchers =
            this.serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers
                ?: CoroutineDispatchers.DEFAULT

        val logger =
            this.serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp

        return CaptureAttributePreferencesImpl(state, dispatchers, logger)
    }

    /**
     * Builds the design-time message presenter from flow state, dispatchers and a logger. All of
     * them are defaulted, so the result is never null.
     */
    private fun getDesigntimeMessagePresenter(): MessagePresenter {
        val state =
            this.serviceLocator?.locate(ServiceLocatorKeyState.FLOW_STORE) as? EmptyStore
                ?: EmptyStore.empty
        val dispatchers = this.serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers
            ?: CoroutineDispatchers.DEFAULT
        val logger =
            this.serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp

        return DesignTimeMessagePresenter(state, dispatchers, logger)
    }

    /**
     * The view gets its presenter from the locator under DESIGNTIME_DRADANEX_PRESENTER rather
     * than building one. It receives null when that lookup yields nothing or another type.
     */
    private fun getDradanexView(): DradanexView {
        return DradanexOverlay(
            this.serviceLocator?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_DRADANEX_PRESENTER, false) as? DradanexPresenter
        )
    }

    /**
     * The presenter served for DESIGNTIME_DRADANEX_PRESENTER is the PreviewPresenter from the same
     * package as DradanexOverlay, built with the logger before the dispatchers. getDradanexView
     * receives it through the locator rather than by a direct call.
     */
    private fun getDradanexPresenter(): DradanexPresenter {
        val state =
            this.serviceLocator?.locate(ServiceLocatorKeyState.FLOW_STORE) as? EmptyStore
                ?: EmptyStore.empty
        val logger =
            this.serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
        val dispatchers = this.serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers
            ?: CoroutineDispatchers.DEFAULT
        return PreviewPresenter(state, logger, dispatchers)
    }

    /**
     * Mirrors getDradanexView: PreviewPanel takes its presenter from the
     * DESIGNTIME_PREVIEW_PANEL_PRESENTER lookup. It receives null when that lookup yields nothing
     * or another type, so the panel is still constructed in that case.
     */
    private fun getPreviewPanelView(): PreviewPanelView {
        return PreviewPanel(
            this.serviceLocator?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_PREVIEW_PANEL_PRESENTER, false) as? PreviewPanelPresenter
        )
    }

    /**
     * Served for DESIGNTIME_PREVIEW_PANEL_PRESENTER and picked up by getPreviewPanelView. The
     * object is the PreviewPresenter from the preview package, imported as
     * DefaultPreviewPanelPresenter to keep it apart from the one built for Dradanex.
     */
    private fun getPreviewPanelPresenter(): PreviewPanelPresenter {
        val state =
            this.serviceLocator?.locate(ServiceLocatorKeyState.FLOW_STORE) as? EmptyStore
                ?: EmptyStore.empty
        val logger =
            this.serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
        val dispatchers = this.serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers
            ?: CoroutineDispatchers.DEFAULT
        return DefaultPreviewPanelPresenter(state, logger, dispatchers)
    }

    /**
     * This is the entry point the locator calls. The key is cast to ServiceLocatorKeyDesignTime,
     * and because this when has no else branch it must cover every key of that type, so a new key
     * will not compile until it gets a branch here. Builder branches create a new object on each
     * call, and any reuse of a result is left to the caller.
     */
    override fun create(key: ServiceLocator.Key): Any? = when (key as? ServiceLocatorKeyDesignTime) {
        // Keys of other factories are not handled here.
        null -> null
        // May be null when the authorization HTTP client, site URL, provider or AuthApi is
        // missing.
        ServiceLocatorKeyDesignTime.DESIGNTIME_AUTHORIZATION -> getAuthorizationService()
        ServiceLocatorKeyDesignTime.DESIGNTIME_AUTHORIZATION_HTTP_CLIENT -> getAuthorizationHttpClient()
        ServiceLocatorKeyDesignTime.DESIGNTIME_CREDENTIALS -> getCredentialService()
        // The other branches signal a missing dependency with null, but this one throws
        // UnsupportedOperationException out of create.
        ServiceLocatorKeyDesignTime.DESIGNTIME_ENCRYPTION -> getEncryptionService()
        // Null unless both DESIGNTIME_AUTHORIZATION and DESIGNTIME_ENCRYPTION resolve. Every
        // data-source branch below depends on it.
        ServiceLocatorKeyDesignTime.DESIGNTIME_HTTP_CLIENT -> getDesignTimeHttpClient()
        ServiceLocatorKeyDesignTime.DESIGNTIME_LOGIN_PRESENTER -> getDesignTimeLoginPresenter()
        ServiceLocatorKeyDesignTime.DESIGNTIME_REMEMBER_ME -> getRememberMeService()
        ServiceLocatorKeyDesignTime.DESIGNTIME_WORKSPACES -> getWorkspaces()
        ServiceLocatorKeyDesignTime.DESIGNTIME_TOUCHPOINTS -> getTouchpoints()
        ServiceLocatorKeyDesignTime.DESIGNTIME_CAPTURE_ATTRIBUTE_DATA_SOURCE -> getCaptureAttributeDataSource()
        ServiceLocatorKeyDesignTime.DESIGNTIME_CAPTURE_ACTIVITY_DATA_SOURCE -> getCaptureActivityDataSource()
        ServiceLocatorKeyDesignTime.DESIGNTIME_CUSTOMER_ATTRIBUTE_DATA_SOURCE -> getElveLorDataSource()
        ServiceLocatorKeyDesignTime.DESIGNTIME_ACTIVITY_TYPE_DATA_SOURCE -> getCaptureActivityTypeDataSource()
        ServiceLocatorKeyDesignTime.DESIGNTIME_INTERACTION_CONFIGURATION_DATA_SOURCE -> getInteractionConfigurationDataSource()
        // Always yields a Json built on the runtime format.
        ServiceLocatorKeyDesignTime.DESIGNTIME_JSON_FORMAT -> getJsonFormat()
        ServiceLocatorKeyDesignTime.DESIGNTIME_PROPOSITIONS -> getPropositions()
        ServiceLocatorKeyDesignTime.DESIGNTIME_RELEASE_DATA_SOURCE -> getReleaseDataSource()
        ServiceLocatorKeyDesignTime.DESIGNTIME_LOADING_PRESENTER -> getLoadingPresenter()
        ServiceLocatorKeyDesignTime.DESIGNTIME_TITLE_PRESENTER -> getTitlePresenter()
        ServiceLocatorKeyDesignTime.DESIGNTIME_NAVIGATION_PRESENTER -> getNavigationPresenter()
        ServiceLocatorKeyDesignTime.DESIGNTIME_CAPTURE_ATTRIBUTE_CONFIGURATION_PRESENTER -> getCaptureAttributeConfigurationPresenter()
        ServiceLocatorKeyDesignTime.DESIGNTIME_CUSTOMER_ATTRIBUTES_CREATE_PRESENTER -> getElveLorCreatePresenter()
        ServiceLocatorKeyDesignTime.DESIGNTIME_CUSTOMER_ATTRIBUTES_LIST_PRESENTER -> getElveLorListPresenter()
        ServiceLocatorKeyDesignTime.DESIGNTIME_PROPOSITION_LIST_PRESENTER -> getPropositionListPresenter()
        ServiceLocatorKeyDesignTime.DESIGNTIME_MENU_PRESENTER -> getMenuPresenter()
        ServiceLocatorKeyDesignTime.DESIGNTIME_CAPTURE_CONFIGURATION_SUCCESS_PRESENTER -> getCaptureConfigurationSuccessPresenter()
        ServiceLocatorKeyDesignTime.DESIGNTIME_CAPTURE_ACTIVITY_CONFIGURATION_PRESENTER -> getCaptureActivityConfigurationPresenter()
        ServiceLocatorKeyDesignTime.DESIGNTIME_ACTIVITY_TYPE_LIST_PRESENTER -> getActivityTypeListPresenter()
        ServiceLocatorKeyDesignTime.DESIGNTIME_SDK_CONFIG_PRESENTER -> getSdkConfigPresenter()
        // Null when PREFERENCES does not hold a Preferences.
        ServiceLocatorKeyDesignTime.DESIGNTIME_ADMIN_CONFIG_SETTINGS -> getAdminConfigSettings()
        ServiceLocatorKeyDesignTime.DESIGNTIME_ADMIN_CONFIG_PRESENTER -> getAdminConfigPresenter()
        ServiceLocatorKeyDesignTime.DESIGNTIME_CAPTURE_ATTRIBUTE_PREFERENCES_PRESENTER -> getCaptureAttributePreferencesPresenter()
        ServiceLocatorKeyDesignTime.DESIGNTIME_MESSAGE_PRESENTER -> getDesigntimeMessagePresenter()
        // Returns whatever OverlayManager.getInstance() hands out rather than building a new
        // object here.
        ServiceLocatorKeyDesignTime.DESIGNTIME_HIGHLIGHT_DRAWER -> OverlayManager.getInstance()
        // HighlighterManager is used as a value itself, so every lookup gets the same instance.
        ServiceLocatorKeyDesignTime.DESIGNTIME_HIGHLIGHTER_MANAGER -> HighlighterManager
        // The view looks up its presenter through the locator, so it is paired with
        // DESIGNTIME_DRADANEX_PRESENTER.
        ServiceLocatorKeyDesignTime.DESIGNTIME_DRADANEX_VIEW -> getDradanexView()
        // Paired with DESIGNTIME_DRADANEX_VIEW, whose overlay fetches this presenter by key.
        ServiceLocatorKeyDesignTime.DESIGNTIME_DRADANEX_PRESENTER -> getDradanexPresenter()
        // Like the highlighter manager, the controller and the preview panel and popover entries
        // below return a shared instance rather than a new one per call.
        ServiceLocatorKeyDesignTime.DESIGNTIME_DRADANEX_MANAGER -> DesignTimeDradaNexController
        ServiceLocatorKeyDesignTime.DESIGNTIME_PREVIEW_PANEL_VIEW -> getPreviewPanelView()
        // Paired with DESIGNTIME_PREVIEW_PANEL_VIEW in the same way as the Dradanex view and
        // presenter.
        ServiceLocatorKeyDesignTime.DESIGNTIME_PREVIEW_PANEL_PRESENTER -> getPreviewPanelPresenter()
        ServiceLocatorKeyDesignTime.DESIGNTIME_PREVIEW_PANEL_MANAGER -> DesignTimePreviewPanel
        ServiceLocatorKeyDesignTime.DESIGNTIME_POPOVER_MANAGER -> DesignTimeUiHook
    }
}
