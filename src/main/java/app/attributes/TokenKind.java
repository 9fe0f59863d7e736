/*
 * Lists five token kinds, starting with an ALL constant.
 */
package app.attributes;

public enum TokenKind {
    ALL, SYMBOLIC, BOOLEAN, NUMERIC, KEY,
}
