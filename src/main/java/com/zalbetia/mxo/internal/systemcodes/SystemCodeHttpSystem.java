/*
 * Holds the HTTP client log codes 400 and 401, both ERROR under NETWORKING, whose templates take
 * no %s values. The getters return each constant's stored parts, and each constant's name serves
 * as its translation key.
 */
package com.zalbetia.mxo.internal.systemcodes;

import systemcode.AuthenticationSystemCode;

import app.logging3.LogComponent;
import app.logging3.LogCategory;

import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

public enum SystemCodeHttpSystem implements AuthenticationSystemCode {
    ERROR_GETTING_INSTANCE(
            "There was an error retrieving an instance for HttpClient.",
            400,
            LogCategory.ERROR,
            LogComponent.NETWORKING
    ),
    ERROR_GETTING_BASIC_CREDENTIALS(
            "There was an error getting Basic Credentials value for a user/pass.",
            401,
            LogCategory.ERROR,
            LogComponent.NETWORKING
    );

    private final String logMessage;
    private final int code;
    private final LogCategory level;
    private final LogComponent components;

    SystemCodeHttpSystem(String logMessage, int code, LogCategory level, LogComponent components) {
        this.logMessage = logMessage;
        this.code = code;
        this.level = level;
        this.components = components;
    }

    @Override
    public LogComponent getComponent() {
        return components;
    }

    @Override
    public LogCategory getLevel() {
        return level;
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
     * The class name comes through a Kotlin class reference rather than Class.getSimpleName,
     * yielding SystemCodeHttpSystem. trimIndent then strips the blank outer lines and the shared
     * eight-space indent, so ERROR_GETTING_INSTANCE gives SystemCodeHttpSystem: {, then code: 400,
     * and i18nKey: ERROR_GETTING_INSTANCE indented four spaces, then a closing brace.
     */
    @Override
    public String toString() {
        return StringsKt.trimIndent("\n" +
                "        " + Reflection.getOrCreateKotlinClass(SystemCodeHttpSystem.class).getSimpleName() + ": {" +
                "\n            code: " + code + "," +
                "\n            i18nKey: " + name() +
                "\n        }" +
                "\n    ");
    }
}
