/*
 * Lazily creates one shared registry on the first getInstance call and returns that same object on
 * every later call; the private constructor blocks other instances.
 */
package app.kpi3;

import java.util.HashMap;

public class CacheRegistry {

    private static CacheRegistry instance;
    private final HashMap entries;

    private CacheRegistry() {
        this.entries = new HashMap();
    }

    public static CacheRegistry getInstance() {
        if (instance == null) {
            instance = new CacheRegistry();
        }
        return instance;
    }
}
