/*
 * Error codes for activity-type retrieval, search, selection and submission. Each one pairs a
 * message, a number from 56001 to 56005, the ERROR level and the ADMIN_UI component. Callers read
 * these through the AuthenticationSystemCode getters. The constant's own name serves as its i18n
 * key.
 */
package com.zalbetia.mxo.internal.systemcodes;

import systemcode.AuthenticationSystemCode;

import app.logging3.LogComponent;
import app.logging3.LogCategory;

import kotlin.text.StringsKt;

public enum SystemCodeActivityType implements AuthenticationSystemCode {

    ERROR_RETRIEVING_ACTIVITY_TYPES("There was an error retrieving activity types.",
            56001,
            LogCategory.ERROR,
            LogComponent.ADMIN_UI),
    /**
     * The message holds one %s placeholder for the HTTP code, so it is a format template rather
     * than finished text.
     */
    ERROR_RETRIEVING_ACTIVITY_TYPE_HTTP_CODE("There was an error retrieving a activity types. HTTP Code: %s",
            56002,
            LogCategory.ERROR,
            LogComponent.ADMIN_UI),
    ERROR_SEARCHING_ACTIVITY_TYPE("There was an error searching for an Activity Type.",
            56003,
            LogCategory.ERROR,
            LogComponent.ADMIN_UI),
    ERROR_SELECTING_ACTIVITY_TYPE("There was an error selecting the Activity Type.",
            56004,
            LogCategory.ERROR,
            LogComponent.ADMIN_UI),
    ERROR_SUBMITTING_ACTIVITY_TYPE("There was an error selecting the Activity Type.",
            56005,
            LogCategory.ERROR,
            LogComponent.ADMIN_UI);

    private final String message;
    private final int code;
    private final LogCategory levels;
    private final LogComponent components;


    /**
     * Enum constructors run once per constant when the class loads, so every field is fixed
     * thereafter.
     */
    SystemCodeActivityType(final String message, final int code, final LogCategory levels, final LogComponent components) {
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
        // The key is the enum constant name, so renaming a constant also changes the i18n key
        // callers look up.
        return this.name();
    }

    @Override
    public String toString() {
        // trimIndent drops the blank first and last lines and the shared leading indent, producing
        // for example "SystemCodeActivityType: {", "    code: 56001,", "    i18nKey:
        // ERROR_RETRIEVING_ACTIVITY_TYPES" and "}" on separate lines.
        return StringsKt.trimIndent("\n        " + SystemCodeActivityType.class.getSimpleName() + ": {\n            code: " + this.code + ",\n            i18nKey: " + this.name() + "\n        }\n    ");
    }
}
