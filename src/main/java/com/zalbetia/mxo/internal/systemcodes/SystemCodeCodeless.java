/*
 * Holds the logged conditions for automatic list conversion and WebView interaction tracking, all
 * reported under LogComponent.AUTOMATIC. Each constant's message, number, level and component come
 * back through the AuthenticationSystemCode getters, and its name serves as the i18n key.
 */
package com.zalbetia.mxo.internal.systemcodes;

import systemcode.AuthenticationSystemCode;

import app.logging3.LogComponent;
import app.logging3.LogCategory;

import kotlin.text.StringsKt;

public enum SystemCodeCodeless implements AuthenticationSystemCode {
    /**
     * Numbers are not contiguous: 2000 and 2001 cover list conversion, then 16009 covers WebView
     * tracking. Only OBJECT_TO_LIST_ERROR is logged at ERROR; the other two are WARN.
     */
    OBJECT_TO_LIST_ERROR("Error converting Object to List<T>.", 2000, LogCategory.ERROR, LogComponent.AUTOMATIC),
    UNKNOWN_TYPE_TO_LIST("Unknown Type requested to be converted to List<T>.", 2001, LogCategory.WARN, LogComponent.AUTOMATIC),
    WEB_VIEW_INTERACTION_TRACKING_DISABLED("WebView URL interaction tracking is disable. Interactions will not be sent for WebViews.", 16009, LogCategory.WARN, LogComponent.AUTOMATIC);

    private final String logMessage;
    private final int code;
    private final LogCategory levels;
    private final LogComponent components;

    SystemCodeCodeless(final String logMessage, final int code, final LogCategory levels, final LogComponent components) {
        this.logMessage = logMessage;
        this.code = code;
        this.levels = levels;
        this.components = components;
    }

    @Override
    public LogComponent getComponent() {
        return components;
    }

    @Override
    public LogCategory getLevel() {
        return levels;
    }

    @Override
    public String getMessage() {
        return logMessage;
    }

    @Override
    public int getNumber() {
        return code;
    }

    @Override
    public String geti18nKey() {
        return name();
    }

    /**
     * trimIndent strips the blank edge lines and the eight-space indent. For example, this gives
     * "SystemCodeCodeless: {\n    code: 16009,\n    i18nKey:
     * WEB_VIEW_INTERACTION_TRACKING_DISABLED\n}".
     */
    @Override
    public String toString() {
        return StringsKt.trimIndent("\n        " +
                SystemCodeCodeless.class.getSimpleName() + ": {\n" +
                "            code: " + code + ",\n" +
                "            i18nKey: " + name() + "\n" +
                "        }\n    ");
    }
}
