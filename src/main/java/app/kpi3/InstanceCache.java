/*
 * Keeps one PreferencesWrapper per key, opened through a PreferencesProvider with the stored
 * Context on first request and returned from the map afterwards; release clears that wrapper's
 * contents but leaves it in the map, so a later getOrCreate for the same key returns the same
 * object.
 */
package app.kpi3;

import android.content.Context;

import java.util.HashMap;

public class InstanceCache
{

    private final PreferencesProvider loader;
    private final HashMap cache;
    private final Context context;

    public InstanceCache(Context ctx)
    {
        this.cache = new HashMap();
        this.loader = new PreferencesProvider();
        this.context = ctx;
    }

    public PreferencesWrapper getOrCreate(String key)
    {
        PreferencesWrapper wrapper = (PreferencesWrapper) this.cache.get(key);
        if (wrapper == null)
        {
            wrapper = this.loader.openPreferences(this.context, key);
            this.cache.put(key, wrapper);
        }
        return wrapper;
    }

    public void release(String key)
    {
        PreferencesWrapper wrapper = (PreferencesWrapper) this.cache.get(key);
        if (wrapper != null)
        {
            wrapper.clear();
        }
    }

}
