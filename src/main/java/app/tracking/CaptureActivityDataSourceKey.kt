/*
 * Keys a data source lookup by workspace id and capture activity id. Unlike the configuration's
 * string comparison, both ids are compared as objects here. Nulls are allowed and hash to 0.
 */
package app.tracking

import datasource.DataSourceKey
import datasource.Identifier

data class CaptureActivityDataSourceKey(
    val workspaceId: Identifier?,
    val captureActivityId: Identifier?
) : DataSourceKey {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CaptureActivityDataSourceKey) return false
        if (workspaceId != other.workspaceId) return false
        if (captureActivityId != other.captureActivityId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = workspaceId?.hashCode() ?: 0
        result = 31 * result + (captureActivityId?.hashCode() ?: 0)
        return result
    }
}
