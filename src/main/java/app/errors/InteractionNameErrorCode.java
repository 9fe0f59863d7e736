/*
 * Lists interaction name error codes as enum constants, each bundling a message, numeric code, log
 * level and component that the SystemCode getters return unchanged. Its single constant uses code
 * 250000 with the error level.
 */
package app.errors;

import kotlin.enums.EnumEntries;
import kotlin.text.StringsKt;

import app.logging3.LogCategory;
import app.logging3.LogComponent;
import app.logging3.SystemCode;
import enums.EnumEntriesFactory;

public enum InteractionNameErrorCode implements SystemCode {
    ERROR_INVALID_INTERACTION_NAME(
            "Invalid interaction name.",
            250_000,
            LogCategory.ERROR,
            LogComponent.ADMIN_UI
    );

    private static final EnumEntries<InteractionNameErrorCode> $ENTRIES = EnumEntriesFactory.entriesOf(values());

    private final String logMessage;

    private final int code;

    private final LogCategory levels;

    private final LogComponent components;

    InteractionNameErrorCode(String logMessage, int code, LogCategory levels, LogComponent components) {
        this.logMessage = logMessage;
        this.code = code;
        this.levels = levels;
        this.components = components;
    }

    @Override
    public LogCategory getLevel() {
        return this.levels;
    }

    @Override
    public String getI18nKey() {
        // The key is the constant's name, so renaming ERROR_INVALID_INTERACTION_NAME also changes
        // the lookup key.
        return name();
    }

    @Override
    public LogComponent getComponents() {
        return this.components;
    }

    @Override
    public String getMessage() {
        return this.logMessage;
    }

    @Override
    public int getNumber() {
        return this.code;
    }

    @Override
    public String toString(){
        // trimIndent removes the blank first and last lines and the common eight-space indent, so
        // the result is four lines: the class name and brace, code: 250000, the key, then a
        // closing brace.
        return StringsKt.trimIndent("\n        " + InteractionNameErrorCode.class.getSimpleName() + ": {\n            code: " + this.code + ",\n            i18nKey: " + this.name() + "\n        }\n    ");
    }

}
