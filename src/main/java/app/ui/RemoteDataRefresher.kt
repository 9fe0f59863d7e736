/*
 * Wraps a RemoteData source with checks that decide whether an AgentConfig's data is outdated and
 * whether it can be refreshed. The checks read the per-scope status and whether the network cache
 * allows a refresh, and a null config falls back to ContactScope.APP. Blocking callers run their
 * calls under runBlocking on the injected dispatcher, while subscriptions and refreshAndRun launch
 * into a long-lived scope.
 */
package app.ui

import android.content.Context
import app.scope.AgentConfig
import app.scope.ContactScope
import app.scope.RemoteData
import cache.NetworkCache
import com.urbanairship.UALog
import dispatch.DispatcherProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import pool.UpdateListener

open class RemoteDataRefresher(
    private val context: Context,
    private val remoteData: RemoteData,
    private val network: NetworkCache,
    private val coroutineDispatcher: CoroutineDispatcher,
) {
    constructor (
        context: Context,
        remoteData: RemoteData
    ) : this(context, remoteData, NetworkCache(), DispatcherProvider.instance.dispatcher())

    /**
     * The SupervisorJob keeps a failure in one launched job (a subscription or a refreshAndRun)
     * from cancelling the other jobs in this scope.
     */
    private val scope = CoroutineScope(coroutineDispatcher + SupervisorJob())

    private fun cancelJob(job: Job) = job.cancel()

    // Blocks while refreshing the source of the given info if it is not up to date and the network allows it
    open fun refreshIfNeeded(d: AgentConfig?): Boolean = runBlocking(coroutineDispatcher) {
        val n = d?.scope ?: ContactScope.APP

        // A null config counts as not outdated, so it returns false here without touching the
        // network.
        if (!isOutdated(d)) return@runBlocking false

        // Outdated info whose scope already reports UP_TO_DATE returns true at once, with no
        // refresh attempted.
        if (remoteData.statusFor(n) == RemoteData.Status.UP_TO_DATE) return@runBlocking true

        if (network.allowsRefresh(context)) {
            remoteData.refreshFor(n)
        }

        // This is checked again after the possible refresh, so true means the data is still
        // outdated; for example, when the network denies the refresh, it stays true.
        isOutdated(d)
    }

    /**
     * The comparison with true turns a null config into false.
     */
    open fun isOutdated(j: AgentConfig?): Boolean = j?.let { remoteData.isOutdated(j) } == true

    open fun refresh(d: AgentConfig?) {
        UALog.v { "Refreshing outdated remoteDataInfo $d" }
        // A null config skips the refresh entirely and yields Unit.
        return d?.let {
            runBlocking(coroutineDispatcher) {
                remoteData.refresh(d)
            }
        } ?: Unit
    }

    open fun needsUpdate(j: AgentConfig?): Boolean {
        val n = j?.scope ?: ContactScope.APP

        return when {
            // Only outdated info whose scope status is OUT_OF_DATE needs an update; STALE and
            // UP_TO_DATE both give false.
            !isOutdated(j) -> false
            else -> when (remoteData.statusFor(n)) {
                RemoteData.Status.UP_TO_DATE -> false
                RemoteData.Status.STALE -> false
                RemoteData.Status.OUT_OF_DATE -> true
            }
        }
    }

    // The returned subscription cancels the collecting job
    open fun subscribeInAppMessages(
        onUpdate: UpdateListener
    ): Subscription = scope.launch {
            // collect keeps running until the job is cancelled through the returned Subscription.
            remoteData
                .flow("in_app_messages")
                .collect { onUpdate.onUpdate(it) }
        }.let { job -> Subscription { cancelJob(job) } }

    open fun refreshAndRun(j: AgentConfig?, runnable: Runnable) {
        val n = j?.scope ?: ContactScope.APP

        // The runnable runs only after updateFor returns, so it is skipped if updateFor throws.
        scope.launch { remoteData.updateFor(n); runnable.run() }
    }
}
