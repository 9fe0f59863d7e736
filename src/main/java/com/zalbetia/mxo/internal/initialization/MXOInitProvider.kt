/*
 * Initializes the SDK when an Android ContentProvider is created. onCreate resets logging and
 * applies optional log levels from manifest metadata. If the API level or install checks fail, it
 * installs a fallback locator that offers only the logger and stops. Otherwise it installs an
 * Android ServiceLocator and, while blocking, loads design-time log settings and upgrades the
 * database. It then registers lifecycle callbacks, launches background jobs for the
 * support-logging property, the network check and telemetry versions, and dispatches initial
 * states to the store. The helpers find their dispatcher through the global
 * ServiceLocator.instance, so that global must be set before they run.
 */
package com.zalbetia.mxo.internal.initialization

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.util.Log
import app.adminconfig.LogFileAction
import app.convert.ExceptionUtils
import app.convert.LockedValueHolder
import app.convert.MxoException
import app.device3.DeviceInformationResult
import app.errors.InitFailureReason
import com.zalbetia.mxo.internal.systemcodes.SystemCodeConfiguration
import app.install.AppInstallResult
import app.logging.FileLogger
import app.logging3.AndroidLogger
import app.logging3.LogCategory
import app.logging3.LogComponent
import app.logging3.Logger2
import app.logging3.LoggerOptionsHolder
import app.logging3.LoggerRegistry
import com.zalbetia.mxo.internal.constants.OrchestrationTelemetryDeclarations
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorAndroid
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyNetwork
import com.zalbetia.mxo.internal.services.ServiceLocatorKeySQL
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyState
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyUpgrade
import com.zalbetia.mxo.internal.services.getDesigntimeAdminConfigSettings
import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.network.NetworkConnection
import security.SecurityAction
import store.Store
import store.setup
import telemetry2.TelemetryAction
import database.DatabaseUpgrader
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.EnumSet

/**
 * Android [ContentProvider] that initializes the SDK when the provider is created.
 */
internal class MXOInitProvider : ContentProvider() {
    /**
     * The provider exposes no data: inserts return null, queries return no cursor, and update and
     * delete report zero rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun getType(uri: Uri): String? = null

    /**
     * SupervisorJob keeps one failing child from cancelling its siblings, so a throw in the
     * telemetry job does not stop the network check or setup.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * Reads a system property through the getprop binary and mirrors it into a JVM system property
     * that other code can read.
     */
    private suspend fun probeSupportLogging() {
        // Before onCreate installs its locator, or after a fallback locator is installed, no
        // dispatcher entry is found and the default dispatchers are used.
        val dispatchers = (ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers) ?: CoroutineDispatchers.default
        withContext(dispatchers.dispatcher) {
            var process: Process? = null
            try {
                // Error output is merged into standard output, so the single reader below drains
                // both streams.
                process = ProcessBuilder()
                    .command("/system/bin/getprop", "com.zalbetia.mxo.internal.enablesupportlogging")
                    .redirectErrorStream(true)
                    .start()

                val line = BufferedReader(InputStreamReader(process.inputStream)).use { it.readLine() }
                // Only presence matters: any non-empty first line sets the JVM property to "true",
                // whatever the property's value is.
                if (!line.isNullOrEmpty()) {
                    System.setProperty("com.zalbetia.mxo.internal.enablesupportlogging", "true")
                }
            } catch (ignored: Exception) {
                // The property is optional, so failures to read it are ignored
            } finally {
                try {
                    // Destroying the process in finally releases it on every path, including when
                    // reading fails.
                    process?.destroy()
                } catch (ignored: Exception) {
                }
            }
        }
    }

    /**
     * Records the failure reason and installs a fallback ServiceLocator that only provides the logger.
     */
    private fun initFallbackLogger(reason: InitFailureReason) {
        // Called with UNSUPPORTED_API, NOT_FROM_PLAY_STORE or CRITICAL_FAILURE, depending on which
        // path of onCreate failed.
        LockedValueHolder.setValue(reason)
        val fallbackServiceLocator = FallbackServiceLocator().apply {
            register(ServiceLocatorKeyCommon.COMMON_LOGGER, LoggerRegistry.instance)
        }
        // This replaces any locator installed earlier, so every later locate call sees only the
        // logger. The callers then look up COMMON_LOGGER and fall back to Logger2.DEFAULT if it is
        // missing.
        ServiceLocator.instance = fallbackServiceLocator
    }

