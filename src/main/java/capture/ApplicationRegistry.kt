package capture

import datasource.Identifier
import java.net.URI

/**
 * The interaction configuration of the region selected on the design-time popover: its id, path
 * and name, which the region name dialog edits.
 */
data class ApplicationRegistry(
    val id: Identifier?,
    val path: URI?,
    val name: String?,
)
