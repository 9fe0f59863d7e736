/*
 * Single shared instance that cannot be built elsewhere; its toString returns a fixed string.
 */
package app.util.core;

/**
 * Singleton marker object.
 */
public final class Marker {

    public static final Marker instance = new Marker();

    private Marker() { }


    @Override
    public String toString() {
        return "Kg.D";
    }
}
