package app.interactionmap

import app.convert.ExceptionUtils
import app.convert.MxoException
import app.convert.Result2
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeInteractionMap
import app.jobs.JobClassifier
import app.jobs.WorkStatus
import app.logging3.Logger2
import datasource.ConfigFetcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach

/**
 * Retrieve data from the upstream data source using the work manager.
 */
internal class WorkManagerDataSource(

    private val readableSource: ConfigFetcher<InteractionMapDataSourceKey, Any?>,
    private val workManager: JobClassifier,
    private val logger: Logger2

) : ConfigFetcher<InteractionMapDataSourceKey, Any?> {

    private val tag = WorkManagerDataSource::class.simpleName

    /**
     * @see ConfigFetcher.retrieveOne
     */
    override suspend fun retrieve(key: InteractionMapDataSourceKey): Result2<Any?> {
        return try {

            val work = createWork(readableSource, key)
            val workStatusFlow = workManager.classify(work).status.onEach { logger.log(SystemCodeInteractionMap.WORK_STATUS, null, it) }

            // Queued and InProgress are filtered out by WorkStatusFlow, so first() suspends until
            // a Cancelled, Failed or Completed status arrives.
            when (val workStatus = WorkStatusFlow(workStatusFlow).first()) {
                WorkStatus.Queued -> Result2.Failure(null) // Ignore since we haven't even done any work yet.
                WorkStatus.Cancelled -> Result2.Failure(null) // Ignore since we are only interested in the completion status.
                WorkStatus.InProgress -> Result2.Failure(null) // Ignore since this is in progress still. Shouldn't reach here.
                is WorkStatus.Failed -> Result2.Failure(
                    try {
                        // A non-MxoException payload turns into a Failure with a null error rather
                        // than a cast exception.
                        workStatus.value.value as? MxoException
                    } catch (t: Throwable) {
                        null
                    }
                ) // Failure - we can pass error along here.
                is WorkStatus.Completed -> Result2.Success(
                    try {
                        // A payload that is not a TagSet turns into a Success carrying null, so
                        // callers must handle a null value.
                        workStatus.value.value as? TagSet
                    } catch (t: Throwable) {
                        null
                    }
                ) // Success - pass <tag> back along.
            }

        } catch (e: Throwable) {
            // Errors from scheduling or status collection are logged and returned as a wrapped
            // Failure, so this method does not throw.
            logger.error(e)
            Result2.Failure(ExceptionUtils.wrapException(e))
        }
    }

    /**
     * @see ConfigFetcher.retrieveAll
     */
    override suspend fun retrieveAll(key: InteractionMapDataSourceKey): Result2<*> {
        // Only single retrieval is supported. This always logs and returns a METHOD_NOT_SUPPORTED
        // failure.
        logger.log(SystemCodeCommon.METHOD_NOT_SUPPORTED, null, tag, "retrieveAll")
        return Result2.Failure(
            MxoException(
                null,
                SystemCodeCommon.METHOD_NOT_SUPPORTED,
                null,
                tag,
                "retrieveAll"
            )
        )
    }

    /**
     * Passes on only non-pending statuses, keeping collection in the caller's context.
     */
    class WorkStatusFlow(private val upstream: Flow<WorkStatus>) : Flow<WorkStatus> {
        override suspend fun collect(collector: FlowCollector<WorkStatus>) {

            upstream.collect( // Collect results from the upstream flow.
                collector = object : FlowCollector<WorkStatus> { // Forward to the downstream having preserved the upstream hierarchy (context et al.)
                    override suspend fun emit(value: WorkStatus) {
                        if (value !is WorkStatus.Queued && value !is WorkStatus.InProgress) { // Ignore pending work.
                            collector.emit(value)
                        }
                    }
                }
            )
        }
    }
}
