/*
 * Defines the logged conditions for capture point, capture attribute and capture activity
 * configuration. Each constant bundles a message template, a numeric code, a log level and the
 * component it is reported under. The AuthenticationSystemCode getters return the constructor
 * arguments unchanged, so every constant is fixed once the enum is initialised. The i18n key is
 * taken from the constant name rather than stored, and toString renders the code and key as a
 * short indented block.
 */
package com.zalbetia.mxo.internal.systemcodes;

import systemcode.AuthenticationSystemCode;

import app.logging3.LogComponent;
import app.logging3.LogCategory;

import kotlin.text.StringsKt;

public enum SystemCodeCapture implements AuthenticationSystemCode {
    /**
     * Numbers run contiguously from 2700 to 2724 in declaration order, and every entry is logged
     * at LogCategory.ERROR. A new constant needs the next free number picked by hand, because
     * nothing in this enum checks for duplicates.
     */
    ERROR_OPENING_PREFERENCES("There was an error opening preferences for capture.", 2700, LogCategory.ERROR, LogComponent.ADMIN_UI),
    ERROR_FETCHING_ALL_ENTRIES("There was an error fetching all preference entries.", 2701, LogCategory.ERROR, LogComponent.ADMIN_UI),
    ERROR_ON_DESTROY("There was an error destroying a presenter.", 2702, LogCategory.ERROR, LogComponent.ADMIN_UI),
    ERROR_OPENING_CREATE_PREFERENCE_CAPTURE("There was an error opening capture point create for a preference entry.", 2703, LogCategory.ERROR, LogComponent.ADMIN_UI),
    /**
     * This is the only entry here reported under LogComponent.AUTOMATIC; the rest use ADMIN_UI.
     */
    MISSING_DATA_SOURCE("Attempted to find preference entry data for capture but the data source was null.", 2704, LogCategory.ERROR, LogComponent.AUTOMATIC),
    /**
     * Entries 2705 to 2714 cover capture attributes, and 2715 to 2724 repeat the same sequence for
     * capture activities. Each activity code is therefore its attribute counterpart plus ten: 2707
     * upserts an attribute and 2717 upserts an activity.
     */
    ERROR_FETCHING_CAPTURE_ATTRIBUTE("An error occurred fetching capture attribute configuration.", 2705, LogCategory.ERROR, LogComponent.ADMIN_UI),
    /**
     * Each _HTTP_CODE variant keeps one %s slot for the status code. getMessage returns the
     * template unfilled, so the code reporting it has to supply the value.
     */
    ERROR_FETCHING_CAPTURE_ATTRIBUTE_HTTP_CODE("An error occurred fetching capture attribute configuration. HTTP Code: %s", 2706, LogCategory.ERROR, LogComponent.ADMIN_UI),
    ERROR_UPSERTING_CAPTURE_ATTRIBUTE("An error occurred upserting capture attribute configuration.", 2707, LogCategory.ERROR, LogComponent.ADMIN_UI),
    ERROR_UPSERTING_CAPTURE_ATTRIBUTE_HTTP_CODE("An error occurred upserting capture attribute configuration. HTTP Code %s", 2708, LogCategory.ERROR, LogComponent.ADMIN_UI),
    ILLEGAL_UPDATE_CAPTURE_ATTRIBUTE("Attempted to update capture attribute %s but null was provided for a configuration.", 2709, LogCategory.ERROR, LogComponent.ADMIN_UI),
    ERROR_DELETING_CAPTURE_ATTRIBUTE("An error occurred deleting capture attribute configuration.", 2710, LogCategory.ERROR, LogComponent.ADMIN_UI),
    ERROR_DELETING_CAPTURE_ATTRIBUTE_HTTP_CODE("An error occurred deleting capture attribute configuration. HTTP Code %s", 2711, LogCategory.ERROR, LogComponent.ADMIN_UI),
    /**
     * The %s comes first in this template, so the name of the missing object leads the message.
     */
    ERROR_NULL_CAPTURE_ATTRIBUTE_CONFIGURATION_OBJECT("%s was null or missing when attempting to open a capture attribute configuration.", 2712, LogCategory.ERROR, LogComponent.ADMIN_UI),
    EXISTING_CAPTURE_NOT_FOUND("Capture Point with Id %s was not found.", 2713, LogCategory.ERROR, LogComponent.ADMIN_UI),
    ERROR_CAPTURE_CONFIGURATION("An error occurred when configuring a capture point.", 2714, LogCategory.ERROR, LogComponent.ADMIN_UI),
    ERROR_FETCHING_CAPTURE_ACTIVITY("An error occurred fetching capture activity configuration.", 2715, LogCategory.ERROR, LogComponent.ADMIN_UI),
    ERROR_FETCHING_CAPTURE_ACTIVITY_HTTP_CODE("An error occurred fetching capture activity configuration. HTTP Code: %s", 2716, LogCategory.ERROR, LogComponent.ADMIN_UI),
    ERROR_UPSERTING_CAPTURE_ACTIVITY("An error occurred upserting capture activity configuration.", 2717, LogCategory.ERROR, LogComponent.ADMIN_UI),
    ERROR_UPSERTING_CAPTURE_ACTIVITY_HTTP_CODE("An error occurred upserting capture activity configuration. HTTP Code %s", 2718, LogCategory.ERROR, LogComponent.ADMIN_UI),
    ILLEGAL_UPDATE_CAPTURE_ACTIVITY("Attempted to update capture activity %s but null was provided for a configuration.", 2719, LogCategory.ERROR, LogComponent.ADMIN_UI),
    ERROR_DELETING_CAPTURE_ACTIVITY("An error occurred deleting capture activity configuration.", 2720, LogCategory.ERROR, LogComponent.ADMIN_UI),
    ERROR_DELETING_CAPTURE_ACTIVITY_HTTP_CODE("An error occurred deleting capture activity configuration. HTTP Code %s", 2721, LogCategory.ERROR, LogComponent.ADMIN_UI),
    ERROR_NULL_CAPTURE_ACTIVITY_CONFIGURATION_OBJECT("%s was null or missing when attempting to open a capture activity configuration.", 2722, LogCategory.ERROR, LogComponent.ADMIN_UI),
    EXISTING_ACTIVITY_NOT_FOUND("Capture activity with Id %s was not found.", 2723, LogCategory.ERROR, LogComponent.ADMIN_UI),
    ERROR_ACTIVITY_CONFIGURATION("An error occurred when configuring a capture activity.", 2724, LogCategory.ERROR, LogComponent.ADMIN_UI);

