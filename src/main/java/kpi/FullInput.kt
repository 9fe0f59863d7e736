package kpi

import activity.ActivityInformation
import com.priledex.ai.Input

/**
 * The indoor/outdoor model's input when the activity is known: served cells, Wi-Fi state, activity and its
 * confidence (0 to 1), speed.
 */
data class FullInput(
    val cellCount: Int,
    val wifiState: Int?,
    val activityType: ActivityInformation.ActivityType,
    val activityConfidence: Float,
    val speed: Float
) : Input
