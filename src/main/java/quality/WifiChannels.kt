/*
 * Converts Wi-Fi frequencies in MHz into channel numbers and ChannelBandwidth values and back,
 * keeps read-only tables of which channels overlap in the 2.4 GHz and 5 GHz bands, and estimates
 * distance from signal level. Scan items come in through resultFrequency, which prefers
 * centerFreq0 over frequency, so channelOf and isFiveGhzHighBand work on the bonded centre when
 * one is given. resolveBondedFrequency ties the pieces together: frequency to channel, a search of
 * the 5 GHz table, then channel to frequency to bandwidth. Nothing here is mutable, and @JvmStatic
 * lets Java callers use the functions as plain statics.
 */
package quality

import connection.ChannelBandwidth
import wifi.scan.WifiScanResultItem
import kotlin.math.abs
import kotlin.math.log10
import kotlin.math.pow

internal object WifiChannels {
    /**
     * Each key is a 5 GHz channel number, whether a 20 MHz channel or a 40, 80 or 160 MHz centre,
     * and each list holds the key itself plus every channel it overlaps. For example, 42 (centre
     * 5210) covers 36 to 48 and the 160 MHz centre 50. The order of the keys matters, because
     * mapOf keeps insertion order and resolveBondedFrequency takes the first match.
     */
    private val fiveGhzOverlaps = mapOf(
        36 to listOf(36, 38, 42, 50),
        38 to listOf(36, 40, 38, 42, 50),
        40 to listOf(40, 38, 42, 50),
        42 to listOf(36, 40, 38, 44, 48, 46, 42, 50),
        44 to listOf(44, 46, 42, 50),
        46 to listOf(44, 48, 46, 42, 50),
        48 to listOf(48, 46, 42, 50),
        50 to listOf(36, 40, 38, 44, 48, 46, 42, 52, 56, 54, 60, 64, 62, 58, 50),
        52 to listOf(52, 54, 58, 50),
        54 to listOf(52, 56, 54, 58, 50),
        56 to listOf(56, 54, 58, 50),
        58 to listOf(52, 56, 54, 60, 64, 62, 58, 50),
        60 to listOf(60, 62, 58, 50),
        62 to listOf(60, 64, 62, 58, 50),
        64 to listOf(64, 62, 58, 50),
        100 to listOf(100, 102, 106, 114),
        102 to listOf(100, 104, 102, 106, 114),
        104 to listOf(104, 102, 106, 114),
        106 to listOf(100, 104, 102, 108, 112, 110, 106, 114),
        108 to listOf(108, 110, 106, 114),
        110 to listOf(108, 112, 110, 106, 114),
        112 to listOf(112, 110, 106, 114),
        114 to listOf(100, 104, 102, 108, 112, 110, 106, 116, 120, 118, 124, 128, 126, 122, 114),
        116 to listOf(116, 118, 122, 114),
        118 to listOf(116, 120, 118, 122, 114),
        120 to listOf(120, 118, 122, 114),
        122 to listOf(116, 120, 118, 124, 128, 126, 122, 114),
        124 to listOf(124, 126, 122, 114),
        126 to listOf(124, 128, 126, 122, 114),
        128 to listOf(128, 126, 122, 114),
        132 to listOf(132, 134),
        134 to listOf(132, 136, 134),
        136 to listOf(136, 134),
        140 to listOf(140),
        149 to listOf(149, 151, 155),
        151 to listOf(149, 153, 151, 155),
        153 to listOf(153, 151, 155),
        155 to listOf(149, 153, 151, 157, 161, 159, 155),
        157 to listOf(157, 159, 155),
        159 to listOf(157, 161, 159, 155),
        161 to listOf(161, 159, 155),
        165 to listOf(165),
    )
    /**
     * Each 2.4 GHz channel maps to itself and the channels up to four numbers away within 1 to 13,
     * so 6 gives 2 to 10. Channel 14 is paired only with 12 and 13.
     */
    private val twoGhzOverlaps = mapOf(
        1 to listOf(1, 2, 3, 4, 5),
        2 to listOf(1, 2, 3, 4, 5, 6),
        3 to listOf(1, 2, 3, 4, 5, 6, 7),
        4 to listOf(1, 2, 3, 4, 5, 6, 7, 8),
        5 to listOf(1, 2, 3, 4, 5, 6, 7, 8, 9),
        6 to listOf(2, 3, 4, 5, 6, 7, 8, 9, 10),
        7 to listOf(3, 4, 5, 6, 7, 8, 9, 10, 11),
        8 to listOf(4, 5, 6, 7, 8, 9, 10, 11, 12),
        9 to listOf(5, 6, 7, 8, 9, 10, 11, 12, 13),
        10 to listOf(6, 7, 8, 9, 10, 11, 12, 13),
        11 to listOf(7, 8, 9, 10, 11, 12, 13),
        12 to listOf(8, 9, 10, 11, 12, 13, 14),
        13 to listOf(9, 10, 11, 12, 13, 14),
        14 to listOf(12, 13, 14),
    )

