package app.kpi3;

import com.v3d.equalcore.internal.plugin.Plugin;

import java.util.ArrayList;
import java.util.List;

/**
 * The plugins that the SDK loaded, in the order that its configuration lists them.
 */
public class PluginGroup {

    private final List<Plugin> plugins;

    public PluginGroup(List<Plugin> plugins) {
        this.plugins = plugins;
    }

    /** The loaded plugins of the given kind, in order. */
    public <T extends Plugin> List<T> findPlugins(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Plugin plugin : plugins) {
            if (type.isInstance(plugin)) {
                found.add(type.cast(plugin));
            }
        }
        return found;
    }
}
