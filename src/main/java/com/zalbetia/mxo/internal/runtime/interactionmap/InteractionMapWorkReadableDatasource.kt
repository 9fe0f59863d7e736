/*
 * Runs an interaction-map lookup as a work-manager job and exposes it as a
 * CaptureActivityDataSource. retrieve wraps the inner source and key in a work request, enqueues
 * it, logs each status the job emits, and suspends until one is neither queued nor in progress.
 * That status is then mapped to a success record or a failure. retrieveAll always returns a
 * method-not-supported failure.
 */
package com.zalbetia.mxo.internal.runtime.interactionmap

import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeInteractionMap
import com.zalbetia.mxo.internal.work.WorkResult
import datasource.CaptureActivityDataSource
import interactionmapdata.InteractionMapKey
import interactionmapdata.InteractionMapRecord
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import app.logging3.Logger2 as Logger
import results.ErrorFactory
import app.convert.Result2
import workmanager.WorkManager

internal class InteractionMapWorkReadableDatasource(
    private val readableSource: CaptureActivityDataSource<InteractionMapKey, InteractionMapRecord>,
    private val workManager: WorkManager,
    private val logger: Logger
) : CaptureActivityDataSource<InteractionMapKey, InteractionMapRecord> {
    private val simpleName = InteractionMapWorkReadableDatasource::class.simpleName

    override suspend fun retrieve(request: InteractionMapKey): Result2<InteractionMapRecord?> {
        return try {
            val workerRequest =
                interactionMapWorkRequest(readableSource, request)

            // first() stops collecting at the first status that passes the filter, so later
            // statuses are never logged; a flow that ends without one makes first() throw, and the
            // outer catch turns that into a failure.
            val status = workManager.enqueue(workerRequest).status
                .onEach {
                    logger.log(
                        SystemCodeInteractionMap.WORK_STATUS,
                        null,
                        it
                    )
                }
                .filterNot { it is WorkResult.Queued || it is WorkResult.InProgress }
                .first()

            when (status) {
                // Queued and InProgress cannot reach this point after the filter; Cancelled yields
                // a failure that carries no error.
                WorkResult.Cancelled, WorkResult.InProgress, WorkResult.Queued -> Result2.Failure(
                    null
                )
                is WorkResult.Errored -> {
                    val value = try {
                        // A value that is not an MXOException, or whose read throws, becomes a
                        // failure with a null error.
                        status.outcome.value as? MXOException
                    } catch (error: Throwable) {
                        null
                    }
                    Result2.Failure(value)
                }
                is WorkResult.Succeeded -> {
                    val value = try {
                        // A non-record value or a throwing read gives a success holding null, so
                        // callers see a missing record, not a failure.
                        status.outcome.value as? InteractionMapRecord
                    } catch (error: Throwable) {
                        null
                    }
                    Result2.Success(value)
                }
            }
        } catch (error: Throwable) {
            // Covers building the request, enqueueing it and collecting the flow.
            logger.logError(error)
            Result2.Failure(ErrorFactory.fromThrowable(error))
        }
    }

    override suspend fun retrieveAll(
        request: InteractionMapKey
    ): Result2<List<InteractionMapRecord?>> {
        val code = SystemCodeCommon.METHOD_NOT_SUPPORTED

        logger.log(code, null, simpleName, METHOD_NAME)

        return Result2.Failure(
            MXOException(
                null,
                code,
                null,
                simpleName,
                METHOD_NAME
            )
        )
    }

    private companion object {
        const val METHOD_NAME = "retrieveAll"
    }
}
