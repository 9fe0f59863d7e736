package app.adminconfig

import app.memo.memoize1
import selector.Selector
import com.zalbetia.mxo.internal.designtime.adminconfig.state.AdminConfigState
import java.io.File
import store.MapState

/** Selects the admin config state from the map state. */
private val rootStateSelector =
    Selector { state: MapState? ->
        state?.selectState()
    }

/** Selects the log file directory. */
private val stateValueSelector =
    memoize1(rootStateSelector) { state: AdminConfigState? ->
        state?.logFileDirectory
    }

/** Selects whether logging to a file is enabled. */
val secondFlagSelector =
    memoize1(rootStateSelector) { adminConfigState: AdminConfigState? ->
        adminConfigState?.isLoggingToFile ?: false
    }

/** Selects the log file inside the log file directory. */
val logFileSelector =
    memoize1(stateValueSelector) { logFile: String? ->
        File(logFile, "com/zalbetia/mxo/mxo_log")
    }

/** Selects whether the admin config is open. */
private val firstFlagSelector =
    memoize1(rootStateSelector) { adminConfigState: AdminConfigState? ->
        adminConfigState?.isAdminConfigOpen ?: false
    }
