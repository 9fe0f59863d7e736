package com.zalbetia.mxo.internal.systemcodes

import app.logging3.LogCategory
import app.logging3.LogComponent
import app.logging3.SystemCode

/**
 * The codes of these log events, numbered from 6300; each message is formatted with the
 * parameters that its caller logs.
 */
enum class SystemCodeActivityLifecycle(
    override val message: String,
    override val number: Int,
    override val level: LogCategory,
    override val components: LogComponent,
) : SystemCode {
    ERROR_BINDING("Error binding.", 6300, LogCategory.ERROR, LogComponent.STATE),
    ACTIVITY_CREATE_ERROR("Error dispatching the creation of an activity.", 6301, LogCategory.ERROR, LogComponent.STATE),
    ACTIVITY_START_ERROR("Error dispatching the start of an activity.", 6302, LogCategory.ERROR, LogComponent.STATE),
    ACTIVITY_RESUME_ERROR("Error dispatching the resumption of an activity.", 6303, LogCategory.ERROR, LogComponent.STATE),
    ACTIVITY_PAUSE_ERROR("Error dispatching the pause of an activity.", 6304, LogCategory.ERROR, LogComponent.STATE),
    ACTIVITY_STOP_ERROR("Error dispatching the stop of an activity.", 6305, LogCategory.ERROR, LogComponent.STATE),
    ACTIVITY_DESTROY_ERROR("Error dispatching the destruction of an activity.", 6306, LogCategory.ERROR, LogComponent.STATE);

    override val i18nKey: String get() = name
}
