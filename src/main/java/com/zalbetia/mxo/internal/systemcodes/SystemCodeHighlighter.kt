package com.zalbetia.mxo.internal.systemcodes

import app.logging3.LogCategory
import app.logging3.LogComponent
import app.logging3.SystemCode

/**
 * The codes of these log events, numbered from 5900; each message is formatted with the
 * parameters that its caller logs.
 */
enum class SystemCodeHighlighter(
    override val message: String,
    override val number: Int,
    override val level: LogCategory,
    override val components: LogComponent,
) : SystemCode {
    ERROR_CREATING_HIGHLIGHTER("Error creating highlighter.", 5900, LogCategory.ERROR, LogComponent.ADMIN_UI),
    ERROR_DESTROYING_HIGHLIGHTER("Error destroying highlighter.", 5901, LogCategory.ERROR, LogComponent.ADMIN_UI),
    ERROR_UPDATING_ELEMENT_HIGHLIGHT_ON_GROUP_POINT_DELETE("Error updating element highlight on group point delete.", 5902, LogCategory.ERROR, LogComponent.ADMIN_UI),
    ERROR_UPDATING_ELEMENT_HIGHLIGHT_ON_POINT_DELETE("Error updating element highlight on point delete.", 5903, LogCategory.ERROR, LogComponent.ADMIN_UI);

    override val i18nKey: String get() = name
}
