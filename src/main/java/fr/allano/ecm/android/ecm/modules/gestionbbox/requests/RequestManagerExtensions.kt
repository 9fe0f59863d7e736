/*
 * Suspending wrappers turn the callback-based get and put calls of RequestManager into plain
 * String results. Each call suspends until the Volley success or error listener fires. The
 * coroutine then resumes with the response body or throws the VolleyError.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.requests

import com.android.volley.Response
import com.android.volley.VolleyError
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Suspends until the listener fires; a null response body comes back as an empty string rather
 * than null.
 */
suspend fun RequestManager.get(url: String): String = suspendCancellableCoroutine { continuation ->
        try {
                get(url, Response.Listener { response ->
                        continuation.resume(response ?: "")
                }, Response.ErrorListener { error ->
                        continuation.resumeWithException(error)
                })

        } catch (error: Exception) {
                // An exception thrown while setting up the request is rethrown from the suspended
                // call, the same way a VolleyError is.
                continuation.resumeWithException(error)
        }
}

/**
 * Same flow as get; parameters are passed unchanged to the callback-based put, so null values and
 * a null map are handled there.
 */
suspend fun RequestManager.put(url: String, parameters: Map<String, String?>?): String = suspendCancellableCoroutine<String> { continuation ->
        try {
                put(url, Response.Listener<String> { response ->
                        continuation.resume(response ?: "")
                }, Response.ErrorListener { error ->
                        continuation.resumeWithException(error)
                }, parameters)

        } catch (error: Exception) {
                continuation.resumeWithException(error)
        }
}
