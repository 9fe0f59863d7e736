/*
 * Creates plugins by class name through reflection, each through a constructor that takes a
 * Context, and wraps the ones that load in a PluginGroup.
 */
package app.kpi3

import android.content.Context
import com.v3d.equalcore.internal.plugin.Plugin
import util.log.Log2

private const val TAG = "PluginLoader"

object PluginLoader {

    @JvmStatic
    fun loadPlugins(
        context: Context,
        names: List<String>
    ): PluginGroup {
        // mapNotNull drops names that fail to load or don't yield a Plugin, so the group can be
        // smaller than the list or empty; order follows the input.
        val plugins = names.mapNotNull { className ->
            loadPlugin(
                context = context,
                className = className
            )
        }
        Log2.verbose(TAG, "Loaded ${plugins.count()} plugin(s)")
        return PluginGroup(plugins)
    }

    private fun loadPlugin(
        context: Context,
        className: String
    ): Plugin? {
        try {
            val instance = Class.forName(className)
                .getConstructor(Context::class.java)
                .newInstance(context)

            if (instance is Plugin) {
                return instance
            }
        } catch (e: ReflectiveOperationException) {
            Log2.error(
                TAG,
                "Failed to add plugin with class name '$className' with error: ${e.localizedMessage} / ${e.errorToString()}"
            )
        }
        return null
    }

}