    private final String logMessage;
    private final int code;
    /**
     * This holds a single LogCategory despite the plural name.
     */
    private final LogCategory levels;
    private final LogComponent components;

    /**
     * Runs once per constant when the enum is initialised. Arguments are in the order message,
     * number, level, component, matching each constant's declaration.
     */
    SystemCodeCapture(final String logMessage, final int code, final LogCategory levels, final LogComponent components) {
        this.logMessage = logMessage;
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
        return logMessage;
    }

    @Override
    public int getNumber() {
        return code;
    }

    /**
     * Returns name(), so the key for ERROR_ON_DESTROY is the string "ERROR_ON_DESTROY". Renaming a
     * constant changes its i18n key as well.
     */
    @Override
    public String geti18nKey() {
        return name();
    }

    /**
     * trimIndent drops the blank first and last lines and strips the common eight-space indent.
     * ERROR_OPENING_PREFERENCES therefore prints as "SystemCodeCapture: {", "    code: 2700,", "
     * i18nKey: ERROR_OPENING_PREFERENCES" and "}" on four lines. The message, level and component
     * are not included.
     */
    @Override
    public String toString() {
        return StringsKt.trimIndent(
            "\n        "
            + SystemCodeCapture.class.getSimpleName()
            + ": {\n"
            + "            code: " + code + ",\n"
            + "            i18nKey: " + name() + "\n"
            + "        }\n    "
        );
    }

}
