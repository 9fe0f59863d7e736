package util

/**
 * Converts the speeds that Android locations give in metres per second to kilometres per hour.
 */
object SpeedConverter {
    @JvmStatic
    fun convert(metersPerSecond: Float): Float = metersPerSecond * 3.6f
}
