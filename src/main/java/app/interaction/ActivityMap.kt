/*
 * Keeps one process-wide MutableMap from Activity to LegacyInteractionsContext, backed by a
 * private HashMap. Every MutableMap override forwards to that map, either directly or through a
 * named helper such as valueFor or putValue. Both call styles therefore read and change the same
 * entries.
 */
package app.interaction

import android.app.Activity

object ActivityMap : MutableMap<Activity, LegacyInteractionsContext>
{
    /**
     * Each entry holds its Activity strongly until it is removed or the map is cleared. entries,
     * keys and values return live HashMap views, so changes made through them reach this map.
     */
    private val activityMap = HashMap<Activity, LegacyInteractionsContext>()

    fun hasActivity(key: Activity) = activityMap.containsKey(key)

    fun hasValue(value: LegacyInteractionsContext) = activityMap.containsValue(value)

    fun valueFor(key: Activity) = activityMap[key]

    override fun clear() = activityMap.clear()

    override fun containsKey(key: Activity) = hasActivity(key)

    override fun containsValue(value: LegacyInteractionsContext) = hasValue(value)

    override val entries get() = activityMap.entries

    override val keys get() = activityMap.keys

    fun count() = activityMap.size

    override val size get() = count()

    fun values2() = activityMap.values

    override val values get() = values2()

    override fun get(key: Activity) = valueFor(key)

    fun putValue(key: Activity, value: LegacyInteractionsContext) = activityMap.put(key, value)

    fun removeValue(key: Activity) = activityMap.remove(key)

    override fun isEmpty() = activityMap.isEmpty()

    override fun put(key: Activity, value: LegacyInteractionsContext) = putValue(key, value)

    override fun putAll(from: Map<out Activity, LegacyInteractionsContext>) = activityMap.putAll(from)

    override fun remove(key: Activity) = removeValue(key)

}
