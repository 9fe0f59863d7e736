/*
 * Gives a priority, a payload and a callback as a JobRequest, and job returns a single lazily
 * built CoroutineWorkOperation that is reused on every read.
 */
package app.jobs

open class WorkItem(
    override val priority: Priority,
    private val payload: Any?,
    private val worker: JobCallback
) : JobRequest {

    private val lazyHandle = lazy {
        CoroutineWorkOperation(this)
    }

    override val result: Any?
        get() = payload

    override val job: PrioritizedWork
        get() = createHandle()

    private fun createHandle() =
        lazyHandle.value

    override val callback: JobCallback
        get() = worker
}
