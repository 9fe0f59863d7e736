/*
 * Builds the runtime services for a service locator on request, choosing a builder by key and
 * returning null for keys that are not ServiceLocatorKeyRuntime values. Builders fetch their own
 * dependencies back through the same locator, so one lookup can lead to others this factory also
 * serves. RUNTIME_INTERACTION_EXCHANGE needs the delayed data source and the delayer exchange. The
 * delayer looks up the HTTP API exchange, which in turn needs the interaction HTTP client. A
 * missing required dependency makes a builder return null, while the logger, store, dispatchers,
 * JSON and Base64 codec fall back to defaults.
 */
package com.zalbetia.mxo.internal.services

import android.annotation.SuppressLint
import android.database.sqlite.SQLiteDatabase

import app.zalmevo.SupportFragmentLocator
import app.capture7.CaptureFactory
import app.capture7.CapturePathShrinker
import app.codec.Base64Codec
import com.zalbetia.mxo.internal.identity.transfer.IdentityTransferContext
import com.zalbetia.mxo.internal.legacy.InteractionElementsPath
import com.zalbetia.mxo.internal.legacy.ActivityInteractionCallbacks
import dispatchers.CoroutineDispatchers
import datasource.AppInstallDataSource
import app.fragment.LoggerReporter as PlatformFragmentLocator
import app.network.headers.acceptCharsetInterceptor as createAcceptCharsetInterceptor
import app.network.headers.contentTypeCharsetInterceptor as createContentTypeInterceptor
import app.network.headers.jsonHeadersInterceptor as createJsonHeadersInterceptor
import app.http.HttpClient
import app.network.HttpClientFactory
import app.network2.ServiceClientFactory
import app.install.AppInstallDataPreferencesDataSource
import app.install.InstallTimeDataSource
import app.interaction.DelayedDataSource
import app.interaction.DelayedInteractionExchange
import app.interaction.DelayedInteractionStore
import app.interaction.FallbackInteractionSource
import app.interaction.HttpInteractionApi
import app.interaction.HttpInteractionSource
import app.interaction.createMimeTypeInterceptor
import app.interaction.InteractionDispatcher
import app.interaction.InteractionExchange
import app.interaction.InteractionExchangeNotifier
import app.interaction.InteractionRouter
import app.interaction.LazyHttpInteractionExchange
import app.interaction.LegacyInteractionsContext
import app.interaction.LoggingInteractionExchange
import app.interaction.MappedInteractionExchange
import app.interaction.NetworkGuardedInteractionExchange
import app.interaction.OptOutInteractionExchange
import app.interaction.PropertyEnrichingInteractionExchange
import app.interaction.ValidatingInteractionExchange
import app.interaction.WorkManagerInteractionExchange
import app.interactionmap.InteractionMapImpl
import app.interactionmap.TagSet
import interceptor.StoreInterceptorFactory
import app.jobs.JobClassifier
import app.logging3.Logger2 as Logger
import app.network.NetworkConnection
import app.optout.createMiddleware
import app.prefs3.Preferences
import app.model2.ResourceDataSource
import app.model2.ResourceDataSourceImpl
import app.serialization.createJson
import app.release.SiteConfigSelectors
import app.release.Thinstance
import store.EmptyStore as FlowStore
import store.Store
import telemetry2.TelemetryMiddleware
import telemetry2.TelemetryMiddleware as TelemetryService
import app.webview.GuardedWebViewInjector
import app.webview.WebViewInjector
import app.webview.WebViewListener

import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.plus
import kotlinx.serialization.modules.polymorphic

import java.util.concurrent.TimeUnit

/**
 * Holds no state besides the locator. Each builder reads its dependencies at call time, so what it
 * gets reflects what the locator holds at that moment.
 */
class ServiceFactoryRuntime(private val serviceLocator: ServiceLocator) : ServiceLocator.ServiceFactory {

