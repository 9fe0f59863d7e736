/*
 * Computes a PHY rate as an Int from an MCS index, a spatial-stream count and a channel width,
 * using tables that give the modulation and coding rate for each index. Each calculator clamps its
 * inputs and looks up a table row. It then multiplies a subcarrier count for the width by bits per
 * subcarrier, coding rate and stream count, divides by a fixed constant and truncates the result.
 * The HT calculator has its own flat table of 32 rows, while the HE and VHT calculators share one
 * table keyed by stream count and then by index. A null width or a missing row gives null in every
 * calculator, and HE and VHT also need a non-null index and stream count.
 */
package com.v3d.android.library.wifi.wifi.model.beacon

import androidx.annotation.Keep
import app.wifi2.ChannelWidth
import app.wifi2.SubcarrierCounts
import com.v3d.android.library.wifi.wifi.model.beacon.McsTables.McsInformation.Modulation

@Keep
internal object McsTables {

    /**
     * One table row: a modulation, a coding rate held as a fraction such as 5/6, and the stream
     * count the row belongs to.
     */
    internal data class McsInformation(
        val modulation: Modulation,
        val coding: Float,
        val numberOfSpatialStreams: Int
    ) {
        /**
         * bitsPerSubCarrier is the multiplier used in every rate formula; for example, QAM_64
         * contributes 6.
         */
        enum class Modulation(val bitsPerSubCarrier: Int) {
            BPSK(1),
            QPSK(2),
            QAM_16(4),
            QAM_64(6),
            QAM_256(8),
            QAM_1024(10)
        }
    }

    /**
     * The default mcsIndex calls getMaxMcsIndex on the implementing object, so a caller that
     * leaves it out gets 31 for HT, 9 for HE or 11 for VHT; overrides inherit this default.
     */
    interface PhyRateCalculator {
        fun getPhyRate(
            mcsIndex: Int? = getMaxMcsIndex(),
            spatialStreams: Int?,
            channelWidth: ChannelWidth?
        ): Int?

        fun getMaxMcsIndex(): Int
    }

    object HtPhyRateCalculator : PhyRateCalculator {

        /**
         * A non-null stream count replaces mcsIndex entirely: 2 streams give index 15, and 5 give
         * 39, which getPhyRateFromTable clamps to 31; 0 gives -1, which is clamped to 0.
         */
        override fun getPhyRate(
            mcsIndex: Int?,
            spatialStreams: Int?,
            channelWidth: ChannelWidth?
        ): Int? {

            // With a stream count, the highest MCS index for that many streams is used
            return getPhyRateFromTable(
                mcsIndex = spatialStreams?.let { (it * 8) - 1 } ?: mcsIndex,
                channelWidth = channelWidth
            )
        }

        /**
         * The highest key of the HT table, and also the default index through the interface.
         */
        override fun getMaxMcsIndex(): Int = 31

        /**
         * Rows come in groups of eight: index mod 8 selects the modulation and coding, and index /
         * 8 + 1 is the stream count (15 gives QAM_64 at 5/6 with 2 streams).
         */
        private val table: Map<Int, McsInformation> = mapOf(
            0 to McsInformation(Modulation.BPSK, 1 / 2f, 1),
            1 to McsInformation(Modulation.QPSK, 1 / 2f, 1),
            2 to McsInformation(Modulation.QPSK, 3 / 4f, 1),
            3 to McsInformation(Modulation.QAM_16, 1 / 2f, 1),
            4 to McsInformation(Modulation.QAM_16, 3 / 4f, 1),
            5 to McsInformation(Modulation.QAM_64, 2 / 3f, 1),
            6 to McsInformation(Modulation.QAM_64, 3 / 4f, 1),
            7 to McsInformation(Modulation.QAM_64, 5 / 6f, 1),
            8 to McsInformation(Modulation.BPSK, 1 / 2f, 2),
            9 to McsInformation(Modulation.QPSK, 1 / 2f, 2),
            10 to McsInformation(Modulation.QPSK, 3 / 4f, 2),
            11 to McsInformation(Modulation.QAM_16, 1 / 2f, 2),
            12 to McsInformation(Modulation.QAM_16, 3 / 4f, 2),
            13 to McsInformation(Modulation.QAM_64, 2 / 3f, 2),
            14 to McsInformation(Modulation.QAM_64, 3 / 4f, 2),
            15 to McsInformation(Modulation.QAM_64, 5 / 6f, 2),
            16 to McsInformation(Modulation.BPSK, 1 / 2f, 3),
            17 to McsInformation(Modulation.QPSK, 1 / 2f, 3),
            18 to McsInformation(Modulation.QPSK, 3 / 4f, 3),
            19 to McsInformation(Modulation.QAM_16, 1 / 2f, 3),
            20 to McsInformation(Modulation.QAM_16, 3 / 4f, 3),
            21 to McsInformation(Modulation.QAM_64, 2 / 3f, 3),
            22 to McsInformation(Modulation.QAM_64, 3 / 4f, 3),
            23 to McsInformation(Modulation.QAM_64, 5 / 6f, 3),
            24 to McsInformation(Modulation.BPSK, 1 / 2f, 4),
            25 to McsInformation(Modulation.QPSK, 1 / 2f, 4),
            26 to McsInformation(Modulation.QPSK, 3 / 4f, 4),
            27 to McsInformation(Modulation.QAM_16, 1 / 2f, 4),
            28 to McsInformation(Modulation.QAM_16, 3 / 4f, 4),
            29 to McsInformation(Modulation.QAM_64, 2 / 3f, 4),
            30 to McsInformation(Modulation.QAM_64, 3 / 4f, 4),
            31 to McsInformation(Modulation.QAM_64, 5 / 6f, 4)
        )

