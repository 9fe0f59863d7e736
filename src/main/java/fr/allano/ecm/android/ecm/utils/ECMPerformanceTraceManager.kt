/*
 * Starts and stops Firebase Performance traces, keeping one running trace per enum entry in a
 * shared map between the two calls.
 */
package fr.allano.ecm.android.ecm.utils

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

object ECMPerformanceTraceManager{
    private val traces = HashMap<ECMPerformanceTrace, Trace>()

    /**
     * A second start for one entry overwrites the stored trace, so only the newest can be stopped.
     */
    @JvmOverloads
    fun startTrace(trace: ECMPerformanceTrace, attributes: HashMap<String, String> = HashMap()) {
        val perfTrace = FirebasePerformance.getInstance().newTrace(trace.key)

        for (key in attributes.keys) {
            perfTrace.putAttribute(key, attributes[key] ?: "")
        }

        perfTrace.start()
        traces[trace] = perfTrace
    }

    /**
     * Attributes are added just before stopping; an entry never started does nothing.
     */
    @JvmOverloads
    fun stopTrace(trace: ECMPerformanceTrace, attributes: HashMap<String, String> = HashMap()) {
        val perfTrace = traces[trace]
        perfTrace?.let { traceFound ->
            for (key in attributes.keys) {
                perfTrace.putAttribute(key, attributes[key] ?: "")
            }
            perfTrace.stop()
        }
        traces.remove(trace)
    }

}
