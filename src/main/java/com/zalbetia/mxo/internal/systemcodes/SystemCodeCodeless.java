package com.zalbetia.mxo.internal.systemcodes;

import systemcode.AuthenticationSystemCode;

import com.zalbetia.mxo.internal.logging.Components;
import com.zalbetia.mxo.internal.logging.Level;

import kotlin.text.StringsKt;

/**
 * Codes for automatic list conversion and WebView tracking. The numbers (2000, 2001, 16009) are
 * not one contiguous range, so each is set by hand.
 */
public enum SystemCodeCodeless implements AuthenticationSystemCode {
    OBJECT_TO_LIST_ERROR("Error converting Object to List<T>.", 2000, Level.ERROR, Components.AUTOMATIC),
    /**
     * This is logged at WARN, unlike OBJECT_TO_LIST_ERROR, which is ERROR.
     */
    UNKNOWN_TYPE_TO_LIST("Unknown Type requested to be converted to List<T>.", 2001, Level.WARN, Components.AUTOMATIC),
    WEB_VIEW_INTERACTION_TRACKING_DISABLED("WebView URL interaction tracking is disable. Interactions will not be sent for WebViews.", 16009, Level.WARN, Components.AUTOMATIC);

    private final String logMessage;
    private final int code;
    private final Level levels;
    private final Components components;

    SystemCodeCodeless(final String logMessage, final int code, final Level levels, final Components components) {
        this.logMessage = logMessage;
        this.code = code;
        this.levels = levels;
        this.components = components;
    }

    @Override
    public Components getComponent() {
        return components;
    }

    @Override
    public Level getLevel() {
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

    /**
     * The key is name(), so renaming a constant changes its key.
     */
    @Override
    public String geti18nKey() {
        return name();
    }

    @Override
    public String toString() {
        // Same layout as the other codes: UNKNOWN_TYPE_TO_LIST prints "SystemCodeCodeless: {", "
        // code: 2001,", "    i18nKey: UNKNOWN_TYPE_TO_LIST", "}".
        return StringsKt.trimIndent("\n        " +
                SystemCodeCodeless.class.getSimpleName() + ": {\n" +
                "            code: " + code + ",\n" +
                "            i18nKey: " + name() + "\n" +
                "        }\n    ");
    }
}
