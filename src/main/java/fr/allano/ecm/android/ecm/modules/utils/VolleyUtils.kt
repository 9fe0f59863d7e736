package fr.allano.ecm.android.ecm.modules.utils

import com.android.volley.VolleyError
import fr.allano.a360dataloader.Authentification
import fr.allano.a360dataloader.utils.TrackerIdUtils

object VolleyUtils {
    fun generateHeaders(): HashMap<String, String> {
        return HashMap<String, String>().apply {
            // Each header is added only when its value is non-null, so a missing token means no
            // Authorization header.
            Authentification.getUserAgent()?.let { put("User-Agent", it) }
            Authentification.getAccessToken()?.let { put("Authorization", "Bearer $it") }
            TrackerIdUtils.getTrackerId()?.let { put("TrackerId", it) }
        }
    }

    fun parseNetworkError(volleyError: VolleyError): VolleyError {
        // Returns a new error whose message is the response body text; the original response and
        // status are not carried over.
        if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) return VolleyError(
                String(volleyError.networkResponse.data)
        )
        return volleyError
    }
}
