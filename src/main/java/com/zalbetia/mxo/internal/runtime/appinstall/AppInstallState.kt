/*
 * Immutable snapshot of app-install reporting flags; defaults mean unsent, untimed, with loading
 * on.
 */
package com.zalbetia.mxo.internal.runtime.appinstall

data class AppInstallState(
    val appInstallSent: Boolean = false,
    val appInstallTime: Long? = null,
    val sendingAppInstall: Boolean = false,
    val loadingAppInstallSent: Boolean = true,
)