    override fun create(key: ServiceLocator.Key): Any? {
        // A key of any other type yields null at once. The when is used as the return value, so it
        // must cover every ServiceLocatorKeyRuntime constant, and adding a constant will not
        // compile without a branch here.
        return when (key as? ServiceLocatorKeyRuntime ?: return null) {
            ServiceLocatorKeyRuntime.RUNTIME_APP_INSTALL_DATA_WRITABLE_DATASOURCE -> getInstallDataSource()
            ServiceLocatorKeyRuntime.RUNTIME_APP_INSTALL_TIME_WRITABLE_DATASOURCE -> getInstallTimeDatasource()
            ServiceLocatorKeyRuntime.RUNTIME_CAPTURE_PATH_SHRINKER -> getCapturePathShrinker()
            ServiceLocatorKeyRuntime.RUNTIME_DELAYED_CUSTOMER_INTERACTION_ENTITY_DATA_SOURCE -> getDelayedInteractionEntityDataSource()
            ServiceLocatorKeyRuntime.RUNTIME_INTERACTION_EXCHANGE -> getExchange()
            ServiceLocatorKeyRuntime.RUNTIME_INTERACTION_EXCHANGE_DELAYER -> getDelayerExchange()
            ServiceLocatorKeyRuntime.RUNTIME_INTERACTION_EXCHANGE_HTTP_API -> getInteractionExchangeHttpApi()
            ServiceLocatorKeyRuntime.RUNTIME_INTERACTION_EXCHANGE_HTTP_CLIENT -> getClient()
            ServiceLocatorKeyRuntime.RUNTIME_INTERACTION_EXCHANGE_NOTIFIER -> getInteractionExchangeNotifier()
            ServiceLocatorKeyRuntime.RUNTIME_LEGACY_ACTIVITY_INTERACTIONS -> getLegacyInteractions()
            ServiceLocatorKeyRuntime.RUNTIME_RESOURCE_DATA_SOURCE -> getResourceDataSource()
            ServiceLocatorKeyRuntime.RUNTIME_RESOURCE_DATA_SOURCE_HTTP_CLIENT -> getResourceDataSourceHttpClient()
            ServiceLocatorKeyRuntime.RUNTIME_FRAGMENT_LOCATOR_ANDROID_X -> SupportFragmentLocator(
                getLogger()
            )
            ServiceLocatorKeyRuntime.RUNTIME_FRAGMENT_LOCATOR_PLATFORM -> PlatformFragmentLocator(getLogger())
            ServiceLocatorKeyRuntime.RUNTIME_INTERACTIONS_ELEMENTS_PATH -> InteractionElementsPath.create()
            ServiceLocatorKeyRuntime.RUNTIME_INTERACTION_WEB_VIEW_DISABLED -> IdentityTransferContext(
                getStore(),
                getLogger()
            )
            ServiceLocatorKeyRuntime.RUNTIME_JSON_FORMAT -> getJsonFormat()
            // Returns the object named by TelemetryService, an alias of TelemetryMiddleware,
            // instead of building anything, so every lookup gets the same reference.
            ServiceLocatorKeyRuntime.RUNTIME_TELEMETRY -> TelemetryService
            ServiceLocatorKeyRuntime.RUNTIME_WEB_VIEW_INJECTOR -> getWebviewInjector()
        }
    }

    /**
     * The next three helpers never return null. A missing entry or one of the wrong type gives
     * Logger.DEFAULT, Store.empty or CoroutineDispatchers.DEFAULT.
     */
    private fun getLogger(): Logger =
        serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.DEFAULT

    private fun getStore(): Store =
        serviceLocator.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.empty

    private fun getDispatchers(): CoroutineDispatchers =
        serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers
            ?: CoroutineDispatchers.DEFAULT

    /**
     * Unlike the helpers above, there is no default here, so the install data source builders
     * return null when preferences are absent.
     */
    private fun getPreferences(): Preferences? =
        serviceLocator.locate(ServiceLocatorKeyPreferences.PREFERENCES) as? Preferences

    // Falls back to a plain copy of the default JSON configuration when no runtime format is registered.
    private fun getJson(): Json =
        serviceLocator.locate(ServiceLocatorKeyRuntime.RUNTIME_JSON_FORMAT) as? Json
            ?: Json(createJson()) {}

    /**
     * Gets a new shrinker from CaptureFactory on every call, configured only with the logger.
     */
    private fun getCapturePathShrinker(): CapturePathShrinker = CaptureFactory.create(getLogger())

    /**
     * Builds the client used for interaction traffic; getInteractionExchangeHttpApi looks it up
     * through RUNTIME_INTERACTION_EXCHANGE_HTTP_CLIENT. The logger, dispatchers and store are
     * fetched once and captured by the configuration block.
     */
    private fun getClient(): HttpClient {
        val logger = getLogger()
        val dispatchers = getDispatchers()
        val store = getStore()
        return HttpClientFactory.createClient(logger, dispatchers) {
            setLogger(logger)
            // The connect, read, write and call timeouts and the ping interval all use the same
            // 10-second value.
            connectTimeout(10L, TimeUnit.SECONDS)
            readTimeout(10L, TimeUnit.SECONDS)
            writeTimeout(10L, TimeUnit.SECONDS)
            callTimeout(10L, TimeUnit.SECONDS)
            pingInterval(10L, TimeUnit.SECONDS)

            // The opt-out middleware, the store interceptor and the telemetry middleware all read
            // the single store instance fetched above.
            setMiddleware(createMiddleware(store))

            // Interceptors are added in this order: accept-charset, content-type charset, JSON
            // headers, MIME type, then the store and telemetry ones.
            addInterceptor(createAcceptCharsetInterceptor())
            addInterceptor(createContentTypeInterceptor())
            addInterceptor(createJsonHeadersInterceptor())
            addInterceptor(createMimeTypeInterceptor())
            addInterceptor(StoreInterceptorFactory.createInterceptor(store))
            addInterceptor(TelemetryMiddleware.createMiddleware(store))
        }
    }

