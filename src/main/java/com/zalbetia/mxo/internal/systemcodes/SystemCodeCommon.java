package com.zalbetia.mxo.internal.systemcodes;

import systemcode.AuthenticationSystemCode;

import com.zalbetia.mxo.internal.logging.Components;
import com.zalbetia.mxo.internal.logging.Level;

import kotlin.text.StringsKt;

/**
 * Codes shared by every component (Components.ANY). Their numbers are negative, -1 to -4, which
 * keeps them apart from the positive ranges of the other system-code enums.
 */
public enum SystemCodeCommon implements AuthenticationSystemCode {

    /**
     * This is the only DEBUG entry here; the others are ERROR.
     */
    METHOD_NOT_SUPPORTED("Class: %s, Method: % Not supported.", -1, Level.DEBUG, Components.ANY),
    ERROR_GENERIC("An Error occurred.", -2, Level.ERROR, Components.ANY),
    ERROR_DATA_SOURCE("A Datasource Error occurred.", -3, Level.ERROR, Components.ANY),
    /**
     * This template takes one %s, the requested service.
     */
    ERROR_SERVICE_NOT_FOUND("Requested service, %s, but the service could not be found", -4, Level.ERROR, Components.ANY);

    private final String message;
    private final int code;
    private final Level levels;
    private final Components components;

    SystemCodeCommon(final String message, final int code, final Level levels, final Components components) {
        this.message = message;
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
        return message;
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
        return StringsKt.trimIndent("\n        " +
                SystemCodeCommon.class.getSimpleName() + ": {\n" +
                "            code: " + code + ",\n" +
                "            i18nKey: " + name() + "\n" +
                "        }\n    ");
    }
}
