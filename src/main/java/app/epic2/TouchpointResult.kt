/*
 * Closed set of touchpoint outcomes: three stateless objects, two failure cases carrying a system
 * code and an optional throwable, and a success holding a nullable identifier.
 */
package app.epic2

import app.logging3.SystemCode
import datasource.Identifier

sealed class TouchpointResult {

    data class CreateTouchpointFailure(
        val systemCode: SystemCode,
        val throwable: Throwable? = null
    ) : TouchpointResult()

    object Idle : TouchpointResult()
    object Loading : TouchpointResult()
    object Reset : TouchpointResult()

    data class GetTouchpointFailure(
        val systemCode: SystemCode,
        val throwable: Throwable? = null
    ) : TouchpointResult()

    data class GetTouchpointSuccess(val id: Identifier?) : TouchpointResult()
}
