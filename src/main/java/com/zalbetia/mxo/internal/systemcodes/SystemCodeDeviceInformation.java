package com.zalbetia.mxo.internal.systemcodes;

import systemcode.AuthenticationSystemCode;

import com.zalbetia.mxo.internal.logging.Components;
import com.zalbetia.mxo.internal.logging.Level;

import kotlin.text.StringsKt;

/**
 * Interaction codes 1600 and 1601 for reading device information.
 */
public enum SystemCodeDeviceInformation implements AuthenticationSystemCode {

    ERROR_RETRIEVING_DEVICE_INFO(
            "There was an error retrieving device information: %s",
            1600,
            Level.ERROR,
            Components.INTERACTION
    ),
    /**
     * Takes no arguments and is the only entry here logged at WARN.
     */
    DEVICE_INFO_CONTEXT_NULL(
            "No context available to retrieve device info.",
            1601,
            Level.WARN,
            Components.INTERACTION
    );

    private final String logMessage;
    private final int code;
    private final Level levels;
    private final Components components;

    SystemCodeDeviceInformation(String logMessage, int code, Level levels, Components components) {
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
     * The key is the constant name, so renaming a constant changes its i18n key.
     */
    @Override
    public String geti18nKey() {
        return name();
    }

    /**
     * trimIndent strips the blank edge lines and the common eight-space indent, giving
     * "SystemCodeDeviceInformation: {\n    code: 1600,\n    i18nKey:
     * ERROR_RETRIEVING_DEVICE_INFO\n}".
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
