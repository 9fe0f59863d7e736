/*
 * Names the logged failures of reading, creating and deleting customer attributes from the admin
 * UI, numbered 36001 to 36010. Each constant carries its message template, number, ERROR level and
 * ADMIN_UI component, and the AuthenticationSystemCode getters return these as given. The constant
 * name doubles as the i18n key.
 */
package com.zalbetia.mxo.internal.systemcodes;

import systemcode.AuthenticationSystemCode;

import app.logging3.LogComponent;
import app.logging3.LogCategory;

import kotlin.text.StringsKt;

public enum SystemCodeCustomerMetadata implements AuthenticationSystemCode {
    /**
     * Codes mostly come in pairs: an odd number for the plain failure and the next even number for
     * a variant whose template takes the HTTP status in a %s slot. For example, 36005 and 36006
     * both cover creation. The last two entries, 36009 and 36010, break the pairing: their %s
     * takes an object name or an Id instead.
     */
    ERROR_RETRIEVING_CUSTOMER_ATTRIBUTE("There was an error retrieving a customer attribute.", 36001, LogCategory.ERROR, LogComponent.ADMIN_UI),
    ERROR_RETRIEVING_CUSTOMER_ATTRIBUTE_HTTP_CODE("There was an error retrieving a customer attribute. HTTP Code: %s", 36002, LogCategory.ERROR, LogComponent.ADMIN_UI),
    ERROR_RETRIEVING_CUSTOMER_ATTRIBUTES("There was an error retrieving a customer attributes.", 36003, LogCategory.ERROR, LogComponent.ADMIN_UI),
    ERROR_RETRIEVING_CUSTOMER_ATTRIBUTES_HTTP_CODE("There was an error retrieving a customer attributes. HTTP Code: %s", 36004, LogCategory.ERROR, LogComponent.ADMIN_UI),
    ERROR_CREATING_CUSTOMER_ATTRIBUTE("There was an error creating a customer attribute.", 36005, LogCategory.ERROR, LogComponent.ADMIN_UI),
    ERROR_CREATING_CUSTOMER_ATTRIBUTE_HTTP_CODE("There was an error creating a customer attribute. HTTP Code: %s", 36006, LogCategory.ERROR, LogComponent.ADMIN_UI),
    ERROR_DELETING_CUSTOMER_ATTRIBUTE("There was an error deleting a customer attribute.", 36007, LogCategory.ERROR, LogComponent.ADMIN_UI),
    ERROR_DELETING_CUSTOMER_ATTRIBUTE_HTTP_CODE("There was an error deleting a customer attribute. HTTP Code: %s", 36008, LogCategory.ERROR, LogComponent.ADMIN_UI),
    ERROR_NULL_CUSTOMER_ATTRIBUTE_CONFIGURATION_OBJECT("%s was null or missing when attempting to open a customer attribute configuration.", 36009, LogCategory.ERROR, LogComponent.ADMIN_UI),
    EXISTING_CUSTOMER_ATTRIBUTE_NOT_FOUND("Customer Attribute with Id %s was not found.", 36010, LogCategory.ERROR, LogComponent.ADMIN_UI);

    private final String message;
    private final int code;
    private final LogCategory levels;
    private final LogComponent components;

    SystemCodeCustomerMetadata(final String message, final int code, final LogCategory levels, final LogComponent components) {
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

    /**
     * The key is the exact constant name, such as "EXISTING_CUSTOMER_ATTRIBUTE_NOT_FOUND", so
     * renaming a constant also renames its key.
     */
    @Override
    public String geti18nKey() {
        return name();
    }

    /**
     * For the first constant, this prints after trimIndent as "SystemCodeCustomerMetadata: {\n
     * code: 36001,\n    i18nKey: ERROR_RETRIEVING_CUSTOMER_ATTRIBUTE\n}".
     */
    @Override
    public String toString() {
        return StringsKt.trimIndent("\n        " +
            SystemCodeCustomerMetadata.class.getSimpleName() + ": {\n" +
            "            code: " + code + ",\n" +
            "            i18nKey: " + name() + "\n" +
            "        }\n    ");
    }
}
