/*
 * Holds admin-view status as one immutable value whose defaults describe the start: nothing
 * created, no update running.
 */
package com.zalbetia.mxo.internal.designtime.adminmode

import app.logging3.SystemCode

/**
 * The system code and throwable are nullable and not tied to adminViewsCreated here.
 */
data class AdminModeState(
    val adminViewsCreated: Boolean = false,
    val adminViewsCreatedSystemCode: SystemCode? = null,
    val adminViewsCreatedThrowable: Throwable? = null,
    val isUpdatingAdminViews: Boolean = false,
    val isAdminErrorDialogOpen: Boolean = false
)
