/*
 * Final class whose only value is the shared instance field.
 */
package app.util.core;

public final class Placeholder {

    public static final Placeholder instance = new Placeholder();

    private Placeholder() { }
}
