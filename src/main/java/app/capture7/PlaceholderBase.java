/*
 * Empty abstract base type that declares no fields or methods.
 */
package app.capture7;

public abstract class PlaceholderBase {
}
