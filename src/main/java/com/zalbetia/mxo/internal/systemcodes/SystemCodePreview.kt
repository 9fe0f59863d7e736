package com.zalbetia.mxo.internal.systemcodes

import app.logging3.LogCategory
import app.logging3.LogComponent
import app.logging3.SystemCode

/**
 * The codes of these log events, numbered from 6100; each message is formatted with the
 * parameters that its caller logs.
 */
enum class SystemCodePreview(
    override val message: String,
    override val number: Int,
    override val level: LogCategory,
    override val components: LogComponent,
) : SystemCode {
    DESTROY_ERROR("Destroy error.", 6100, LogCategory.ERROR, LogComponent.ADMIN_UI),
    HIDE_ERROR("Hide error.", 6101, LogCategory.ERROR, LogComponent.ADMIN_UI),
    NULL_CONTEXT("Null context.", 6102, LogCategory.ERROR, LogComponent.ADMIN_UI),
    PANEL_INIT_ERROR("Panel init error.", 6103, LogCategory.ERROR, LogComponent.ADMIN_UI),
    SET_LAUNCHPAD_ERROR("Set launchpad error.", 6104, LogCategory.ERROR, LogComponent.ADMIN_UI),
    SET_LIVE_ERROR("Set live error.", 6105, LogCategory.ERROR, LogComponent.ADMIN_UI),
    SET_MODE_ERROR("Set mode error.", 6106, LogCategory.ERROR, LogComponent.ADMIN_UI),
    SET_MONITOR_URL_ERROR("Set monitor url error.", 6107, LogCategory.ERROR, LogComponent.ADMIN_UI),
    SET_TID_ERROR("Set tid error.", 6108, LogCategory.ERROR, LogComponent.ADMIN_UI),
    SET_VISIBLE_INFO_ERROR("Set visible info error.", 6109, LogCategory.ERROR, LogComponent.ADMIN_UI),
    SHOW_LOADING_ERROR("Show loading error.", 6110, LogCategory.ERROR, LogComponent.ADMIN_UI);

    override val i18nKey: String get() = name
}
