package kpi

import com.priledex.ai.Input

/**
 * The indoor/outdoor model's input without an activity: served cells, Wi-Fi state, speed.
 */
data class ReducedInput(
    val cellCount: Int,
    val wifiState: Int?,
    val speed: Float
) : Input
