package app.release

import kotlinx.serialization.Serializable

/**
 * The kind of release that a preview shows.
 */
@Serializable
enum class PreviewTarget {
    LIVE,
    IN_THE_WORKS,
    LAUNCHPAD,
    ARCHIVED,
}
