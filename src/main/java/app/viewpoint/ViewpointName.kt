package app.viewpoint

import kotlinx.serialization.Serializable

/**
 * The name of the viewpoint that an optimization point is shown in.
 */
@Serializable
@JvmInline
value class ViewpointName(val value: String)
