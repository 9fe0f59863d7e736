/*
 * Queues GET requests for the diagnosis JSON files on the shared Volley queue, and builds request
 * headers and readable errors. getInstance must run first, because getJsonContent reads the
 * late-initialised context.
 */
package fr.allano.ecm.android.ecm.modules.utils

import android.content.Context
import com.android.volley.Request
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import fr.allano.a360dataloader.Authentification
import fr.allano.a360dataloader.utils.TrackerIdUtils
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.assistance.interfaces.VolleyResponse
import fr.allano.ecm.android.ecm.modules.utils.network.VolleyQueue

object VolleyUtils {
    private lateinit var context: Context

    /** The diagnosis's data sources call it on their context before asking for a file. */
    @JvmStatic
    fun getInstance(context: Context): VolleyUtils {
        // Keeps the application context rather than the caller's, so this singleton holds no
        // activity.
        this.context = context.applicationContext
        return this
    }

    /**
     * A decision-tree file of the guided diagnosis ("questions_...", "actions_...", "manipulations_..."), read from
     * the wording's "url_autodiag_fichiers" folder; the failure carries the URL.
     */
    fun getJsonContent(name: String, listener: VolleyResponse) {
        val url = Wording.getUrl("url_autodiag_fichiers") + name + ".json"
        VolleyQueue.getInstance(context).getmVolleyRequestQueue().add(
            StringRequest(Request.Method.GET, url, { listener.onSuccess(it) }, { listener.onFailure(it, url) })
        )
    }

    /**
     * Each header is added only when its value is non-null, so with no user agent, token or
     * tracker id the map is empty.
     */
    fun generateHeaders(): HashMap<String, String> {
        return HashMap<String, String>().apply {
            Authentification.getUserAgent()?.let { put("User-Agent", it) }
            Authentification.getAccessToken()?.let { put("Authorization", "Bearer $it") }
            TrackerIdUtils.trackerId?.let { put("TrackerId", it) }
        }
    }

    /**
     * When the server sent a body, returns a new error whose message is that body's text;
     * otherwise returns the original error unchanged.
     */
    fun parseNetworkError(volleyError: VolleyError): VolleyError {
        if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) return VolleyError(
                String(volleyError.networkResponse.data)
        )
        return volleyError
    }
}
