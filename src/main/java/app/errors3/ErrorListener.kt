package app.errors3

import app.elements.InformationElement

/**
 * Told of the errors met on an element; a listener that is not enabled is not told.
 */
interface ErrorListener {
    val isEnabled: Boolean

    fun onError(reference: InformationElement, error: Throwable?)
}
