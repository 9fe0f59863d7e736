/*
 * Lets an element report its content description as a string.
 */
package app.validation;

public interface ContentDescribed {
    String getContentDescription();
}