    /**
     * Returns null when no writable SQLiteDatabase is registered. The JSON comes from getJson, so
     * it includes the TagSet registration whenever RUNTIME_JSON_FORMAT resolves through this
     * factory.
     */
    private fun getDelayedInteractionEntityDataSource(): DelayedDataSource? {
        val logger = getLogger()
        val database = serviceLocator.locate(
            ServiceLocatorKeySQL.SQL_WRITEABLE_DATABASE
        ) as? SQLiteDatabase ?: return null
        val json = getJson()

        return DelayedInteractionStore(
            database,
            json,
            logger
        )
    }

    /**
     * Requires both a JobClassifier under WORK_MANAGER and a NetworkConnection; if either is
     * missing, no chain is built and the result is null.
     */
    private fun getDelayerExchange(): InteractionExchange? {
        val logger = getLogger()

        val workManager = serviceLocator.locate(ServiceLocatorKeyWork.WORK_MANAGER) as? JobClassifier ?: return null
        val networkConnection =
            serviceLocator.locate(ServiceLocatorKeyNetwork.NETWORK_CONNECTION) as? NetworkConnection ?: return null
        val store = getStore()
        // This lookup may be null and does not stop the build. It is handed, together with the
        // locator, to LazyHttpInteractionExchange.
        val interactionApi = serviceLocator.locate(
            ServiceLocatorKeyRuntime.RUNTIME_INTERACTION_EXCHANGE_HTTP_API
        ) as? InteractionExchange

        // Each layer wraps the previous one; the last one created is the outermost.
        var interactionSource: InteractionExchange = LazyHttpInteractionExchange(
            serviceLocator,
            interactionApi,
            logger
        )

        interactionSource = FallbackInteractionSource(
            interactionSource,
            store,
            logger
        )

        interactionSource = InteractionRouter(
            interactionSource,
            logger
        )

        interactionSource = PropertyEnrichingInteractionExchange(
            interactionSource,
            store,
            logger
        )

        interactionSource = ValidatingInteractionExchange(
            interactionSource,
            store,
            logger
        )

        interactionSource = MappedInteractionExchange(
            interactionSource,
            store,
            logger
        )

        interactionSource = NetworkGuardedInteractionExchange(
            interactionSource,
            networkConnection,
            store,
            logger
        )

        // This layer takes the job component before the wrapped exchange. The network guard
        // therefore ends up inside the work-manager layer, not outside it.
        interactionSource = WorkManagerInteractionExchange(
            workManager,
            interactionSource,
            logger
        )

        interactionSource = LoggingInteractionExchange(
            interactionSource,
            store,
            logger
        )

        interactionSource = OptOutInteractionExchange(
            interactionSource,
            store,
            logger
        )

        // The finished nesting, from outermost to innermost, is OptOut, Logging, WorkManager,
        // NetworkGuarded, Mapped, Validating, PropertyEnriching, Router, Fallback, then LazyHttp.
        // Reordering the assignments above changes that nesting.
        return interactionSource
    }

    /**
     * Both dependencies are resolved through the locator under this factory's own keys. A missing
     * database therefore gives a null data source, which makes this method return null as well.
     * The same happens when the work manager or network connection is missing, because the delayer
     * is then null.
     */
    private fun getExchange(): InteractionExchange? {
        val store = getStore()
        val entityDataSource = serviceLocator.locate(
            ServiceLocatorKeyRuntime.RUNTIME_DELAYED_CUSTOMER_INTERACTION_ENTITY_DATA_SOURCE
        ) as? DelayedDataSource ?: return null
        val exchange = serviceLocator.locate(
            ServiceLocatorKeyRuntime.RUNTIME_INTERACTION_EXCHANGE_DELAYER
        ) as? InteractionExchange ?: return null
        val logger = getLogger()

        val delayedInteractionExchange = DelayedInteractionExchange(
            exchange,
            entityDataSource,
            store,
            logger
        )

        // The delayed exchange is the innermost part here and InteractionDispatcher the outermost,
        // which is given the dispatchers.
        return InteractionDispatcher(
            getDispatchers(),
            delayedInteractionExchange,
            logger
        )
    }

