/*
 * Lets an element report a single name as a string.
 */
package app.validation;

public interface Named {
    String getName();
}