    /**
     * Opens the writeable database and runs the [DatabaseUpgrader], logging any failure.
     */
    private suspend fun upgradeDatabase(locator: ServiceLocator, logger: Logger2) {
        val dispatchers = (ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers) ?: CoroutineDispatchers.default
        withContext(dispatchers.dispatcher) {
            try {
                // The result of this lookup is discarded. The lookup is made before the upgrader
                // is located and executed.
                locator.locate(ServiceLocatorKeySQL.SQL_WRITEABLE_DATABASE)
                (locator.locate(ServiceLocatorKeyUpgrade, false) as? DatabaseUpgrader)?.execute()
            } catch (e: Exception) {
                // Errors are logged and not rethrown, so a failed upgrade does not abort onCreate.
                logger.error(e)
            }
        }
    }

    /**
     * Starts the file logger jobs, points file logging at the app's files directory and enables
     * logging to file when the design time admin config settings ask for it.
     */
    private suspend fun loadDesignTimeSettings(context: Context, store: Store) {
        val dispatchers = (ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers) ?: CoroutineDispatchers.default
        withContext(dispatchers.dispatcher) {
            // Start the file logger jobs
            FileLogger.launchJobs()

            // Log files are written to the app's files directory
            store.dispatch(LogFileAction.UpdateLogFileDirectory(context.filesDir.absolutePath))

            // When the settings are missing or forDefault() is false, the log-to-file flag is left
            // unchanged.
            ServiceLocator.instance?.getDesigntimeAdminConfigSettings()?.apply {
                if (this.forDefault()) {
                    store.dispatch(LogFileAction.SetLogToFileEnabled(true))
                }
            }
        }
    }

    /**
     * Reads the generated telemetry version fields via reflection and dispatches them to the store.
     */
    private fun reportTelemetryVersions(store: Store, logger: Logger2) {
        // Each field is read on its own. A missing field is logged as a warning and replaced by
        // "", so the dispatch below always happens with three strings.
        val gradleVersion = runCatching {
            OrchestrationTelemetryDeclarations::class.java.getDeclaredField("gradleVersion").get(null) as String
        }.getOrElse { throwable ->
            logger.warn(throwable) { MissingGradleVersionMessage() }
            ""
        }

        val gradleAndroidVersion = runCatching {
            OrchestrationTelemetryDeclarations::class.java.getDeclaredField("gradleAndroidVersion").get(null) as String
        }.getOrElse { throwable ->
            logger.warn(throwable) { MissingAndroidPluginVersionMessage() }
            ""
        }

        val gradleOrchestrationVersion = runCatching {
            OrchestrationTelemetryDeclarations::class.java.getDeclaredField("gradleOrchestrationVersion").get(null) as String
        }.getOrElse { throwable ->
            logger.warn(throwable) { MissingTelemetryVersionMessage() }
            ""
        }

        store.dispatch(TelemetryAction.TelemetryUpdateOrchestration(gradleVersion, gradleAndroidVersion, gradleOrchestrationVersion))
    }

    /**
     * Reads a comma separated list of [LogCategory] names from the application metadata and,
     * if present, enables those categories for [LogComponent.ANY].
     */
    private fun applyLogLevelMetadata() {
        // Any failure, such as missing metadata, an unknown category name or a name with
        // surrounding spaces, is only logged. Because valueOf throws before setLevels runs, no
        // levels change in that case. For example, "X,Y" enables X and Y, provided both are
        // LogCategory names.
        runCatching {
            requireNotNull(context).packageManager.getApplicationInfo(requireNotNull(context).packageName, PackageManager.GET_META_DATA).metaData?.getString("com.zalbetia.mxo.InitLogLevel")?.let { stringToLog ->
                LoggerRegistry.setLevels(EnumSet.copyOf(stringToLog.split(",").map { LogCategory.valueOf(it) }.toSet()))
                LoggerRegistry.setComponents(EnumSet.of(LogComponent.ANY))
            }
        }.onFailure {
            Log.e("ExampleSdk", "Error Checking Logging Metadata", it)
        }
    }

    /**
     * Logs an error when no locator is installed or its network entry is not a NetworkConnection,
     * since `!is` is also true for null.
     */
    private fun checkNetworkConnection(logger: Logger2) {
        if (ServiceLocator.instance?.locate(ServiceLocatorKeyNetwork.NETWORK_CONNECTION) !is NetworkConnection) {
            logger.error { NetworkCallbackFailureMessage() }
        }
    }

    /**
     * On Android 10 and above runs the install checks. If they fail, the fallback locator is
     * installed, an [MxoException] is logged and true is returned.
     */
    private fun checkPlayStoreOrigin(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // If either call throws, the failure path runs and the function returns true, which
            // makes onCreate return false.
            runCatching {
                StringCipher.verify()
                InstallSourceCheck.ess()
            }.onFailure { throwable ->
                (InitFailureReason.NOT_FROM_PLAY_STORE.run {
                    initFallbackLogger(this)
                    ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
                } ?: Logger2.DEFAULT).also { logger ->
                    ExceptionUtils.logException(logger, MxoException(throwable, InitFailureReason.NOT_FROM_PLAY_STORE))
                }
            }.isFailure
        } else {
            // Below Android 10 the install checks are skipped. Because checkApiLevel already
            // rejects levels below 28, only API 28 reaches this branch.
            false
        }