    /**
     * Returns null without preferences. Unlike getInstallTimeDatasource, this one also needs JSON.
     */
    private fun getInstallDataSource(): AppInstallDataSource<*>? {
        val preferences = getPreferences() ?: return null
        val logger = getLogger()
        val json = getJson()
        return AppInstallDataPreferencesDataSource(
            preferences,
            json,
            logger
        )
    }

    private fun getInstallTimeDatasource(): AppInstallDataSource<*>? {
        val preferences = getPreferences() ?: return null
        val logger = getLogger()
        return InstallTimeDataSource(preferences, logger)
    }

    private fun getInteractionExchangeHttpApi(): InteractionExchange? {
        val encoding =
            serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_BASE_64) as? Base64Codec
                ?: Base64Codec.DEFAULT
        val logger = getLogger()
        val store = getStore()
        // The base URL is read from the store state once, when the exchange is built. Later
        // changes to that state do not reach an exchange that already exists.
        val thinstance = SiteConfigSelectors.urlSelector().invoke(store.state) as Thinstance?
        val client = serviceLocator.locate(
            ServiceLocatorKeyRuntime.RUNTIME_INTERACTION_EXCHANGE_HTTP_CLIENT
        ) as? HttpClient

        // Returns null on any of four failures: no URL, no HTTP client, no provider, or no API
        // instance from the provider.
        if (thinstance == null || client == null) {
            return null
        }

        val json = getJson()
        val provider =
            ServiceClientFactory.createProvider(thinstance.uri.toURL(), client, json, logger)
                ?: return null
        val httpApi =
            provider.create(HttpInteractionApi::class.java)
                ?: return null
        return HttpInteractionSource(httpApi, encoding, logger)
    }

    /**
     * Returns null unless the registered exchange also implements InteractionExchangeNotifier. The
     * object getExchange builds is an InteractionDispatcher, so this depends on that class.
     */
    private fun getInteractionExchangeNotifier(): InteractionExchangeNotifier? {
        val exchange =
            serviceLocator.locate(ServiceLocatorKeyRuntime.RUNTIME_INTERACTION_EXCHANGE) as? InteractionExchange
        return exchange as? InteractionExchangeNotifier
    }

    /**
     * Starts from COMMON_SERIALIZATION_JSON, or from createJson() when that is missing. Json(json)
     * makes a new configured copy and leaves the base instance unchanged. getJson resolves
     * RUNTIME_JSON_FORMAT through the locator, so other builders normally receive this format.
     * Only its own fallback lacks the TagSet registration.
     */
    private fun getJsonFormat(): Json {
        val json =
            (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_SERIALIZATION_JSON) as? Json)
                ?: createJson()

        return Json(json) {
            // Using += keeps the base module's serializers and adds one polymorphic rule. Values
            // declared as TagSet can then be encoded and decoded as InteractionMapImpl.
            serializersModule += SerializersModule {
                polymorphic(TagSet::class) {
                    subclass(InteractionMapImpl::class, InteractionMapImpl.serializer())
                }
            }
        }
    }

    /**
     * The ActivityInteractionCallbacks is returned as the interactions context; null when it is not registered or
     * has another type.
     */
    @SuppressLint("VisibleForTests")
    private fun getLegacyInteractions(): LegacyInteractionsContext? {
        return serviceLocator.locate(
            ServiceLocatorKeyLegacy.LEGACY_MXO_CONTEXT
        ) as? ActivityInteractionCallbacks
    }

    /**
     * Uses the client registered under the resource key, not the interaction client, and returns
     * null when that client is missing.
     */
    private fun getResourceDataSource(): ResourceDataSource? {
        val logger = getLogger()
        val client = serviceLocator.locate(
            ServiceLocatorKeyRuntime.RUNTIME_RESOURCE_DATA_SOURCE_HTTP_CLIENT
        ) as? HttpClient ?: return null

        return ResourceDataSourceImpl(client, logger)
    }

    /**
     * Sets only the logger, with none of the timeouts, middleware or interceptors that getClient
     * adds.
     */
    private fun getResourceDataSourceHttpClient(): HttpClient {
        val logger = getLogger()
        val dispatchers = getDispatchers()
        return HttpClientFactory.createClient(logger, dispatchers) {
            setLogger(logger)
        }
    }

    /**
     * FlowStore is the local alias for store.EmptyStore. A missing or mistyped entry falls back to
     * FlowStore.empty.
     */
    private fun getWebviewInjector(): WebViewListener {
        val flowStore =
            serviceLocator.locate(ServiceLocatorKeyState.FLOW_STORE) as? FlowStore
                ?: FlowStore.empty

        // Passes the WebViewInjector object, together with the flow store and logger, to the
        // guarded wrapper.
        return GuardedWebViewInjector(WebViewInjector, flowStore, getLogger())
    }
}
