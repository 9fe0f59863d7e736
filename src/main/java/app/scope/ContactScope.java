/*
 * Two-value scope enum, APP or CONTACT, with no behaviour attached.
 */
package app.scope;

public enum ContactScope {
    APP,
    CONTACT,
}