    /**
     * Resets the [LoggerRegistry] to its default options.
     */
    private fun resetLogging() {
        LoggerRegistry.resetDefaults(LoggerOptionsHolder(AndroidLogger()))
    }

    /**
     * Returns true, and logs the failure, when the device API level is not supported by the SDK.
     */
    private fun checkApiLevel(): Boolean =
        (Build.VERSION.SDK_INT < Build.VERSION_CODES.P).also {
            if (it) {
                val logger = InitFailureReason.UNSUPPORTED_API.run {
                    initFallbackLogger(this)
                    ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
                } ?: Logger2.DEFAULT

                ExceptionUtils.logException(
                    logger,
                    MxoException(
                        IllegalStateException("The Android Api level (${Build.VERSION.SDK_INT}) is not supported."),
                        InitFailureReason.UNSUPPORTED_API
                    )
                )
            }
        }

    /**
     * Returns false only when the API-level or install check fails. A missing application context
     * or a caught exception still returns true, after logging. The finally block resets the logger
     * registry on every path, so the metadata log levels apply only until onCreate returns.
     */
    override fun onCreate(): Boolean {
        try {
            resetLogging()
            applyLogLevelMetadata()

            // The API check runs first, so the install check never runs on unsupported levels.
            if (checkApiLevel()) return false
            if (checkPlayStoreOrigin()) return false

            return context?.applicationContext?.let { context ->
                val locator = ServiceLocatorAndroid(context.applicationContext).also {
                    // This must be assigned before the helpers below run, because they locate
                    // their dispatchers through ServiceLocator.instance.
                    ServiceLocator.instance = it
                }

                val logger = LoggerRegistry.instance
                // A missing or mistyped store entry falls back to Store.empty, so the dispatches
                // below never need a null check.
                val store = (locator.locate(ServiceLocatorKeyState.STORE)) as? Store ?: Store.empty

                // runBlocking holds the calling thread until log settings are applied and the
                // upgrade has finished, so both are complete before the lifecycle callbacks and
                // state dispatches.
                runBlocking {
                    loadDesignTimeSettings(context, store)
                    upgradeDatabase(locator, logger)
                }

                mxoInitLifecycleCallbacks(context, store, logger)

                with(scope) {
                    launch {
                        // The support-logging property is probed before setup in the same
                        // coroutine, so setup runs after the property has been checked.
                        probeSupportLogging()
                        context.setup()
                    }
                    launch { checkNetworkConnection(logger) }
                    launch { reportTelemetryVersions(store, logger) }
                }

                // These dispatches run on the calling thread right after the launches, so they are
                // not ordered with respect to the background jobs.
                store.dispatch(InitializationState2.ReadyState)
                store.dispatch(SecurityAction.Idle)
                store.dispatch(DeviceInformationResult.Empty)
                store.dispatch(AppInstallResult.Unknown)

                logger.log(SystemCodeConfiguration.MXO_INITIALIZED)

                true
            } ?: true.also {
                LoggerRegistry.instance.log(SystemCodeConfiguration.NO_APPLICATION_CONTEXT_FOUND)
            }
        } catch (t: Exception) {
            // The fallback locator replaces any Android locator already installed by the failed
            // attempt.
            val logger = InitFailureReason.CRITICAL_FAILURE.run {
                initFallbackLogger(this)
                ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
            } ?: Logger2.DEFAULT

            ExceptionUtils.logException(logger, MxoException(t, InitFailureReason.CRITICAL_FAILURE, *emptyArray<Any>()))
            return true
        } finally {
            resetLogging()
        }
    }

    /**
     * Fallback [ServiceLocator] installed when initialization fails; only the logger is registered.
     */
    private class FallbackServiceLocator : ServiceLocator()

    /**
     * The messages are lambdas passed as suppliers to warn and error, so the text is built only
     * when the logger evaluates it.
     */
    companion object {
        private val MissingTelemetryMessage = {
            "Could not find Generated Orchestration Telemetry."
        }
        private val MissingGradleVersionMessage = {
            "Could not find Generated Orchestration Telemetry Gradle version. "
        }
        private val MissingTelemetryVersionMessage = {
            "Could not find Generated Orchestration Telemetry Version. "
        }
        private val MissingAndroidPluginVersionMessage = {
            "Could not find Generated Orchestration Telemetry Android Gradle Plugin Version. "
        }
        private val NetworkCallbackFailureMessage = {
            "Could not register Network Callbacks"
        }
    }
}
