package com.zalbetia.mxo.internal.designtime.ui

/**
 * Events of the admin screens that other screens listen for.
 */
sealed class UiEvents {
    /**
     * An item picked in a list, named by the list's [eventName].
     */
    data class PropositionSelectedEvent(private val name: String, private val selected: Any?) : UiEvents() {
        fun eventName(): String = name

        fun item(): Any? = selected

        val eventName: String get() = name
        val type: String get() = name
        val attribute: Any? get() = selected
        val payload: Any? get() = selected
    }
}
