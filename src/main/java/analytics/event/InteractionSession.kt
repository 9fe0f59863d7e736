/*
 * Session response extending ApiResponse; tid and session may be absent, while trackers, captures
 * and optimizations default to empty sets, so missing keys decode as empty rather than null.
 */
package analytics.event

import analytics.event.StatusMessageObject as StatusMessage
import analytics.event.TidObject as Tid
import analytics.event.TrackDirectiveObject as TrackDirective
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * statusCode never decodes to null and falls back to a new StatusCodeObject.
 */
@Serializable
@SerialName("M9.v")
public class InteractionSession(
    public val tid: Tid? = null,
    private val session: SessionId? = null,
    public val trackers: Set<TrackDirective> = emptySet(),
    public val captures: Set<Capture> = emptySet(),
    public val optimizations: Set<OptimizationDirectiveObject> = emptySet(),
    val statusMessage: StatusMessage? = null,
    val statusCode: StatusCodeObject = StatusCodeObject(),
) : ApiResponse()
