package app.capture3

import datasource.DataSourceKey
import datasource.Identifier

/**
 * Names one capture attribute (capture point) of a workspace for the capture attribute data
 * source; a null [captureAttributeId] names a new one.
 */
data class CaptureAttributeDataSourceKey(
    val workspaceId: Identifier?,
    val captureAttributeId: Identifier?
) : DataSourceKey
