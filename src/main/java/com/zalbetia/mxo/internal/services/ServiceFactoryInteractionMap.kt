/*
 * Builds the interaction map services for the service locator, where each create call maps an
 * interaction-map key to a value built fresh by one of three property getters, with nothing cached
 * here. The HTTP client getter assembles a client with 5-second limits and JSON, charset and
 * telemetry interceptors. The remote source locates that same client again through the
 * INTERACTION_MAP_HTTP_CLIENT key, so it relies on this factory's own output. It also needs a work
 * manager and a base URL selected from store state, and it wraps a retriever in a
 * WorkManagerDataSource. The local source wraps preferences in an InteractionMapStore.
 */
package com.zalbetia.mxo.internal.services

import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon.COMMON_LOGGER
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyInteractionMap.INTERACTION_MAP_HTTP_CLIENT
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyInteractionMap.INTERACTION_MAP_LOCAL_SOURCE
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyInteractionMap.INTERACTION_MAP_REMOTE_SOURCE
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyPreferences.PREFERENCES
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyRuntime.RUNTIME_JSON_FORMAT
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyState.STORE
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyWork.WORK_MANAGER
import dispatchers.CoroutineDispatchers
import datasource.InteractionMapLocalSource
import datasource.InteractionMapRemoteSource
import app.convert.MxoException
import app.network.headers.acceptCharsetInterceptor
import app.network.headers.contentTypeCharsetInterceptor
import app.network.headers.jsonHeadersInterceptor
import app.http.HttpClient
import app.interactionmap.InteractionMapApi
import app.interactionmap.InteractionMapRetriever
import app.interactionmap.InteractionMapStore
import app.interactionmap.WorkManagerDataSource
import app.jobs.JobClassifier
import kotlinx.serialization.json.Json
import app.logging3.Logger2
import app.network.create as okHttpClient
import app.prefs3.Preferences
import app.serialization.createJson as JsonFactory
import app.serialization.createJson
import app.network2.ServiceClientFactory
import app.release.SiteConfigSelectors
import app.release.Thinstance as SiteInstance
import store.Store
import telemetry2.TelemetryMiddleware
import java.util.concurrent.TimeUnit

/**
 * [ServiceLocator.ServiceFactory] implementation responsible for responding to [ServiceLocatorKeyInteractionMap] locator
 * keys. This factory creates the interaction map's local source, remote source and HTTP client.
 */
internal class ServiceFactoryInteractionMap(private val serviceLocator: ServiceLocator) : ServiceLocator.ServiceFactory {
    /**
     * Recomputed on every read. A missing or wrongly typed logger, dispatcher set or store falls
     * back to Logger2.noOp, CoroutineDispatchers.DEFAULT or Store.empty, so this getter has no
     * early null return, unlike the two sources below.
     */
    private val httpClient: HttpClient? get() {
        val logger = serviceLocator.locate(COMMON_LOGGER) as? Logger2
            ?: Logger2.noOp
        val dispatchers = serviceLocator.locate(COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers
            ?: CoroutineDispatchers.DEFAULT
        val store = serviceLocator.locate(STORE) as? Store ?: Store.empty
        return okHttpClient(logger, dispatchers) {
            logger(logger)
            // Connect, write, read, whole-call and ping intervals are all set to the same 5
            // seconds.
            connectTimeout(5L, TimeUnit.SECONDS)
            writeTimeout(5L, TimeUnit.SECONDS)
            readTimeout(5L, TimeUnit.SECONDS)
            callTimeout(5L, TimeUnit.SECONDS)
            pingInterval(5L, TimeUnit.SECONDS)
            // The three header interceptors and the telemetry middleware are added in this order;
            // the middleware gets the located store, or Store.empty when none is located.
            addInterceptor(jsonHeadersInterceptor())
            addInterceptor(contentTypeCharsetInterceptor())
            addInterceptor(acceptCharsetInterceptor())
            addInterceptor(TelemetryMiddleware.createMiddleware(store))
        }
    }

    private val localSource: InteractionMapLocalSource? get() {
        // Preferences are the one hard requirement here: without them create returns null for
        // INTERACTION_MAP_LOCAL_SOURCE.
        val preferences = (serviceLocator.locate(PREFERENCES) as? Preferences) ?: return null
        val logger = serviceLocator.locate(COMMON_LOGGER) as? Logger2
            ?: Logger2.noOp
        // When no runtime Json is located, a new Json is built from the createJson() configuration
        // with no further changes.
        val json = serviceLocator.locate(RUNTIME_JSON_FORMAT) as? Json
            ?: Json(createJson()) {}
        return InteractionMapStore(preferences, json, logger)
    }

    private val remoteSource: InteractionMapRemoteSource? get() {
        // The work manager and the interaction-map HTTP client are both required; if either is
        // missing or of another type, create yields null.
        val workManager = serviceLocator.locate(WORK_MANAGER) as? JobClassifier ?: return null
        val httpClient = serviceLocator.locate(INTERACTION_MAP_HTTP_CLIENT) as? HttpClient ?: return null
        val logger = serviceLocator.locate(COMMON_LOGGER) as? Logger2
            ?: Logger2.noOp
        // The site URL selector is applied to the current store state (Store.empty's state when no
        // store is located), and a null result ends with null.
        val imSdkBaseUrl: SiteInstance = SiteConfigSelectors.urlSelector()
            .invoke((serviceLocator.locate(STORE) as? Store ?: Store.empty).state)
            ?: return null
        val json = serviceLocator.locate(RUNTIME_JSON_FORMAT) as? Json
            ?: Json(createJson()) {}
        // The retriever is null if the provider or the InteractionMapApi service comes back null,
        // or if either catch runs; any of these makes the getter return null.
        val retriever = try {
            ServiceClientFactory.createProvider(imSdkBaseUrl.uri.toURL(), httpClient, json, logger)
                ?.getService(InteractionMapApi::class.java)
                ?.let { api -> InteractionMapRetriever(api, logger) }
        } catch (e: MxoException) {
            // An MxoException is logged under its system code, any other Exception, such as toURL
            // rejecting the URI, as an error; both yield null.
            logger.log(e.systemCode, e.cause, *e.messageParams.toTypedArray())
            null
        } catch (e: Exception) {
            logger.error(e)
            null
        } ?: return null

        // Reached only when the work manager, HTTP client, base URL and retriever are all present.
        return WorkManagerDataSource(retriever, workManager, logger)
    }

    /**
     * A key that is not a ServiceLocatorKeyInteractionMap casts to null and yields null; each
     * matching call builds a new instance.
     */
    override fun create(key: ServiceLocator.Key): Any? = when (key as? ServiceLocatorKeyInteractionMap) {
        INTERACTION_MAP_LOCAL_SOURCE -> localSource
        INTERACTION_MAP_REMOTE_SOURCE -> remoteSource
        INTERACTION_MAP_HTTP_CLIENT -> httpClient
        null -> null
    }
}
