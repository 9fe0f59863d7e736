/*
 * Typed accessors for shared services, written as extensions on a nullable ServiceLocator so they
 * can be called on a null receiver. Each one reads a single key with locate and casts with as?, so
 * a null receiver, a missing service and a service of the wrong type all end the same way. For
 * Base64, JSON, dispatchers, file factory, file writer factory and logger, that end is a built-in
 * default; every other getter returns null.
 */
package com.zalbetia.mxo.internal.services

import app.bridge.SdkBridge
import app.codec.Base64Codec
import dispatchers.CoroutineDispatchers
import datasource.ConfigFetcher
import app.io.FileFactory
import app.io.FileWriterFactory
import app.http.HttpRequestFactory
import kotlinx.serialization.json.Json
import localization.Localization
import app.logging3.Logger2 as Logger
import app.network.NetworkConnection
import app.optout.OptOut
import app.prefs3.Preferences
import security.SecurityManager
import app.serialization.createJson
import database.DatabaseUpgrader
import app.jobs.JobClassifier

fun ServiceLocator?.getBase64(): Base64Codec =
    this?.locate(ServiceLocatorKeyCommon.COMMON_BASE_64) as? Base64Codec ?: Base64Codec.DEFAULT

/**
 * When nothing usable is registered, a newly created Json is returned on each call.
 */
fun ServiceLocator?.getCommonJsonFormat(): Json =
    this?.locate(ServiceLocatorKeyCommon.COMMON_SERIALIZATION_JSON) as? Json ?: createJson()

fun ServiceLocator?.getCoroutineDispatchers(): CoroutineDispatchers {
    return this?.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers ?: CoroutineDispatchers
}

fun ServiceLocator?.getFileFactory(): FileFactory {
    return this?.locate(ServiceLocatorKeyCommon.COMMON_FILE_FACTORY) as? FileFactory ?: FileFactory.DEFAULT
}

internal fun ServiceLocator?.getFileWriterFactory(): FileWriterFactory {
    return this?.locate(ServiceLocatorKeyCommon.COMMON_FILE_WRITER_FACTORY) as? FileWriterFactory ?: FileWriterFactory
}

fun ServiceLocator?.getHttpURLFactory(): HttpRequestFactory? =
    this?.locate(ServiceLocatorKeyCommon.COMMON_HTTP_URL_FACTORY) as? HttpRequestFactory

fun ServiceLocator?.getLocalization(): Localization? =
    this?.locate(ServiceLocatorKeyCommon.COMMON_LOCALIZATION) as? Localization

/**
 * Falls back to the no-op logger, so callers can log without a null check.
 */
fun ServiceLocator?.getLogger() : Logger {
    return this?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.Companion.noOp
}

fun ServiceLocator?.getNetworkConnection(): NetworkConnection? =
    this?.locate(ServiceLocatorKeyNetwork.NETWORK_CONNECTION) as? NetworkConnection

fun ServiceLocator?.getOptOut(): OptOut? =
    this?.locate(ServiceLocatorKeyOptOut.OPT_OUT) as? OptOut

/**
 * Generic arguments are erased at runtime, so the cast checks only that the service is a
 * ConfigFetcher.
 */
fun ServiceLocator?.getPreferenceEntryDataReadableDataSource(): ConfigFetcher<Any?, Any?>? =
    this?.locate(ServiceLocatorKeyPreferences.PREFERENCE_ENTRY_DATA_READABLE_SOURCE) as? ConfigFetcher<Any?, Any?>

fun ServiceLocator?.getPreferences(): Preferences? =
    this?.locate(ServiceLocatorKeyPreferences.PREFERENCES) as? Preferences

fun ServiceLocator?.getSdkBridge(): SdkBridge? =
    this?.locate(ServiceLocatorKeySdkBridge.SDK_BRIDGE) as? SdkBridge

fun ServiceLocator?.getSecurityManager(): SecurityManager? =
    this?.locate(ServiceLocatorKeySecurity.SECURITY) as? SecurityManager

/**
 * This is the only getter here that passes a second argument, false, to locate.
 */
fun ServiceLocator?.getUpgrade(): DatabaseUpgrader? =
    this?.locate(ServiceLocatorKeyUpgrade, false) as? DatabaseUpgrader

fun ServiceLocator?.getWorkManager(): JobClassifier? =
    this?.locate(ServiceLocatorKeyWork.WORK_MANAGER) as? JobClassifier
