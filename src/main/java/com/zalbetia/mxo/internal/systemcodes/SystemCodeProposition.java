package com.zalbetia.mxo.internal.systemcodes;

import systemcode.AuthenticationSystemCode;

import com.zalbetia.mxo.internal.logging.Components;
import com.zalbetia.mxo.internal.logging.Level;

import kotlin.text.StringsKt;

public enum SystemCodeProposition implements AuthenticationSystemCode {
    /**
     * Fixed text with no placeholders.
     */
    ERROR_RETRIEVING_PROPOSITION("There was an error retrieving propositions.",
            40001,
            Level.ERROR,
            Components.ADMIN_UI
    ),
    /**
     * The single %s takes the item that was null or missing, so format with exactly one argument.
     */
    ERROR_NULL_PROPOSITION_OBJECT("%s was null or missing when attempting to open a proposition.",
            40002,
            Level.ERROR,
            Components.ADMIN_UI);

    private final String message;
    private final int code;
    private final Level levels;
    private final Components components;

    SystemCodeProposition(String message, int code, Level levels, Components components) {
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

    @Override
    public String geti18nKey() {
        // The key is the constant name, so renaming a constant changes its key.
        return this.name();
    }

    /**
     * trimIndent yields e.g. "SystemCodeProposition: {\n    code: 40002,\n    i18nKey:
     * ERROR_NULL_PROPOSITION_OBJECT\n}".
     */
    @Override
    public String toString() {
        return StringsKt.trimIndent("\n" +
                "        " + SystemCodeProposition.class.getSimpleName() + ": {\n" +
                "            code: " + code + ",\n" +
                "            i18nKey: " + name() + "\n" +
                "        }\n" +
                "    "
        );
    }
}
