/*
 * Supplies the work manager for the WORK_MANAGER key. It is a PriorityWorkManager built on a
 * SingleThreadedProcessor, and both get the located logger and coroutine dispatchers. Keys of any
 * other type give null.
 */
package com.zalbetia.mxo.internal.services

import dispatchers.CoroutineDispatchers
import app.jobs.JobClassifier
import app.jobs.PriorityWorkManager
import app.jobs.SingleThreadedProcessor
import app.logging3.Logger2 as Logger

class ServiceFactoryWork(
    private val serviceLocator: ServiceLocator,
) : ServiceLocator.ServiceFactory {

    /**
     * A getter, not a stored value: each WORK_MANAGER lookup builds a new manager with its own
     * processor.
     */
    private val workManager: JobClassifier
        get() {
            // A missing logger falls back to Logger.noOp, and missing dispatchers fall back to
            // CoroutineDispatchers.instance.
            val logger = (serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger) ?: Logger.noOp
            val dispatchers =
                (serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers)
                    ?: CoroutineDispatchers.instance

            return PriorityWorkManager(
                SingleThreadedProcessor(
                    dispatchers,
                    logger
                ),
                logger,
                dispatchers
            )
        }

    override fun create(key: ServiceLocator.Key): Any? =
        when (key as? ServiceLocatorKeyWork) {
            null -> null
            ServiceLocatorKeyWork.WORK_MANAGER -> workManager
        }
}
