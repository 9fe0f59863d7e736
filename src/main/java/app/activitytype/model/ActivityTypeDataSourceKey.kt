/*
 * Data-source key pairing workspace and activity type ids; data-class equality covers both.
 */
package app.activitytype.model

import datasource.DataSourceKey
import datasource.Identifier

data class ActivityTypeDataSourceKey(
    val workspaceId: Identifier? = null,
    private val activityTypeId: Identifier? = null,
) : DataSourceKey