        /**
         * Clamps the index to the range from 0 to the largest key, so an out-of-range index still
         * finds a row; an empty table has no largest key and returns null. The stream count comes
         * from the row. Example: index 15 with 52 data subcarriers gives 52 × 6 × 5/6 × 2 / 3.6 =
         * 144.4, truncated to 144.
         */
        fun getPhyRateFromTable(
            table: Map<Int, McsInformation> = this.table,
            mcsIndex: Int? = table.keys.maxOrNull(),
            channelWidth: ChannelWidth?
        ): Int? {
            if (mcsIndex == null || channelWidth == null) return null
            val mcs = table.keys.maxOrNull()?.let { mcsIndex.coerceAtLeast(0).coerceAtMost(it) }
            val mcsInformation = mcs?.let { table[it] } ?: return null

            // The Float product is divided by a Double, and toInt truncates toward zero.
            return (SubcarrierCounts.getDataSubcarriers(channelWidth) *
                    mcsInformation.modulation.bitsPerSubCarrier *
                    mcsInformation.coding *
                    mcsInformation.numberOfSpatialStreams /
                    3.6).toInt()
        }
    }

    object HePhyRateCalculator : PhyRateCalculator {
        /**
         * The index is only capped at 9 and never raised, so a negative index finds no row and
         * returns null. Streams are capped at 4, and a count of 0 or less finds no inner table.
         * Example: 2 streams and index 9 with 52 data subcarriers give 52 × 8 × 5/6 × 2 / 3.6 =
         * 192.6, truncated to 192.
         */
        override fun getPhyRate(
            mcsIndex: Int?,
            spatialStreams: Int?,
            channelWidth: ChannelWidth?
        ): Int? {
            if (mcsIndex == null || spatialStreams == null || channelWidth == null) return null
            val mcs = mcsIndex.coerceAtMost(getMaxMcsIndex())
            val clampedSpatialStreams = spatialStreams.coerceAtMost(4)
            val table = VHT_HE_TABLE[clampedSpatialStreams] ?: return null
            val mcsInformation = table[mcs] ?: return null

            return (SubcarrierCounts.getDataSubcarriers(channelWidth) *
                    mcsInformation.modulation.bitsPerSubCarrier *
                    mcsInformation.coding *
                    clampedSpatialStreams /
                    3.6).toInt()
        }

        /**
         * Because of this cap, rows 10 and 11 of the shared table are never reached here.
         */
        override fun getMaxMcsIndex(): Int = 9
    }

    object VhtPhyRateCalculator : PhyRateCalculator {
        /**
         * Clamps the same way as HE but up to index 11, so the QAM_1024 rows can be reached. It
         * uses the total subcarrier count and divides by 13.600000000000001.
         */
        override fun getPhyRate(
            mcsIndex: Int?,
            spatialStreams: Int?,
            channelWidth: ChannelWidth?
        ): Int? {
            if (mcsIndex == null || spatialStreams == null || channelWidth == null) return null
            val mcs = mcsIndex.coerceAtMost(getMaxMcsIndex())
            val clampedSpatialStreams = spatialStreams.coerceAtMost(4)
            val table = VHT_HE_TABLE[clampedSpatialStreams] ?: return null
            val mcsInformation = table[mcs] ?: return null
            return (SubcarrierCounts.getTotalSubcarriers(channelWidth) *
                    mcsInformation.modulation.bitsPerSubCarrier *
                    mcsInformation.coding *
                    clampedSpatialStreams /
                    13.600000000000001).toInt()
        }

