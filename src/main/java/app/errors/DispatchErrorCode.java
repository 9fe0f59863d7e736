package app.errors;

import kotlin.enums.EnumEntries;
import kotlin.text.StringsKt;

import app.logging3.LogCategory;
import app.logging3.LogComponent;
import app.logging3.SystemCode;
import enums.EnumEntriesFactory;

/**
 * The dispatch error codes.
 * Starting with ERROR code 3700
 *
 * @property message The error message to be displayed.
 * @property code The code that represents the error.
 * @property levels The levels, if any, that the error contains.
 * @property components The components of this error.
 */
public enum DispatchErrorCode implements SystemCode {
    /**
     * Code 3700 is the start of the range named in the class comment.
     */
    DISPATCH_ERROR(
            "An error occurred while dispatching.",
            3700,
            LogCategory.ERROR,
            LogComponent.STATE
    );

    private static final EnumEntries<DispatchErrorCode> $ENTRIES = EnumEntriesFactory.entriesOf(values());
    private final String logMessage;
    private final int code;
    private final LogCategory levels;
    private final LogComponent components;

    DispatchErrorCode(String logMessage, int code, LogCategory levels, LogComponent components) {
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
        // The translation key is the constant name, DISPATCH_ERROR.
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
    public String toString() {
        // After trimIndent removes the blank edge lines and the shared eight-space indent, this
        // yields four lines: "DispatchErrorCode: {", "    code: 3700,", "    i18nKey:
        // DISPATCH_ERROR", "}". The message is not included.
        return StringsKt.trimIndent("\n" +
                "        " + DispatchErrorCode.class.getSimpleName() + ": {\n" +
                "            code: " + this.code + ",\n" +
                "            i18nKey: " + this.name() + "\n" +
                "        }\n" +
                "    ");
    }
}
