/*
 * Lists generic conditions that any component may report, each tagged LogComponent.ANY. The
 * AuthenticationSystemCode getters return each constant's message, number, level and component
 * unchanged, and name() serves as the i18n key.
 */
package com.zalbetia.mxo.internal.systemcodes;

import systemcode.AuthenticationSystemCode;

import app.logging3.LogComponent;
import app.logging3.LogCategory;

import kotlin.text.StringsKt;

/**
 * Codes shared by every component (LogComponent.ANY). Their numbers are negative, -1 to -4, which
 * keeps them apart from the positive ranges of the other system-code enums.
 */
public enum SystemCodeCommon implements AuthenticationSystemCode {

    /**
     * Numbers descend from -1 to -5 in declaration order. METHOD_NOT_SUPPORTED is the only DEBUG
     * entry, and its template has two %s slots: the class name first, then the method name.
     * ERROR_SERVICE_NOT_FOUND has one slot, for the service.
     */
    METHOD_NOT_SUPPORTED("Class: %s, Method: %s Not supported.", -1, LogCategory.DEBUG, LogComponent.ANY),
    ERROR_GENERIC("An Error occurred.", -2, LogCategory.ERROR, LogComponent.ANY),
    ERROR_DATA_SOURCE("A Datasource Error occurred.", -3, LogCategory.ERROR, LogComponent.ANY),
    ERROR_SERVICE_NOT_FOUND("Requested service, %s, but the service could not be found", -4, LogCategory.ERROR, LogComponent.ANY),
    ERROR_SERIALIZING("An error occurred while serializing or deserializing a value.", -5, LogCategory.ERROR, LogComponent.ANY);

    private final String message;
    private final int code;
    private final LogCategory levels;
    private final LogComponent components;

    SystemCodeCommon(final String message, final int code, final LogCategory levels, final LogComponent components) {
        this.message = message;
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
        return message;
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
     * After trimIndent, ERROR_GENERIC prints as "SystemCodeCommon: {\n    code: -2,\n    i18nKey:
     * ERROR_GENERIC\n}". The minus sign comes straight from concatenating the int.
     */
    @Override
    public String toString() {
        return StringsKt.trimIndent("\n        " +
                SystemCodeCommon.class.getSimpleName() + ": {\n" +
                "            code: " + code + ",\n" +
                "            i18nKey: " + name() + "\n" +
                "        }\n    ");
    }
}
