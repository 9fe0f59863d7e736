package app.kpi3

import kotlin.math.roundToLong

/** The value rounded to a whole number. */
internal fun Double.convert(): Long = roundToLong()
