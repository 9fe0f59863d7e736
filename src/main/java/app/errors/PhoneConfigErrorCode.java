/*
 * Lists phone configuration error codes as enum constants, each carrying a message, numeric code,
 * log level and component for the SystemCode getters. Unlike the sibling codes, toString includes
 * the message and renders everything on a single line.
 */
package app.errors;

import kotlin.enums.EnumEntries;

import app.logging3.LogCategory;
import app.logging3.LogComponent;
import app.logging3.SystemCode;
import enums.EnumEntriesFactory;

public enum PhoneConfigErrorCode implements SystemCode {
    ERROR_BINDING(
            "Could not bind phone configuration to state.",
            14000,
            LogCategory.ERROR,
            LogComponent.CONFIGURATION
    );

    private static final EnumEntries<PhoneConfigErrorCode> $ENTRIES = EnumEntriesFactory.entriesOf(values());

    private final String message;

    private final int code;

    private final LogCategory levels;

    private final LogComponent components;

    PhoneConfigErrorCode(String message, int code, LogCategory levels, LogComponent components) {
        this.message = message;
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
        // The i18n key is the constant's name, so renaming a constant changes its key.
        return name();
    }

    @Override
    public LogComponent getComponents() {
        return this.components;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    @Override
    public int getNumber() {
        return this.code;
    }

    @Override
    public String toString() {
        // For ERROR_BINDING this yields PhoneConfigErrorCode: {message='Could not bind phone
        // configuration to state.', code=14000, i18nKey='ERROR_BINDING'} with no line breaks.
        return PhoneConfigErrorCode.class.getSimpleName()
                + ": {message='" + this.message
                + "', code=" + this.code
                + ", i18nKey='" + this.name() + "'}";
    }

}
