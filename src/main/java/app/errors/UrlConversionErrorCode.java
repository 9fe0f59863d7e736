/*
 * Lists URL conversion error codes as enum constants, each carrying a message, numeric code, log
 * level and component that the SystemCode getters return unchanged. The two constants differ in
 * severity and component, so a log entry's level and component come from whichever constant is
 * chosen, and the i18n key is always the constant's name.
 */
package app.errors;

import kotlin.enums.EnumEntries;
import kotlin.text.StringsKt;

import app.logging3.LogCategory;
import app.logging3.LogComponent;
import app.logging3.SystemCode;
import enums.EnumEntriesFactory;

public enum UrlConversionErrorCode implements SystemCode{
    ERROR_CONVERTING_URL_TO_PROPERTIES(
            "There was an error attempting to convert URL query params to Interaction Request Properties.",
            3100,
            LogCategory.ERROR,
            LogComponent.INTERACTION
        ),
    /**
     * Code 3101 is logged at WARN under the AUTOMATIC component, while 3100 uses ERROR under
     * INTERACTION.
     */
    ERROR_CONVERTING_URL_TO_INTERACTION_STRING(
            "There was an error attempting to convert URL to an interaction string",
            3101,
            LogCategory.WARN,
            LogComponent.AUTOMATIC
        );

    private static final EnumEntries<UrlConversionErrorCode> $ENTRIES = EnumEntriesFactory.entriesOf(values());

    private final String message;

    private final int code;

    private final LogCategory level;

    private final LogComponent components;

    UrlConversionErrorCode(String message, int code, LogCategory level, LogComponent components) {
        this.message = message;
        this.code = code;
        this.level = level;
        this.components = components;
    }

    @Override
    public LogCategory getLevel() {
        return level;
    }


    @Override
    public String getI18nKey() {
        return this.name();
    }

    @Override
    public LogComponent getComponents() {
        return components;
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
    public String toString(){
        // trimIndent strips the blank first and last lines and the shared eight-space indent; for
        // code 3101 this gives four lines: the class name and brace, code: 3101, i18nKey:
        // ERROR_CONVERTING_URL_TO_INTERACTION_STRING, then a closing brace.
        return StringsKt.trimIndent("\n        " + UrlConversionErrorCode.class.getSimpleName() + ": {\n            code: " + this.code + ",\n            i18nKey: " + this.name() + "\n        }\n    ");
    }
}
