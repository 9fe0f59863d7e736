package com.zalbetia.mxo.internal.designtime.adminconfig.state

/**
 * Encapsulates the current state of the admin configuration screen.
 *
 * @param isLoggingToFile Whether logging to file is enabled.
 * @param isLoadingLogToFile Whether the logging status is still loading.
 * @param logFileDirectory The directory the logs are written to.
 * @param isAdminConfigOpen Whether the admin configuration screen is currently open.
 * @constructor Create an AdminConfigState instance.
 */
data class AdminConfigState(
    val isLoggingToFile: Boolean = false,
    val isLoadingLogToFile: Boolean = true,
    val logFileDirectory: String = "",
    val isAdminConfigOpen: Boolean = false
)
