/*
 * Keeps a fixed array of constraint controllers and tells a listener which work specs have every
 * constraint met or not met. Controllers report back through b and c. Every entry point locks one
 * shared object, so replacing specs, callbacks, checks and reset never interleave.
 */
package constraints

import J2.i_2
import M2.a_2
import M2.b_2
import M2.c_2
import M2.d_2
import M2.e_2
import M2.f_2
import M2.g_2
import M2.h_2
import N2.n_2
import O2.u_2

class ConstraintsTracker(
    private val callback: ConstraintsListener?,
    private val constraintControllers: Array<c_2<*>>
) : ConstraintsCallback, c_2.a_2 {
    private val lock = Any()

    /**
     * Builds seven controllers from the trackers, and the last four all share trackers.c().
     */
    constructor(trackers: n_2, callback: ConstraintsListener?) : this(
        callback,
        arrayOf<c_2<*>>(
            a_2(trackers.a()),
            b_2(trackers.b()),
            h_2(trackers.d()),
            d_2(trackers.c()),
            g_2(trackers.c()),
            f_2(trackers.c()),
            e_2(trackers.c())
        )
    )

    override fun replaceWorkSpecs(workSpecs: Iterable<u_2>) = synchronized(lock) {
        // Listener is detached while the tracked work specs are replaced
        for (controller in constraintControllers) {
            controller.g(null)
        }
        for (controller in constraintControllers) {
            controller.e(workSpecs)
        }
        for (controller in constraintControllers) {
            // Re-attached only after every controller holds the new specs, so no callback sees a
            // half-updated set.
            controller.g(this)
        }
    }

    override fun b(workSpecs: List<u_2>) {
        synchronized(lock) {
            // A spec passes only if no controller reports it constrained; if one of the seven
            // does, it is dropped. The nested lock in isUnconstrained is fine because JVM monitors
            // are reentrant.
            val eligibleWorkSpecs = workSpecs.filter { isUnconstrained(it.a) }
            eligibleWorkSpecs.forEach { i_2.e().a(ConstraintsTag.getTag(), "Constraints met for $it") }
            callback?.onAllConstraintsMet(eligibleWorkSpecs)
        }
    }

    override fun c(workSpecs: List<u_2>) {
        synchronized(lock) {
            // Not-met specs are forwarded unfiltered, with no per-controller check.
            callback?.onAllConstraintsNotMet(workSpecs)
        }
    }

    /**
     * Returns true when no controller's d matches the id, and logs the first controller that does.
     */
    fun isUnconstrained(workSpecId: String): Boolean = synchronized(lock) {
        val controller = constraintControllers.firstOrNull { it.d(workSpecId) }
        controller?.let { i_2.e().a(ConstraintsTag.getTag(), "Work $workSpecId constrained by ${it::class.java.simpleName}") }
        controller == null
    }

    override fun reset() = synchronized(lock) {
        for (controller in constraintControllers) {
            controller.f()
        }

    }

}
