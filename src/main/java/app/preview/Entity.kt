package app.preview

import app.release.PreviewTarget
import java.net.URLEncoder

/**
 * The monitor URL of a preview: the monitor's base URL with the builder's fields (the workspace
 * as info, the tid, the release and the preview target) as query parameters.
 */
internal object Entity {
    fun getUrl(baseUrl: String, info: String, tid: String, releaseId: String, mode: String): String =
        listOf("info" to info, "tid" to tid, "releaseId" to releaseId, "mode" to mode)
            .joinToString("&", prefix = if (baseUrl.contains('?')) "$baseUrl&" else "$baseUrl?") { (name, value) ->
                name + "=" + URLEncoder.encode(value, "UTF-8")
            }
}

/** The name the monitor URL gives a preview target. */
internal val PreviewTarget.value: String get() = name
