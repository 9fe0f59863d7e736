package app.jobs

import datasource.Identifiable
import kotlinx.coroutines.flow.StateFlow

/**
 * A unit of background work: its state as it runs, its priority, what it carries, and the run.
 */
interface WorkOperation : Identifiable {
    val status: StateFlow<WorkStatus>

    val priority: Priority

    val payload: Any?

    fun setListener(status: WorkStatus)

    suspend fun execute()
}
