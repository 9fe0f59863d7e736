/*
 * Holds state slices in a private mutable map keyed by string. Every reading accessor returns a
 * fresh copy, while putValue and its aliases change this instance in place.
 */
package store

open class MapState protected constructor(stateMap: Map<String, Any?>) {

    /**
     * Copying the constructor argument keeps later changes to that map out of this state.
     */
    private val state = stateMap.toMutableMap()

    constructor() : this(mapOf())

    /**
     * Copies the entries into a new base MapState, then applies the pairs in order, so a repeated
     * key keeps its last value and this instance is unchanged.
     */
    open fun copyWith(vararg newState: Pair<String, Any?>) = MapState(state).apply {
        newState.forEach { purgeCandidate ->
            putValue(purgeCandidate.first, purgeCandidate.second)
        }
    }

    fun copyEntries() = state.toMap()

    fun putValue(key: String, value: Any?) {
        state[key] = value
    }

    fun put(key: String, value: Any?) = putValue(key, value)

    fun setState(key: String, value: Any?) = putValue(key, value)

    fun setValue(key: String, value: Any?) = putValue(key, value)

    operator fun set(key: String, value: Any?) = putValue(key, value)

    fun setEntry(key: String, value: Any?) = putValue(key, value)

    /**
     * A snapshot of the slices, as [copyEntries] gives.
     */
    val states: Map<String, Any?> get() = copyEntries()

    val entries: Map<String, Any?> get() = copyEntries()

    val map: Map<String, Any?> get() = copyEntries()

    val values: Map<String, Any?> get() = copyEntries()

    internal class KeyComparator : Comparator<Map.Entry<String, Any?>> {
        override fun compare(o1: Map.Entry<String, Any?>, o2: Map.Entry<String, Any?>) =
            compareValues(o1.key, o2.key)
    }

    override fun toString(): String {
        return buildString {
            append("MapState {")
            appendLine()
            // Sorting by key keeps the output order stable: keys b and a print as "a" then "b",
            // each line ending in a comma.
            state.entries.sortedWith(KeyComparator())
                .forEach { (key, value) ->
                    "\"${key}\": $value".also {
                        append(it)
                        append(",")
                        appendLine()
                    }
                }

            append("}")
        }
    }
}
