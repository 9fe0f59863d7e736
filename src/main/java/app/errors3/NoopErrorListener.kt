/*
 * An ErrorListener that reports itself disabled and ignores every error passed in.
 */
package app.errors3

import app.elements.InformationElement

class NoopErrorListener : ErrorListener {

    override val isEnabled: Boolean = false

    override fun onError(
        reference: InformationElement,
        error: Throwable?
    ) {
        // no-op implementation
    }
}
