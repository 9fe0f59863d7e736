/*
 * Derives admin-config values from the app state through chained selectors, exposing whether
 * logging to file is on and the log directory.
 */
package com.zalbetia.mxo.internal.designtime.adminconfig.state

import combined.CombinedSelector
import mapped.MappedSelector
import selector.Selector
import store.MapState as AppState

private val selectAdminConfigState = Selector { state: AppState? -> state.toAdminConfigState() }

/**
 * Yields null when either the app state or its admin-config part is null.
 */
private val selectLogFileDirectory = MappedSelector(selectAdminConfigState) { adminConfigState: AdminConfigState? -> adminConfigState?.logDirectory }

/**
 * A missing state counts as logging off, so callers always get a Boolean.
 */
private val selectIsLoggingToFile = CombinedSelector(selectAdminConfigState) { adminConfigState: AdminConfigState? -> adminConfigState?.isLogToFile ?: false }

/**
 * Passes the directory through unchanged on top of the mapped selector.
 */
private val selectLoggingFileDirectory = CombinedSelector(selectLogFileDirectory) { directory: String? -> directory }

private val selectIsAdminConfigScreenOpen = CombinedSelector(selectAdminConfigState) { adminConfigState: AdminConfigState? ->
    adminConfigState?.isAdminConfigScreenOpen ?: false
}

internal fun isLoggingToFileSelector(): Selector<AppState?, Boolean> = selectIsLoggingToFile

internal fun loggingFileDirectorySelector(): Selector<AppState?, String?> = selectLoggingFileDirectory

private fun AppState?.toAdminConfigState(): AdminConfigState? = this?.adminConfigState
