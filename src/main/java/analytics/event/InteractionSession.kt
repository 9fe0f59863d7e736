package analytics.event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a payload missing any key still decodes; statusCode falls back to
 * StatusCodeObject().
 */
@Serializable
@SerialName("M9.v")
public class InteractionSession(
    public val tid: Tid? = null,
    private val session: SessionId? = null,
    public val trackers: Set<TrackDirective> = emptySet(),
    public val captures: Set<Capture> = emptySet(),
    public val optimizations: Set<OptimizationDirective> = emptySet(),
    override val statusMessage: StatusMessage? = null,
    override val statusCode: StatusCodeObject = StatusCodeObject(),
) : ApiResponse()
