/*
 * Immutable list state: activity types, an optional name filter and a selected type, all null by
 * default.
 */
package com.zalbetia.mxo.internal.designtime.activitytype.state

import app.activitytype.model.ActivityType
import app.convert.TokenValue

internal data class ActivityTypeListState(
    val activityTypes: List<ActivityType>? = null,
    val displayFilterByName: TokenValue? = null,
    val selectedActivityType: ActivityType? = null
)
