/*
 * Enumerates the warnings raised when getting or setting a field reflectively fails, split by
 * cause: class not found, field not found, or field not accessible. All six constants use WARN
 * level and the AUTOMATIC component, with codes 3000 to 3005. The getters return those values, and
 * the i18n key is the constant's name.
 */
package com.zalbetia.mxo.internal.systemcodes;

import systemcode.AuthenticationSystemCode;

import app.logging3.LogComponent;
import app.logging3.LogCategory;

import kotlin.text.StringsKt;

public enum SystemCodeReflection implements AuthenticationSystemCode {
    /**
     * The two CLASS_NOT_FOUND patterns take two arguments in order, field first and then class.
     * The other four patterns take only the field.
     */
    GET_FIELD_CLASS_NOT_FOUND("Attempted to get a field, %s, for class %s but the class was not found!", 3000, LogCategory.WARN, LogComponent.AUTOMATIC),
    GET_FIELD_NOT_FOUND("Attempted to get a field, %s, but it could not be found!", 3001, LogCategory.WARN, LogComponent.AUTOMATIC),
    SET_FIELD_CLASS_NOT_FOUND("Attempted to set a field, %s, for class %s but the class was not found!", 3002, LogCategory.WARN, LogComponent.AUTOMATIC),
    SET_FIELD_NOT_FOUND("Attempted to set a field, %s, but it could not be found!", 3003, LogCategory.WARN, LogComponent.AUTOMATIC),
    /**
     * Lookup failures use 3000–3001 for gets and 3002–3003 for sets, while access failures are
     * 3004 for get and 3005 for set.
     */
    GET_FIELD_ILLEGAL_ACCESS("Attempted to get a field, %s, but it could not be accessed!", 3004, LogCategory.WARN, LogComponent.AUTOMATIC),
    SET_FIELD_ILLEGAL_ACCESS("Attempted to set a field, %s, but it could not be accessed!", 3005, LogCategory.WARN, LogComponent.AUTOMATIC);

    private final String message;

    private final int code;

    private final LogCategory level;

    private final LogComponent components;

    SystemCodeReflection(String message, int code, LogCategory level, LogComponent components) {
        this.message = message;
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
        return message;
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
        // Message and level are left out. trimIndent turns GET_FIELD_CLASS_NOT_FOUND into
        // "SystemCodeReflection: {", then indented "code: 3000," and "i18nKey:
        // GET_FIELD_CLASS_NOT_FOUND", then "}".
        return StringsKt.trimIndent("\n" +
                "        " + SystemCodeReflection.class.getSimpleName() + ": {\n" +
                "            code: " + code + ",\n" +
                "            i18nKey: " + name() + "\n" +
                "        }\n" +
                "    "
        );
    }
}
