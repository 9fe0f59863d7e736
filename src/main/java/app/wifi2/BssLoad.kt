/*
 * Holds a BSS load report: a station count and a raw channel utilization value, plus that value
 * scaled to a fraction of 255. Equality, hashing and text form cover all three.
 */
package app.wifi2

public class BssLoad(
    public val stationCount: Int,
    public val channelUtilizationValue: Int,
) {
    /**
     * The scaled value is derived, for example 51 gives 51 / 255.0 = 0.2 and 255 gives 1.0. It can
     * exceed 1.0 if the raw value is above 255.
     */
    public val channelUtilization: Double = channelUtilizationValue / 255.0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BssLoad

        if (stationCount != other.stationCount) return false
        if (channelUtilizationValue != other.channelUtilizationValue) return false
        // compareTo compares the doubles by value; because the fraction is derived from the raw
        // value, it agrees with the check above.
        return channelUtilization.compareTo(other.channelUtilization) == 0
    }

    override fun hashCode(): Int {
        var result = stationCount
        result = 31 * result + channelUtilizationValue
        result = 31 * result + channelUtilization.hashCode()
        return result
    }

    override fun toString(): String =
        "BssLoad(stationCount=$stationCount, channelUtilizationValue=$channelUtilizationValue, channelUtilization=$channelUtilization)"
}
