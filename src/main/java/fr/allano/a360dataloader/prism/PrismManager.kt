/*
 * Records error and info events into the local AppDatabase event table and later uploads them
 * through PrismService. The error, info and save helpers build or take an Event and pass it to
 * log, which inserts it on a background AsyncTask. scheduleAndWorker starts both an in-process
 * repeating Timer and a unique periodic WorkManager job, both meant to drive the upload.
 * synchronize reads every stored event, sends one alone or all together as a batch, and then
 * deletes exactly the events it read unless the send reports FAILURE.
 */
package fr.allano.a360dataloader.prism

import android.content.Context
import android.os.AsyncTask

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.VolleyError

import fr.allano.a360dataloader.amazon.AppDatabase
import fr.allano.a360dataloader.amazon.objetjson.Event
import fr.allano.a360dataloader.network.VolleyRequest
import fr.allano.a360dataloader.network.VolleyResponseUtils
import fr.allano.a360dataloader.utils.CollectionUtils

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

object PrismManager {

    /**
     * Read as hours when passed as backgroundDelay, since the worker builds its request in
     * TimeUnit.HOURS; 1 means hourly.
     */
    const val BACKGROUND_DELAY: Long = 1

    /**
     * One minute in milliseconds (1 * 60 * 1000 = 60000), the unit Timer.schedule uses for its
     * period.
     */
    const val FOREGROUND_DELAY: Long = 1 * 60 * 1000

    /**
     * Serves both as the unique work name and as the request tag, so repeated enqueues land on one
     * job.
     */
    const val WORKER_TAG = "TAG_PRISM_WORKER"

    /**
     * Error event with no request body or response data and a response size of NA; only a null
     * context or event stops the insert, since cId and errData go to the builder unchecked.
     */
    @JvmStatic
    @JvmOverloads
    fun error(context: Context?, cId: String?, error: Int = 0,
                      errData: String?) {
        log(context, Event.Builder().error(cId, error, errData, null, null, "NA").build())
    }

    /**
     * Logs a failed Volley call under cId, taking status code, response data and size from the
     * error's networkResponse; any null argument means nothing is logged.
     */
    @JvmStatic
    fun error(context: Context?, cId: String?, e: VolleyError?) {
        if (context != null && cId != null && e != null) {
            log(context, Event.Builder().error(cId, VolleyResponseUtils.getStatusCode(e.networkResponse), e.message,
                    null, VolleyResponseUtils.getResponseData(e.networkResponse), VolleyResponseUtils.getResponseSize(e.networkResponse)).build())
        }
    }

    /**
     * Same as the overload above but keyed by the request URL and also recording the request body.
     */
    @JvmStatic
    fun <T> error(context: Context?, request: VolleyRequest<T>?, e: VolleyError?) {
        if (context != null && request != null && e != null) {
            log(context, Event.Builder().error(request.url, VolleyResponseUtils.getStatusCode(e.networkResponse), e.message,
                    VolleyResponseUtils.getRequestBody(request), VolleyResponseUtils.getResponseData(e.networkResponse), VolleyResponseUtils.getResponseSize(e.networkResponse)).build())
        }
    }

    /**
     * Only POST and PUT responses are logged; other methods and null arguments are skipped.
     */
    @JvmStatic
    fun <T> info(context: Context?, request: VolleyRequest<T>?, response: NetworkResponse?) {
        if (context != null && request != null && response != null && (request.method == Request.Method.POST || request.method == Request.Method.PUT)) {
            log(context, Event.Builder().info(request.url, VolleyResponseUtils.getRequestBody(request), VolleyResponseUtils.getResponseData(response), VolleyResponseUtils.getResponseSize(response)).build())
        }
    }

    @JvmStatic
    fun save(context: Context?, event: Event?) {
        log(context, event)
    }

    /**
     * The insert runs on a background thread, so this returns before the row exists; a null
     * context or event does nothing.
     */
    @JvmStatic
    fun log(context: Context?, level: Event?) {
        if (context != null && level != null) {
            AsyncTask.execute {
                val db = AppDatabase.getInstance(context)
                db.eventDao.insert(level)
            }
        }
    }

    /**
     * Each call creates a new Timer that runs synchronize at once and then every delay
     * milliseconds; the Timer is not kept, so calling again adds another one that is never
     * cancelled here.
     */
    private fun schedule(context: Context, delay: Long) {
        val timer = Timer()
        val task: TimerTask = object : TimerTask() {
            override fun run() {
                synchronize(context)
            }
        }
        timer.schedule(task, 0, delay)
    }

    @JvmStatic
    fun scheduleAndWorker(context: Context?, foregroundDelay: Long, backgroundDelay: Long) {
        // Any exception is swallowed, so a failure in schedule also skips enqueuing the worker.
        try {
            if (context != null) {
                schedule(context, foregroundDelay)
                worker(context, backgroundDelay)
            }
        } catch (e: Exception) {
            // Nothing TODO
        }
    }

    /**
     * The worker synchronisation
     *
     * @param context The context to access local database
     */
    @JvmStatic
    fun synchronize(context: Context?) {
        if (context == null) return
        AsyncTask.execute { // Nothing to upload ?
            val db = AppDatabase.getInstance(context)
            val events = db.eventDao.findAll()
            // Nothing is sent when offline or when the table is empty; events is a snapshot, so
            // rows inserted during the send stay for the next pass.
            if (!PrismUtils.isOnline(context) || !CollectionUtils.isNotEmpty(events)) return@execute
            // A single event goes through the single-event send overload.
            if (CollectionUtils.size(events) == 1) { // Only one request
                PrismService.getInstance(context).send(events[0], object : PrismService.Callback {
                    override fun onResponse(values: PrismService.ReturnValues?) {
                        // Any result other than FAILURE, including null, counts as success and
                        // deletes the event.
                        if (values == PrismService.ReturnValues.FAILURE) return

                        // Remove the sent event from the local database
                        AsyncTask.execute {
                            val db = AppDatabase.getInstance(context)
                            db.eventDao.delete(events[0])
                        }
                    }
                })
            } else { // More than 1 request : group into a single request
                // Two or more events are sent together in one batched call.
                PrismService.getInstance(context).send(events, object : PrismService.Callback {
                    override fun onResponse(values: PrismService.ReturnValues?) {
                        // As above, a null result also leads to deleting every event in the
                        // snapshot.
                        if (values == PrismService.ReturnValues.FAILURE) return

                        // Remove all the sent events from the local database
                        AsyncTask.execute {
                            val db = AppDatabase.getInstance(context)
                            // Removes only the events in the list read above.
                            events.forEach { db.eventDao.delete(it) }
                        }
                    }
                })
            }
        }
    }

    /**
     * Schedules the periodic Prism worker.
     *
     * @param context The context to access local database
     * @param delay   The delay in hour (1 for every hour, 24 for every day)
     */
    private fun worker(context: Context, delay: Long) {
        // Constraints
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

        // Creating the PeriodicWorkRequest
        val request: PeriodicWorkRequest = PeriodicWorkRequest.Builder(PrismWorker::class.java, delay, TimeUnit.HOURS)
                .setConstraints(constraints)
                .addTag(WORKER_TAG)
                .build()

        // Enqueuing the periodic work, using `KEEP` to the Work Manager to keep the old work scheduled and ignore the new work.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(WORKER_TAG, ExistingPeriodicWorkPolicy.KEEP, request)
    }
}