    // Free-space path loss model, frequency in MHz
    @JvmStatic
    fun estimateDistanceMeters(level: Double, frequency: Double): Double? {
        if (frequency > 0.0) {
            // Works in dB: 27.55 minus 20·log10(MHz) plus the absolute level, then divided by 20
            // to get the exponent. For level -60 at 2437 MHz this is (27.55 - 67.74 + 60) / 20 ≈
            // 0.99, so about 9.8 m. Because abs is used, +60 and -60 give the same result.
            val exp = (27.55 - (20 * log10(frequency)) + abs(level)) / 20.0
            return 10.0.pow(exp)
        }
        // A frequency of zero, a negative frequency or NaN fails the check above and returns null.
        return null
    }

    @JvmStatic
    fun bandwidthToMhz(bandwidth: ChannelBandwidth?): Int? {
        if (bandwidth == null) return null
        return when (bandwidth) {
            ChannelBandwidth.BANDWIDTH_20_MHZ -> 20
            ChannelBandwidth.BANDWIDTH_40_MHZ -> 40
            ChannelBandwidth.BANDWIDTH_80_MHZ -> 80
            ChannelBandwidth.BANDWIDTH_160_MHZ -> 160
            // An 80+80 MHz channel counts as its combined width of 160.
            ChannelBandwidth.BANDWIDTH_80_80_MHZ -> 160
            else -> null
        }
    }

