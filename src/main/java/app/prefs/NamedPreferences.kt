/*
 * Wraps one preferences file behind the SharedPreferences interface, and the class is open so
 * subclasses can override single calls. The backing instance is fetched once, at construction. All
 * reads, edits and listener registrations then go to that same instance.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * [SharedPreferences] that delegates every call to the named preferences file of [context].
 */
open class NamedPreferences(
    context: Context,
    name: String,
    mode: Int
) : SharedPreferences {
    /**
     * Looked up only once; name and mode are passed to getSharedPreferences unchanged.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(name, mode)


    override fun contains(key: String): Boolean {
        return prefs.contains(key)
    }

    /**
     * The returned editor belongs to the backing instance, so its writes skip any overrides a
     * subclass makes to the getters.
     */
    override fun edit(): SharedPreferences.Editor {
        return prefs.edit()
    }

    override fun getAll(): MutableMap<String, *> {
        return prefs.all
    }

    override fun getBoolean(
        key: String,
        defValue: Boolean
    ): Boolean {
        return prefs.getBoolean(key, defValue)
    }

    override fun getFloat(
        key: String,
        defValue: Float
    ): Float {
        return prefs.getFloat(key, defValue)
    }

    override fun getInt(key: String, defValue: Int): Int {
        return prefs.getInt(key, defValue)
    }

    override fun getLong(
        key: String,
        defValue: Long
    ): Long {
        return prefs.getLong(key, defValue)
    }

    override fun getString(
        key: String,
        defValue: String?
    ): String? {
        return prefs.getString(key, defValue)
    }

    override fun getStringSet(
        key: String,
        defValues: MutableSet<String?>?
    ): MutableSet<String?>? {
        return prefs.getStringSet(key, defValues)
    }


    /**
     * The listener is held by the backing instance, so its callback receives that instance, not
     * this wrapper.
     */
    override fun registerOnSharedPreferenceChangeListener(
        listener: SharedPreferences.OnSharedPreferenceChangeListener
    ) {
        prefs.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun unregisterOnSharedPreferenceChangeListener(
        listener: SharedPreferences.OnSharedPreferenceChangeListener
    ) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
