/*
 * Activity capture point given by an optional id and path, both nullable.
 */
package app.interaction3

data class MXOCaptureActivityPoint(
    val id: String?,
    val path: String?
)