    /**
     * Any frequency from 2412 up to 2484 counts as 20 MHz, because the range excludes 2485. In 5
     * GHz only the exact centre frequencies listed below match, so any other value, including a
     * 2.4 GHz one outside that range, gives null.
     */
    @JvmStatic
    fun frequencyToBandwidth(frequency: Int): ChannelBandwidth? =
        if (frequency in 2412 until 2485)
            ChannelBandwidth.BANDWIDTH_20_MHZ
        else when (frequency) {
            4920 -> ChannelBandwidth.BANDWIDTH_20_MHZ
            4940 -> ChannelBandwidth.BANDWIDTH_20_MHZ
            4960 -> ChannelBandwidth.BANDWIDTH_20_MHZ
            4980 -> ChannelBandwidth.BANDWIDTH_20_MHZ
            5040 -> ChannelBandwidth.BANDWIDTH_20_MHZ
            5060 -> ChannelBandwidth.BANDWIDTH_20_MHZ
            5080 -> ChannelBandwidth.BANDWIDTH_20_MHZ
            5160 -> ChannelBandwidth.BANDWIDTH_20_MHZ
            5180 -> ChannelBandwidth.BANDWIDTH_20_MHZ
            5200 -> ChannelBandwidth.BANDWIDTH_20_MHZ
            5220 -> ChannelBandwidth.BANDWIDTH_20_MHZ
            5240 -> ChannelBandwidth.BANDWIDTH_20_MHZ
            5260 -> ChannelBandwidth.BANDWIDTH_20_MHZ
            5280 -> ChannelBandwidth.BANDWIDTH_20_MHZ
            5300 -> ChannelBandwidth.BANDWIDTH_20_MHZ
            5320 -> ChannelBandwidth.BANDWIDTH_20_MHZ
            5340 -> ChannelBandwidth.BANDWIDTH_20_MHZ
            5480 -> ChannelBandwidth.BANDWIDTH_20_MHZ
            5500 -> ChannelBandwidth.BANDWIDTH_20_MHZ
            5520 -> ChannelBandwidth.BANDWIDTH_20_MHZ
            5540 -> ChannelBandwidth.BANDWIDTH_20_MHZ
            5560 -> ChannelBandwidth.BANDWIDTH_20_MHZ
            5580 -> ChannelBandwidth.BANDWIDTH_20_MHZ
            5600 -> ChannelBandwidth.BANDWIDTH_20_MHZ
            5620 -> ChannelBandwidth.BANDWIDTH_20_MHZ
            5640 -> ChannelBandwidth.BANDWIDTH_20_MHZ
            5660 -> ChannelBandwidth.BANDWIDTH_20_MHZ
            5680 -> ChannelBandwidth.BANDWIDTH_20_MHZ
            5700 -> ChannelBandwidth.BANDWIDTH_20_MHZ
            5720 -> ChannelBandwidth.BANDWIDTH_20_MHZ
            5745 -> ChannelBandwidth.BANDWIDTH_20_MHZ
            5765 -> ChannelBandwidth.BANDWIDTH_20_MHZ
            5785 -> ChannelBandwidth.BANDWIDTH_20_MHZ
            5805 -> ChannelBandwidth.BANDWIDTH_20_MHZ
            5825 -> ChannelBandwidth.BANDWIDTH_20_MHZ
            5845 -> ChannelBandwidth.BANDWIDTH_20_MHZ
            5865 -> ChannelBandwidth.BANDWIDTH_20_MHZ
            5170 -> ChannelBandwidth.BANDWIDTH_40_MHZ
            5190 -> ChannelBandwidth.BANDWIDTH_40_MHZ
            5230 -> ChannelBandwidth.BANDWIDTH_40_MHZ
            5270 -> ChannelBandwidth.BANDWIDTH_40_MHZ
            5310 -> ChannelBandwidth.BANDWIDTH_40_MHZ
            5510 -> ChannelBandwidth.BANDWIDTH_40_MHZ
            5550 -> ChannelBandwidth.BANDWIDTH_40_MHZ
            5590 -> ChannelBandwidth.BANDWIDTH_40_MHZ
            5630 -> ChannelBandwidth.BANDWIDTH_40_MHZ
            5670 -> ChannelBandwidth.BANDWIDTH_40_MHZ
            5710 -> ChannelBandwidth.BANDWIDTH_40_MHZ
            5755 -> ChannelBandwidth.BANDWIDTH_40_MHZ
            5795 -> ChannelBandwidth.BANDWIDTH_40_MHZ
            5210 -> ChannelBandwidth.BANDWIDTH_80_MHZ
            5290 -> ChannelBandwidth.BANDWIDTH_80_MHZ
            5530 -> ChannelBandwidth.BANDWIDTH_80_MHZ
            5610 -> ChannelBandwidth.BANDWIDTH_80_MHZ
            5690 -> ChannelBandwidth.BANDWIDTH_80_MHZ
            5775 -> ChannelBandwidth.BANDWIDTH_80_MHZ
            5250 -> ChannelBandwidth.BANDWIDTH_160_MHZ
            5570 -> ChannelBandwidth.BANDWIDTH_160_MHZ
            else -> null
        }

    /**
     * Works only above 5000 MHz. It turns the frequency into a channel and walks fiveGhzOverlaps
     * in order, taking the first key whose list contains that channel and whose own centre
     * frequency has a bandwidth whose ordinal equals the bandwidth argument. That key's frequency
     * is returned. For 5180 (channel 36), the keys 36, 38, 42 and 50 map to 20, 40, 80 and 160
     * MHz, so the ordinal of BANDWIDTH_80_MHZ gives 5210. If nothing matches, including when
     * bandwidth is null (every key has a bandwidth), the input frequency comes back unchanged.
     */
    @JvmStatic
    fun resolveBondedFrequency(frequency: Int, bandwidth: Int?): Int =
        if (frequency > 5000) {
            val channel = frequencyToChannel(frequency)
            fiveGhzOverlaps.entries
                .firstOrNull {
                    channel in it.value && frequencyToBandwidth(channelToFrequency(it.key))?.ordinal == bandwidth
                }
                ?.key
                ?.let(::channelToFrequency)
                ?: frequency
        } else
            frequency

    @JvmStatic
    fun channelOf(wifiScanResultItem: WifiScanResultItem): Int =
        frequencyToChannel(resultFrequency(wifiScanResultItem))

