/*
 * Lazily creates and caches one ReflectionHelper for each class key. Access is synchronized, so
 * concurrent callers asking for the same class get the same instance, and a null class returns
 * null without touching the map.
 */
package app.registry;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ServiceRegistry {

    private final Map instances = new LinkedHashMap();

    public final synchronized ReflectionHelper getOrCreate(Class serviceClass) {

        if (serviceClass != null) {
            Object instance = instances.get(serviceClass);

            if (instance == null) {
                instance = new ReflectionHelper();
                instances.put(serviceClass, instance);
            }

            return (ReflectionHelper) instance;
        }

        return null;
    }
}
