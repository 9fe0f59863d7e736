package com.zalbetia.mxo.internal.systemcodes

import app.logging3.LogCategory
import app.logging3.LogComponent
import app.logging3.SystemCode

/**
 * The codes of these log events, numbered from 6000; each message is formatted with the
 * parameters that its caller logs.
 */
enum class SystemCodeDradanex(
    override val message: String,
    override val number: Int,
    override val level: LogCategory,
    override val components: LogComponent,
) : SystemCode {
    LONG_TAP_ERROR("Long tap error.", 6000, LogCategory.ERROR, LogComponent.ADMIN_UI),
    REQUEST_PERMISSION_ERROR("Request permission error.", 6001, LogCategory.ERROR, LogComponent.ADMIN_UI),
    SHOW_INVALID_ERROR("Show invalid error.", 6002, LogCategory.ERROR, LogComponent.ADMIN_UI),
    TAP_ERROR("Tap error.", 6003, LogCategory.ERROR, LogComponent.ADMIN_UI),
    INIT_ERROR("Init error.", 6006, LogCategory.ERROR, LogComponent.ADMIN_UI),
    ATTACH_TO_WINDOW_ERROR("Attach to window error.", 6007, LogCategory.ERROR, LogComponent.ADMIN_UI),
    DETACH_FROM_WINDOW_ERROR_REMOVE("Detach from window error remove.", 6008, LogCategory.ERROR, LogComponent.ADMIN_UI),
    DETACH_FROM_WINDOW_ERROR_REMOVE_IMMEDIATELY("Detach from window error remove immediately.", 6009, LogCategory.ERROR, LogComponent.ADMIN_UI),
    SET_ACTIVITY_ERROR("Set activity error.", 6010, LogCategory.ERROR, LogComponent.ADMIN_UI),
    TRANSITION_ERROR("Transition error.", 6011, LogCategory.ERROR, LogComponent.ADMIN_UI),
    LOADING_ERROR("Loading error.", 6012, LogCategory.ERROR, LogComponent.ADMIN_UI),
    VISIBLE_ERROR("Visible error.", 6013, LogCategory.ERROR, LogComponent.ADMIN_UI),
    CREATE_ERROR("Create error.", 6004, LogCategory.ERROR, LogComponent.ADMIN_UI),
    DESTROY_ERROR("Destroy error.", 6005, LogCategory.ERROR, LogComponent.ADMIN_UI);

    override val i18nKey: String get() = name
}