    /**
     * Uses integer division, so a frequency that is not a multiple of 5 rounds down. For example
     * 2437 gives 6 and 5745 gives 149.
     */
    @JvmStatic
    fun frequencyToChannel(frequency: Int): Int =
        when {
            // Checked before the 2.4 GHz formula, because (2484 - 2407) / 5 would give 15.
            frequency == 2484 -> 14

            // 2.4GHz
            frequency < 2484 -> (frequency - 2407) / 5

            // 5GHz
            else -> (frequency / 5) - 1000
        }

    /**
     * The inverse of frequencyToChannel for standard channels, so 36 gives 5180 and 6 gives 2437.
     * Any channel up to 15, including zero or a negative one, uses the 2.4 GHz formula, and from
     * 16 upward the 5 GHz formula applies (16 gives 5080).
     */
    @JvmStatic
    fun channelToFrequency(channel: Int): Int =
        when {
            channel == 14 -> 2484

            channel <= 15 -> (channel * 5) + 2407

            else -> (channel + 1000) * 5
        }

    /**
     * When centerFreq0 is present it is used in place of the primary frequency, so a bonded
     * channel's results reflect its centre.
     */
    @JvmStatic
    fun resultFrequency(wifiScanResultItem: WifiScanResultItem): Int =
        wifiScanResultItem.centerFreq0 ?: wifiScanResultItem.frequency

    /**
     * Returns the private map itself, not a copy. Its read-only type keeps callers from changing
     * it through this reference.
     */
    @JvmStatic
    fun getFiveGhzOverlaps(): Map<Int, List<Int>> {
        return fiveGhzOverlaps
    }

    @JvmStatic
    fun getTwoGhzOverlaps(): Map<Int, List<Int>> {
        return twoGhzOverlaps
    }

    /**
     * Builds a new map on each call. With both flags false it is identical to twoGhzOverlaps.
     * Setting wide widens entries 3, 8 and 9, and setting extended widens entries 5, 6, 11 and 14,
     * so with the flags set an entry can list a channel whose own entry does not list it back.
     */
    @JvmStatic
    fun buildOverlapMap(wide: Boolean, extended: Boolean): Map<Int, List<Int>> =
        mapOf(
            1 to listOf(1, 2, 3, 4, 5),
            2 to listOf(1, 2, 3, 4, 5, 6),
            3 to if (wide) listOf(1, 2, 3, 4, 5, 6, 7, 8, 9) else listOf(1, 2, 3, 4, 5, 6, 7),
            4 to listOf(1, 2, 3, 4, 5, 6, 7, 8),
            5 to if (extended) listOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 11) else listOf(1, 2, 3, 4, 5, 6, 7, 8, 9),
            6 to if (extended) listOf(2, 3, 4, 5, 6, 7, 8, 9, 10, 11) else listOf(2, 3, 4, 5, 6, 7, 8, 9, 10),
            7 to listOf(3, 4, 5, 6, 7, 8, 9, 10, 11),
            8 to if (wide) listOf(3, 4, 5, 6, 7, 8, 9, 10, 11, 12) else listOf(4, 5, 6, 7, 8, 9, 10, 11, 12),
            9 to if (wide) listOf(3, 5, 6, 7, 8, 9, 10, 11, 12, 13) else listOf(5, 6, 7, 8, 9, 10, 11, 12, 13),
            10 to listOf(6, 7, 8, 9, 10, 11, 12, 13),
            11 to if (extended) listOf(5, 6, 7, 8, 9, 10, 11, 12, 13, 14) else listOf(7, 8, 9, 10, 11, 12, 13),
            12 to listOf(8, 9, 10, 11, 12, 13, 14),
            13 to listOf(9, 10, 11, 12, 13, 14),
            14 to if (extended) listOf(11, 12, 13, 14) else listOf(12, 13, 14),
        )

    /**
     * Compares the centre frequency when present, so a centerFreq0 of 5210 is true and 5170 is
     * false. All 2.4 GHz and 4.9 GHz values are false.
     */
    @JvmStatic
    fun isFiveGhzHighBand(wifiScanResultItem: WifiScanResultItem): Boolean =
        resultFrequency(wifiScanResultItem) >= 5180
}
