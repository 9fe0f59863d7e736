package app.jobs

/**
 * A [PrioritizedWork] is a [StatefulProcessor] and a [Job] that is ordered by the priority of
 * its [JobRequest].
 *
 * @param workRequest An instance of a [JobRequest] that represents a [Job] that's being
 * requested.
 */
abstract class PrioritizedWork(
    protected val workRequest: JobRequest,
) : StatefulProcessor(),
    Comparable<Job>,
    Job {
    final override val priority: Priority
        get() = workRequest.priority

    /**
     * The ordering uses priority alone. Distinct jobs with equal priority compare as 0, and
     * PriorityQueue gives them no fixed order.
     */
    override operator fun compareTo(other: Job): Int = comparePriority(other)

    /**
     * Compares the priority of this work operation with the priority of [other].
     *
     * Returns `1` if this object's priority is greater than [other]'s priority, `-1`
     * if this object's priority is less than [other]'s priority or `0` if these priorities are equal.
     *
     * @param other An instance of [Job] that is being compared to this instance.
     *
     * @return Returns an `integer` that represents the result of the comparison.
     */
    open fun comparePriority(other: Job): Int {
        // The result is always -1, 0 or 1. For example, if this priority is greater than the
        // other, the result is 1.
        var result = 0

        result += if (this.priority > other.priority) {
            1
        } else if (this.priority < other.priority) {
            -1
        } else {
            0
        }

        return result
    }
}
