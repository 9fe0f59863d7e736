/*
 * Resolves runtime services from a possibly null ServiceLocator, with each property passing its
 * own ServiceLocatorKeyRuntime key to locate and narrowing the result with as?. A null locator or
 * an entry of another type therefore yields null rather than throwing. runtimeJsonFormat is the
 * one property that never returns null, because it falls back to a freshly built Json. Callers
 * must check every other result before use.
 */
package com.zalbetia.mxo.internal.services

import app.zalmevo.FragmentLocator
import app.http.HttpClient
import app.interaction.DelayedDataSource
import app.interaction.InteractionExchange
import app.interaction.InteractionExchangeNotifier
import app.model2.ResourceDataSource
import app.serialization.createJson
import app.webview.WebViewListener
import datasource.AppInstallDataSource
import kotlinx.serialization.json.Json

internal val ServiceLocator?.runtimeAndroidXFragmentLocator: FragmentLocator?
    get() = this?.locate(ServiceLocatorKeyRuntime.RUNTIME_FRAGMENT_LOCATOR_ANDROID_X) as? FragmentLocator

/**
 * Type arguments are erased at runtime, so as? checks only that the entry is an
 * AppInstallDataSource, not its element type, and the same holds for the install-time property
 * below.
 */
internal val ServiceLocator?.runtimeAppInstallDataWritableDatasource: AppInstallDataSource<Any?>?
    get() = this?.locate(ServiceLocatorKeyRuntime.RUNTIME_APP_INSTALL_DATA_WRITABLE_DATASOURCE) as? AppInstallDataSource<Any?>

internal val ServiceLocator?.runtimeAppInstallTimeWritableDatasource: AppInstallDataSource<Any?>?
    get() = this?.locate(ServiceLocatorKeyRuntime.RUNTIME_APP_INSTALL_TIME_WRITABLE_DATASOURCE) as? AppInstallDataSource<Any?>

internal val ServiceLocator?.runtimeDelayedCustomerInteractionEntityDataSource: DelayedDataSource?
    get() = this?.locate(ServiceLocatorKeyRuntime.RUNTIME_DELAYED_CUSTOMER_INTERACTION_ENTITY_DATA_SOURCE) as? DelayedDataSource

internal val ServiceLocator?.runtimeHttpClient: HttpClient?
    get() = this?.locate(ServiceLocatorKeyRuntime.RUNTIME_INTERACTION_EXCHANGE_HTTP_CLIENT) as? HttpClient

/**
 * This property and the next two share the InteractionExchange type but read different keys, so
 * each may resolve to a different object or to null independently of the others.
 */
internal val ServiceLocator?.runtimeInteractionExchange: InteractionExchange?
    get() = this?.locate(ServiceLocatorKeyRuntime.RUNTIME_INTERACTION_EXCHANGE) as? InteractionExchange

internal val ServiceLocator?.runtimeInteractionExchangeDelayer: InteractionExchange?
    get() = this?.locate(ServiceLocatorKeyRuntime.RUNTIME_INTERACTION_EXCHANGE_DELAYER) as? InteractionExchange

internal val ServiceLocator?.runtimeInteractionExchangeHttp: InteractionExchange?
    get() = this?.locate(ServiceLocatorKeyRuntime.RUNTIME_INTERACTION_EXCHANGE_HTTP_API) as? InteractionExchange

internal val ServiceLocator?.runtimeInteractionExchangeNotifier: InteractionExchangeNotifier?
    get() = this?.locate(ServiceLocatorKeyRuntime.RUNTIME_INTERACTION_EXCHANGE_NOTIFIER) as? InteractionExchangeNotifier

/**
 * Never null. When nothing usable is registered, a new Json with the configuration of
 * createJson() is built on every access and is not cached.
 */
internal val ServiceLocator?.runtimeJsonFormat: Json
    get() {
        val service: Json? = this?.locate(ServiceLocatorKeyRuntime.RUNTIME_JSON_FORMAT) as? Json
        return service ?: Json(createJson()) {}
    }

internal val ServiceLocator?.runtimePlatformFragmentLocator: FragmentLocator?
    get() = this?.locate(ServiceLocatorKeyRuntime.RUNTIME_FRAGMENT_LOCATOR_PLATFORM) as? FragmentLocator

internal val ServiceLocator?.runtimeResourceDataSource: ResourceDataSource?
    get() = this?.locate(ServiceLocatorKeyRuntime.RUNTIME_RESOURCE_DATA_SOURCE) as? ResourceDataSource

/**
 * Only this lookup passes a second argument, false, to locate; every other property here calls
 * locate with the key alone.
 */
internal val ServiceLocator?.runtimeWebViewInjector: WebViewListener?
    get() = this?.locate(ServiceLocatorKeyRuntime.RUNTIME_WEB_VIEW_INJECTOR, false) as? WebViewListener
