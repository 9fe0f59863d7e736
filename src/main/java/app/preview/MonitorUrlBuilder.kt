package app.preview

import app.http.HttpRequest2
import app.http.HttpRequestFactory
import app.release.PreviewTarget
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon

/**
 * Builder for constructing monitor HTTP request URLs with validation.
 *
 * This builder validates that all required fields are present before attempting
 * to create an HTTP request. If validation fails, [build] returns null.
 *
 * Required fields:
 * - baseUrl: The base URL for the monitor endpoint
 * - info
 * - tid
 * - releaseId
 * - mode: Whether to load items in the works or launchpad
 *
 * Additional dependency:
 * - HttpRequestFactory from ServiceLocator (for creating HTTP requests)
 */
class MonitorUrlBuilder {
    /**
     * All fields start null, so build returns null until every setter has been given a non-empty
     * value.
     */
    private var baseUrl: String? = null
    private var info: String? = null
    private var tid: String? = null
    private var releaseId: String? = null
    private var mode: PreviewTarget? = null

    /**
     * Builds an HTTP request with the configured fields.
     *
     * This method validates that all required fields are populated and that
     * the HttpRequestFactory is available. If any are missing or invalid,
     * returns null.
     *
     * @return The constructed HTTP request, or null if validation fails
     */
    fun build(): HttpRequest2? {
        // Copied to locals because mutable properties cannot be smart-cast; after the checks below
        // these locals are known non-null.
        val localBaseUrl = baseUrl
        val localInfo = info
        val localTid = tid
        val localReleaseId = releaseId
        val localMode = mode

        // Validation: All fields must be present
        if (
            localBaseUrl.isNullOrEmpty() ||
            localInfo.isNullOrEmpty() ||
            localTid.isNullOrEmpty() ||
            localReleaseId.isNullOrEmpty() ||
            localMode == null
        ) {
            // An empty string counts as missing, the same as null; mode only needs to be non-null.
            return null
        }

        // Get the HTTP request factory from the service locator
        val httpUrlFactory = ServiceLocator.getInstance()?.locate(
                ServiceLocatorKeyCommon.COMMON_HTTP_URL_FACTORY
            ) as? HttpRequestFactory

        // If factory is unavailable, return null (graceful degradation)
        if (httpUrlFactory == null) {
            // A missing service locator and a registered object that is not an HttpRequestFactory
            // both end here as null.
            return null
        }

        // Build the URL and create the request
        return httpUrlFactory.createRequest(
                Entity.getUrl(
                    localBaseUrl,
                    localInfo,
                    localTid,
                    localReleaseId,
                    localMode.value
                )
            )
    }

    /**
     * Sets the base URL.
     *
     * @param baseUrl The base URL for the monitor endpoint
     */
    fun setBaseUrl(baseUrl: String?) {
        this.baseUrl = baseUrl
    }

    /**
     * Sets the release ID.
     *
     * @param releaseId The current release ID
     */
    fun setReleaseId(releaseId: String?) {
        this.releaseId = releaseId
    }

    /**
     * Sets the preview target mode.
     *
     * @param mode Whether to load items in the works or launchpad
     */
    fun setMode(mode: PreviewTarget?) {
        this.mode = mode
    }

    /**
     * Sets the tid.
     *
     * @param tid The tid
     */
    fun setTid(tid: String?) {
        this.tid = tid
    }

    /**
     * Sets the info string.
     *
     * @param info The info string
     */
    fun setInfo(info: String?) {
        this.info = info
    }
}
