package analytics.event

import kotlinx.serialization.Serializable

/**
 * The session id that the server gives back with an interaction's answer.
 */
@Serializable
@JvmInline
value class SessionId(val value: String)
