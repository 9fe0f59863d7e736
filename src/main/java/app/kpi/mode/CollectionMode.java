/*
 * Declares three collection modes, FULL, SAMPLING and UI, without behaviour.
 */
package app.kpi.mode;

public enum CollectionMode {

    FULL,
    SAMPLING,
    UI;
}
