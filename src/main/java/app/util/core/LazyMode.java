/*
 * Three constants without fields or methods of their own.
 */
package app.util.core;

public enum LazyMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE
}
