/*
 * Lists admin view error codes as enum constants, each bundling a message, numeric code, log level
 * and component for the SystemCode getters. The i18n key is the constant's name, so renaming a
 * constant changes its key.
 */
package app.errors;

import kotlin.enums.EnumEntries;
import kotlin.text.StringsKt;

import app.logging3.LogCategory;
import app.logging3.LogComponent;
import app.logging3.SystemCode;
import enums.EnumEntriesFactory;

public enum AdminViewErrorCode implements SystemCode {
    ERROR_UPDATING_VIEWS(
            "Error Updating Admin Views.",
            2600,
            LogCategory.ERROR,
            LogComponent.ADMIN_UI
        );


    private static final EnumEntries<AdminViewErrorCode> $ENTRIES = EnumEntriesFactory.entriesOf(values());

    private final String logMessage;

    private final int code;

    private final LogCategory levels;

    private final LogComponent components;

    AdminViewErrorCode(String logMessage, int code, LogCategory levels, LogComponent components) {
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
        // For ERROR_UPDATING_VIEWS, trimIndent drops the blank first and last lines and the shared
        // eight-space indent, giving four lines: the class name with an opening brace, code: 2600
        // and the key each indented four spaces, then a closing brace.
        return StringsKt.trimIndent("\n        " + AdminViewErrorCode.class.getSimpleName() + ": {\n            code: " + this.code + ",\n            i18nKey: " + this.name() + "\n        }\n    ");
    }
}
