/*
 * Defines the delayed-interaction log codes as enum constants. Each constant bundles a message
 * template, a numeric code, a log category and a log component, and the AuthenticationSystemCode
 * getters return these unchanged. The enum never formats a message, so the caller fills the %s
 * slots, and geti18nKey uses each constant's name as its translation key.
 */
package com.zalbetia.mxo.internal.systemcodes;

import systemcode.AuthenticationSystemCode;

import app.logging3.LogComponent;
import app.logging3.LogCategory;

/**
 * Log codes for delayed interactions, numbered 30000 to 30009. Every entry reports under
 * LogComponent.DATABASE, whatever the failing step.
 */
public enum SystemCodeDelayedInteraction implements AuthenticationSystemCode {

    ERROR_CREATE_NULL_ENTITY(
            "Delayed Interaction: Attempted to create delayed interaction but entity was null.",
            30000,
            LogCategory.ERROR,
            LogComponent.DATABASE
    ),
    ERROR_UPSERT_INVALID_ENTITY(
            "Delayed Interaction: Attempted to create/update delayed interaction with invalid entity: %s",
            30001,
            LogCategory.ERROR,
            LogComponent.DATABASE
    ),
    /**
     * Takes three %s values in order (site key, touchpoint, instance) and spans four lines because
     * of the embedded \n breaks, so arguments must be passed in that order to land under the right
     * labels.
     */
    ERROR_INVALID_PLACEHOLDER_UPDATE(
            "Delayed Interaction: Attempted to update placeholders with invalid arguments.\nSitekey: %s\nTouchpoint: %s\nThinstance: %s",
            30002,
            LogCategory.ERROR,
            LogComponent.DATABASE
    ),
    ERROR_UPDATE_PLACEHOLDERS(
            "Delayed Interaction: Error attempting to update placeholders.",
            30003,
            LogCategory.ERROR,
            LogComponent.DATABASE
    ),
    /**
     * Logged at DEBUG rather than ERROR, and its single %s sits where the message expects the
     * number of updated interactions.
     */
    UPDATED_PLACEHOLDERS(
            "Delayed Interaction: Updated %s delayed interactions with placeholders.",
            30004,
            LogCategory.DEBUG,
            LogComponent.DATABASE
    ),
    ERROR_SENDING_DELAYED(
            "Delayed Interactions: Error sending delayed interaction: %s",
            30005,
            LogCategory.ERROR,
            LogComponent.DATABASE
    ),
    PROCESSING_DELAYED_INTERACTION(
            "Delayed Interaction: Processing Delayed Interaction: %s",
            30006,
            LogCategory.DEBUG,
            LogComponent.DATABASE
    ),
    ERROR_REMOVING_SENT_DELAYED_INTERACTION(
            "Delayed Interaction: There was an error removing %s",
            30007,
            LogCategory.ERROR,
            LogComponent.DATABASE
    ),
    /**
     * OLDEST and SUCCESS_SENDING are the only VERBOSE entries in this enum.
     */
    OLDEST(
            "Delayed Interaction: Oldest Delayed Interaction Found: %s",
            30008,
            LogCategory.VERBOSE,
            LogComponent.DATABASE
    ),
    SUCCESS_SENDING(
            "Delayed Interaction: Success Sending %s",
            30009,
            LogCategory.VERBOSE,
            LogComponent.DATABASE
    );

    private final String message;
    private final int code;
    private final LogCategory levels;
    private final LogComponent components;

    SystemCodeDelayedInteraction(String message, int code, LogCategory levels, LogComponent components) {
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
     * The key is the constant name, so renaming a constant changes its translation key.
     */
    @Override
    public String geti18nKey() {
        return name();
    }

    /**
     * Shows the raw template and code but not the category or component, e.g.
     * ERROR_CREATE_NULL_ENTITY gives SystemCodeDelayedInteraction{message='Delayed Interaction:
     * Attempted to create...', code=30000}.
     */
    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" +
                "message='" + message + '\'' +
                ", code=" + code +
                '}';
    }
}
