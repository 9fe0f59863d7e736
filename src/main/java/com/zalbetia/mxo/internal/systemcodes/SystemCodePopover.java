/*
 * Holds the one admin UI log event for a popover given an invalid interaction name, with code
 * 250000 at ERROR level. The interface getters return the constructor's values unchanged. The i18n
 * key is simply the constant's name.
 */
package com.zalbetia.mxo.internal.systemcodes;

import systemcode.AuthenticationSystemCode;

import app.logging3.LogComponent;
import app.logging3.LogCategory;

import kotlin.text.StringsKt;

public enum SystemCodePopover implements AuthenticationSystemCode {
    ERROR_INVALID_INTERACTION_NAME(
            "Invalid interaction name.",
            250000,
            LogCategory.ERROR,
            LogComponent.ADMIN_UI
    );

    /**
     * Returned by getMessage; this text contains no format placeholders.
     */
    private final String logMessage;
    private final int code;
    private final LogCategory levels;
    private final LogComponent components;

    SystemCodePopover(String logMessage, int code, LogCategory levels, LogComponent components) {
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
        return this.name();
    }

    @Override
    public String toString() {
        // trimIndent removes the blank first and last lines and the common indent. The result is
        // "SystemCodePopover: {", then "code: 250000," and "i18nKey:
        // ERROR_INVALID_INTERACTION_NAME" on indented lines, then "}". The message is not
        // included.
        return StringsKt.trimIndent("\n" +
                "        " + SystemCodePopover.class.getSimpleName() + ": {\n" +
                "            code: " + code + ",\n" +
                "            i18nKey: " + name() + "\n" +
                "        }\n" +
                "    "
        );
    }
}
