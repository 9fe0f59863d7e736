/*
 * Outcomes emitted by epics. NoOp is the only one and has a readable toString.
 */
package app.interaction

sealed class EpicOutcome {
    object NoOp : EpicOutcome() {
        override fun toString(): String =
            NoOp::class.simpleName?.let { "$it@${NoOp.hashCode()}" } ?: super.toString()
    }
}
