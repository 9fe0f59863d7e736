/*
 * Holds a fixed set of interaction log entries, each tying a format template to a numeric code, a
 * log level and a log component, and exposes them through the AuthenticationSystemCode getters.
 * The constant's name serves as its i18n key.
 */
package com.zalbetia.mxo.internal.systemcodes;

import systemcode.AuthenticationSystemCode;

import app.logging3.LogComponent;
import app.logging3.LogCategory;

import kotlin.text.StringsKt;

/**
 * Messages such as the examples shown below are generated and/or defined in this file.
 */
public enum SystemCodeInteractionExchange implements AuthenticationSystemCode {
  /**
   * Codes 10003 and 10005 are not assigned in this enum, so the numbers are not contiguous.
   */
  INTERACTION_WORK_STATUS("Interaction, %s, Work Request Status: %s", 10000, LogCategory.VERBOSE, LogComponent.INTERACTION),

  INTERACTION_WORK_RESULT("Interaction, %s, Work Result: %s", 10001, LogCategory.VERBOSE, LogComponent.INTERACTION),

  INTERACTION_VALIDATOR_RESULT("Interaction, %s, Valid Result: %s", 10002, LogCategory.VERBOSE, LogComponent.INTERACTION),

  // Interaction, 55e90b26-f5f6-44be-a194-45deb995d9bd, success. New TID: 1001-1545141547971
  SUCCESS_TID("Interaction, %s, success. New TID: %s", 10004, LogCategory.VERBOSE, LogComponent.INTERACTION),

  // Interaction, 14afcc37-6def-409f-b82f-e5ea07f51b69, was rejected due to customer being opted
  // out of tracking
  OPT_OUT_REJECTION("Interaction, %s, was rejected due to customer being opted out of tracking", 10006, LogCategory.WARN, LogComponent.INTERACTION),

    /**
     * Takes a single %s argument, while DELAYED_SAVE_RESULT, which shares its WARN level, takes
     * two.
     */
    DELAYED("Interaction: %s, will be delayed due to no internet or invalid configuration.", 10007, LogCategory.WARN, LogComponent.INTERACTION),

  DELAYED_SAVE_RESULT("Interaction: %s, was delayed. Stored result: %s", 10008, LogCategory.WARN, LogComponent.INTERACTION);

  private final String logMessage;

  private final int code;

  private final LogCategory levels;

  private final LogComponent components;

  SystemCodeInteractionExchange(String logMessage, int code, LogCategory levels, LogComponent components) {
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

  @Override
  public String geti18nKey() {
    // The key is the constant name, such as "SUCCESS_TID", so renaming a constant changes its key.
    return this.name();
  }

  @Override
  public String toString() {
    // trimIndent drops the blank first and last lines and the shared eight-space indent, so
    // SUCCESS_TID renders as "SystemCodeInteractionExchange: {\n    code: 10004,\n    i18nKey:
    // SUCCESS_TID\n}".
    return StringsKt.trimIndent(
        "\n"
            + "        "
            + "SystemCodeInteractionExchange"
            + ": {\n"
            + "            code: "
            + (code)
            + ",\n"
            + "            i18nKey: "
            + (name())
            + "\n"
            + "        }\n"
            + "    ");
  }
}
