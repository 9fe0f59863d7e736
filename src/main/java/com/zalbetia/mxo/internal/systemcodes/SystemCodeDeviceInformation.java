/*
 * Holds the device-information log codes 1600 and 1601 under the INTERACTION component, each
 * storing its template, number, category and component for the AuthenticationSystemCode getters to
 * return unchanged.
 */
package com.zalbetia.mxo.internal.systemcodes;

import systemcode.AuthenticationSystemCode;

import app.logging3.LogComponent;
import app.logging3.LogCategory;

import kotlin.text.StringsKt;

public enum SystemCodeDeviceInformation implements AuthenticationSystemCode {

    ERROR_RETRIEVING_DEVICE_INFO(
            "There was an error retrieving device information: %s",
            1600,
            LogCategory.ERROR,
            LogComponent.INTERACTION
    ),
    /**
     * The one WARN entry here, and the only template in this enum with no %s to fill.
     */
    DEVICE_INFO_CONTEXT_NULL(
            "No context available to retrieve device info.",
            1601,
            LogCategory.WARN,
            LogComponent.INTERACTION
    );

    private final String logMessage;
    private final int code;
    private final LogCategory levels;
    private final LogComponent components;

    SystemCodeDeviceInformation(String logMessage, int code, LogCategory levels, LogComponent components) {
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

    /**
     * Returns the constant name, so renaming a constant changes its key.
     */
    @Override
    public String geti18nKey() {
        return name();
    }

    /**
     * After trimIndent removes the blank outer lines and the common eight-space indent,
     * DEVICE_INFO_CONTEXT_NULL prints as four lines: the header with an opening brace, code: 1601,
     * and i18nKey: DEVICE_INFO_CONTEXT_NULL each indented by four, then a closing brace.
     */
    @Override
    public String toString() {
        return StringsKt.trimIndent("\n" +
                "        " + SystemCodeDeviceInformation.class.getSimpleName() + ": {" +
                "\n            code: " + code + "," +
                "\n            i18nKey: " + name() +
                "\n        }" +
                "\n    ");
    }
}