        override fun getMaxMcsIndex(): Int = 11
    }

    /**
     * Keyed by stream count from 1 to 4, then by index from 0 to 11. Indices 0 to 7 repeat the HT
     * pattern, 8 and 9 add QAM_256, and 10 and 11 add QAM_1024. Each row's stream count equals its
     * outer key.
     */
    private val VHT_HE_TABLE: Map<Int, Map<Int, McsInformation>> = mapOf(
        1 to mapOf(
            0 to McsInformation(Modulation.BPSK, 1 / 2f, 1),
            1 to McsInformation(Modulation.QPSK, 1 / 2f, 1),
            2 to McsInformation(Modulation.QPSK, 3 / 4f, 1),
            3 to McsInformation(Modulation.QAM_16, 1 / 2f, 1),
            4 to McsInformation(Modulation.QAM_16, 3 / 4f, 1),
            5 to McsInformation(Modulation.QAM_64, 2 / 3f, 1),
            6 to McsInformation(Modulation.QAM_64, 3 / 4f, 1),
            7 to McsInformation(Modulation.QAM_64, 5 / 6f, 1),
            8 to McsInformation(Modulation.QAM_256, 3 / 4f, 1),
            9 to McsInformation(Modulation.QAM_256, 5 / 6f, 1),
            10 to McsInformation(Modulation.QAM_1024, 3 / 4f, 1),
            11 to McsInformation(Modulation.QAM_1024, 5 / 6f, 1)
        ),
        2 to mapOf(
            0 to McsInformation(Modulation.BPSK, 1 / 2f, 2),
            1 to McsInformation(Modulation.QPSK, 1 / 2f, 2),
            2 to McsInformation(Modulation.QPSK, 3 / 4f, 2),
            3 to McsInformation(Modulation.QAM_16, 1 / 2f, 2),
            4 to McsInformation(Modulation.QAM_16, 3 / 4f, 2),
            5 to McsInformation(Modulation.QAM_64, 2 / 3f, 2),
            6 to McsInformation(Modulation.QAM_64, 3 / 4f, 2),
            7 to McsInformation(Modulation.QAM_64, 5 / 6f, 2),
            8 to McsInformation(Modulation.QAM_256, 3 / 4f, 2),
            9 to McsInformation(Modulation.QAM_256, 5 / 6f, 2),
            10 to McsInformation(Modulation.QAM_1024, 3 / 4f, 2),
            11 to McsInformation(Modulation.QAM_1024, 5 / 6f, 2)
        ),
        3 to mapOf(
            0 to McsInformation(Modulation.BPSK, 1 / 2f, 3),
            1 to McsInformation(Modulation.QPSK, 1 / 2f, 3),
            2 to McsInformation(Modulation.QPSK, 3 / 4f, 3),
            3 to McsInformation(Modulation.QAM_16, 1 / 2f, 3),
            4 to McsInformation(Modulation.QAM_16, 3 / 4f, 3),
            5 to McsInformation(Modulation.QAM_64, 2 / 3f, 3),
            6 to McsInformation(Modulation.QAM_64, 3 / 4f, 3),
            7 to McsInformation(Modulation.QAM_64, 5 / 6f, 3),
            8 to McsInformation(Modulation.QAM_256, 3 / 4f, 3),
            9 to McsInformation(Modulation.QAM_256, 5 / 6f, 3),
            10 to McsInformation(Modulation.QAM_1024, 3 / 4f, 3),
            11 to McsInformation(Modulation.QAM_1024, 5 / 6f, 3)
        ),
        4 to mapOf(
            0 to McsInformation(Modulation.BPSK, 1 / 2f, 4),
            1 to McsInformation(Modulation.QPSK, 1 / 2f, 4),
            2 to McsInformation(Modulation.QPSK, 3 / 4f, 4),
            3 to McsInformation(Modulation.QAM_16, 1 / 2f, 4),
            4 to McsInformation(Modulation.QAM_16, 3 / 4f, 4),
            5 to McsInformation(Modulation.QAM_64, 2 / 3f, 4),
            6 to McsInformation(Modulation.QAM_64, 3 / 4f, 4),
            7 to McsInformation(Modulation.QAM_64, 5 / 6f, 4),
            8 to McsInformation(Modulation.QAM_256, 3 / 4f, 4),
            9 to McsInformation(Modulation.QAM_256, 5 / 6f, 4),
            10 to McsInformation(Modulation.QAM_1024, 3 / 4f, 4),
            11 to McsInformation(Modulation.QAM_1024, 5 / 6f, 4)
        )
    )
}
