/*
 * Turns the information elements of a Wi-Fi scan result into a Beacon object. A subclass supplies
 * the element list through getInformationElements. parseBeacon pairs that list with an
 * epoch-seconds timestamp and hands both to buildBeacon. buildBeacon indexes the elements by known
 * id and routes each one to its open parse method through a private Safe wrapper that turns any
 * exception into null. Most parse methods check the element id and return null on a mismatch, log
 * the raw bytes, then decode fixed byte offsets and bit flags, sharing collectMcs, byteArrayToInt
 * and the channel-width tables.
 */
package app.wifi.channel

import android.net.wifi.ScanResult
import android.os.SystemClock
import app.wifi2.BssLoad
import app.wifi2.ChannelWidth
import app.wifi2.ExtendedCapabilities
import app.wifi2.McsRate
import app.wifi2.RmCapabilities
import app.wifi2.VendorSpecific
import buffers.byteAt
import buffers.readBytes
import com.v3d.android.library.wifi.wifi.model.beacon.Beacon
import com.v3d.android.library.wifi.wifi.model.beacon.HtCapabilities
import com.v3d.android.library.wifi.wifi.model.beacon.HtInformation
import com.v3d.android.library.wifi.wifi.model.beacon.SupportedRates
import com.v3d.android.library.wifi.wifi.model.beacon.VhtCapabilities
import com.v3d.android.library.wifi.wifi.model.beacon.VhtOperation
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit
import kotlin.math.min
import util.log.Log2
import wifi.beacon.he.ChannelWidthSet
import wifi.beacon.he.HeCapabilities
import wifi.beacon.he.PhyCapabilities

/**
 * Only getInformationElements is abstract; the open parse methods can be overridden one by one,
 * and because buildBeacon calls them through the Safe wrappers, an exception from an override also
 * ends as a null field.
 */
abstract class BeaconParser()
{
    // Each byte holds four 2-bit MCS fields, lowest bits first
    private fun collectMcs(
        bytes: ByteArray,
        list: MutableList<McsRate>,
        radio: (Int) -> McsRate?
    ) {
        // Example: byte 0xE4 (binary 11 10 01 00) yields fields 0, 1, 2, 3 in that order; each
        // goes to radio and only non-null results are kept, so a two-byte slice adds at most eight
        // rates.
        bytes.forEach { byte ->
            for (i in 0..3) {
                val mask = 0b11 shl (i * 2)
                // Masking before shifting keeps the sign extension of toInt out of the result, so
                // bits is always 0..3 even for negative bytes.
                val bits = (byte.toInt() and mask) shr (i * 2)
                radio(bits)?.let { list.add(it) }
            }
        }
    }

    /**
     * Like the other Safe wrappers, any exception from the parser, such as a buffer underflow on a
     * short element, becomes null, so one bad element does not stop buildBeacon.
     */
    private fun parseBssLoadSafe(ie: InformationElement): BssLoad? =
        try { parseBssLoad(ie.id, ie.bytes) } catch (e: Exception) { null }

    private fun parseVendorSpecificSafe(ie: InformationElement): VendorSpecific? =
        try { parseVendorSpecific(ie.id, ie.bytes) } catch (e: Exception) { null }

    private fun parseExtendedCapabilitiesSafe(ie: InformationElement): ExtendedCapabilities? =
        try { parseExtendedCapabilities(ie.id, ie.bytes) } catch (e: Exception) { null }

    private fun parseVhtCapabilitiesSafe(ie: InformationElement): VhtCapabilities? =
        try { parseVhtCapabilities(ie.id, ie.bytes) } catch (e: Exception) { null }

    private fun parseVhtOperationSafe(ie: InformationElement): VhtOperation? =
        try { parseVhtOperation(ie.id, ie.bytes) } catch (e: Exception) { null }

    /**
     * Only a 40 MHz width is ever changed: when the segment value is a channel number from 36..64,
     * 100..140 or 149..165 stepping by 4, it is reported as 20 MHz. Example: 40 MHz with 36
     * becomes 20 MHz, with 38 it stays 40 MHz, and 80 MHz is returned as given.
     */
    private fun adjustChannelWidth(width: ChannelWidth, centerFreq: Int): ChannelWidth =
        if (width == ChannelWidth.CHANNEL_WIDTH_40_MHZ &&
            (IntRange(36, 64).step(4).contains(centerFreq) ||
                    IntRange(100, 140).step(4).contains(centerFreq) ||
                    IntRange(149, 165).step(4).contains(centerFreq))
        ) ChannelWidth.CHANNEL_WIDTH_20_MHZ else width

    /**
     * Always starts with 20, 40 and 80 MHz; bits 1 adds 160 MHz, bits 2 adds 160 and 80+80 MHz,
     * and 0 or 3 add nothing, so index 3 gives the same three widths as 0.
     */
    private fun channelWidthsFor(bits: Int): Array<ChannelWidth> = arrayOf(
        ChannelWidth.CHANNEL_WIDTH_20_MHZ,
        ChannelWidth.CHANNEL_WIDTH_40_MHZ,
        ChannelWidth.CHANNEL_WIDTH_80_MHZ
    ) + when (bits) {
        2 -> arrayOf(
            ChannelWidth.CHANNEL_WIDTH_160_MHZ,
            ChannelWidth.CHANNEL_WIDTH_80_80_MHZ
        )
        1 -> arrayOf(ChannelWidth.CHANNEL_WIDTH_160_MHZ)
        else -> emptyArray()
    }

    private fun channelWidthsForHt(shouldSupport40MHz: Boolean): Array<ChannelWidth> =
        if (shouldSupport40MHz)
            arrayOf(ChannelWidth.CHANNEL_WIDTH_20_MHZ, ChannelWidth.CHANNEL_WIDTH_40_MHZ)
        else arrayOf(ChannelWidth.CHANNEL_WIDTH_20_MHZ)

    /**
     * Reads at most the first four bytes as an unsigned little-endian value: [0x02, 0x01] gives
     * 0x0102 = 258. Masking with 0xFF stops a negative byte from setting higher bits; an empty
     * array gives 0.
     */
    private fun byteArrayToInt(array: ByteArray): Int {
        var result = 0
        for ((index, b) in array.sliceArray(0 until min(array.size, 4)).withIndex()) {
            result = result or ((b.toInt() and 0xFF) shl 8 * index)
        }
        return result
    }

    /**
     * Reads three bytes with relative gets, so the buffer position advances; a shorter element
     * throws BufferUnderflowException, which parseBssLoadSafe turns into null.
     */
    open fun parseBssLoad(id: Int, byteBuffer: ByteBuffer): BssLoad?
    {
        if (id != InformationElementId.BSS_LOAD.value) return null
        Log2.i("BeaconParser", "BSS Load = ${byteBuffer.bufferToHex()}")
        // order() switches this same buffer to little-endian and returns it. Example: bytes 0x10
        // 0x00 0x05 give throttlePercent 16 and activeClients 5.
        val littleEndianBuffer = byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
        val throttlePercent = littleEndianBuffer.short.toUShort().toInt()
        val activeClients = littleEndianBuffer.get().toUByte().toInt()
        return BssLoad(throttlePercent, activeClients)
    }

    open fun parseExtendedCapabilities(id: Int, byteBuffer: ByteBuffer): ExtendedCapabilities?
    {
        if (id != InformationElementId.EXTENDED_CAPABILITIES.value) return null
        Log2.i("BeaconParser", "Extended Capabilities = ${byteBuffer.bufferToHex()}")
        // A missing third byte returns null rather than an ExtendedCapabilities holding false.
        val thirdByte = byteBuffer.byteAt(2) ?: return null
        // Bit 3 of that byte (mask 0x08) sets the flag; e.g. 0x0C gives true, 0x04 false.
        val ldpcCodingSuported = (thirdByte.toInt() and (1 shl 3)) == (1 shl 3)
        return ExtendedCapabilities(ldpcCodingSuported)
    }

    /**
     * Needs both the extension element id and the HE extended id; buildBeacon passes idExt from
     * the element. An empty body gives null, and a body shorter than 21 bytes makes sliceArray
     * throw, which parseHeCapabilitiesSafe turns into null.
     */
    open fun parseHeCapabilities(
        elementId: Int,
        idExtended: Int,
        byteBuffer: ByteBuffer
    ): HeCapabilities? {
        if (elementId != InformationElementId.EXTENSION_PRESENT.value) return null
        if (idExtended != InformationElementId.EXT_HE_CAPABILITIES.value) return null
        Log2.i("BeaconParser", "HE Capabilities = ${byteBuffer.bufferToHex()}")
        val bytes = byteBuffer.readBytes().takeIf { it.isNotEmpty() } ?: return null
        // Bytes 6 to 16 are treated as the PHY capability block; every flag below indexes into
        // this slice, not into bytes.
        val hePhy = bytes.sliceArray(6 until 17)
        // Example: hePhy[0] = 0x06 sets bits 1 and 2, so both 40 MHz flags are true and both 160
        // MHz flags are false.
        val supportedWidthSet = hePhy[0].toInt()
        val channelWidthSet = ChannelWidthSet(
            supported40MHzIn24GHz = (supportedWidthSet and (1 shl 1)) == (1 shl 1),
            supported40_80MHzIn5GHz = (supportedWidthSet and (1 shl 2)) == (1 shl 2),
            supported160MHzIn5GHz = (supportedWidthSet and (1 shl 3)) == (1 shl 3),
            supported160_80_80In5GHz = (supportedWidthSet and (1 shl 4)) == (1 shl 4)
        )
        // Only bit 7 of hePhy[3] is kept, so the later comparison with 1 shl 7 is true exactly
        // when that bit is set.
        val beamformerCapabilities = hePhy[3].toInt() and 0x80
        val ldpcCoding = (hePhy[4].toInt() and (1 shl 1)) == (1 shl 1)
        // Both stream counts store a zero-based three-bit value, so they range 1..8; e.g. hePhy[5]
        // = 0x0A gives Tx 3 (0b010 + 1) and Rx 2 (0b001 + 1).
        val maxNumberSpatialStreamsForTxBelow80MHz = (hePhy[5].toInt() and 0b111) + 1
        val maxNumberSpatialStreamsForRxBelow80MHz =
            ((hePhy[5].toInt() shr 3) and 0b111) + 1
        val mcs = mutableListOf<McsRate>()
        val mcsTx160 = mutableListOf<McsRate>()
        val mcsRx160 = mutableListOf<McsRate>()
        val mcsTx80 = mutableListOf<McsRate>()
        // Bytes 17-18 fill mcs and bytes 19-20 fill mcsTx160, each through collectMcs with
        // ofOneStream.
        bytes.sliceArray(17 until 21).let { bytes ->
            collectMcs(bytes.sliceArray(0 until 2), mcs, McsRate.Companion::ofOneStream)
            collectMcs(bytes.sliceArray(2 until 4), mcsTx160, McsRate.Companion::ofOneStream)
        }
        // The next four bytes are read only when there are more than one Rx stream and at least 25
        // bytes; a shorter element skips them.
        if (maxNumberSpatialStreamsForRxBelow80MHz > 1 && bytes.size >= 25) {
            bytes.sliceArray(21 until 25).let { bytes ->
                collectMcs(bytes.sliceArray(0 until 2), mcsRx160, McsRate.Companion::ofOneStream)
                collectMcs(bytes.sliceArray(2 until 4), mcsTx80, McsRate.Companion::ofOneStream)
            }
        }
        val phyCapabilities = PhyCapabilities(
            channelWidthSet,
            beamformerCapabilities == 1 shl 7,
            ldpcCoding,
            maxNumberSpatialStreamsForTxBelow80MHz,
            maxNumberSpatialStreamsForRxBelow80MHz
        )
        // Entries equal to MCS_NOT_SUPPORTED are dropped from every list, so a map with no
        // supported rates yields an empty array, not null.
        return HeCapabilities(
            phyCapabilities,
            mcs.filter { it != McsRate.MCS_NOT_SUPPORTED }.toTypedArray(),
            mcsTx160.filter { it != McsRate.MCS_NOT_SUPPORTED }.toTypedArray(),
            mcsRx160.filter { it != McsRate.MCS_NOT_SUPPORTED }.toTypedArray(),
            mcsTx80.filter { it != McsRate.MCS_NOT_SUPPORTED }.toTypedArray()
        )
    }

    /**
     * Needs at least 13 bytes; a shorter body makes bytes[0] or copyOfRange throw, which
     * parseHtCapabilitiesSafe turns into null.
     */
    open fun parseHtCapabilities(id: Int, byteBuffer: ByteBuffer): HtCapabilities?
    {
        if (id != InformationElementId.HT_CAPABILITIES.value) return null
        Log2.i("BeaconParser", "HT Capabilities = ${byteBuffer.bufferToHex()}")
        val mcs = mutableListOf<Int>()
        val bytes = byteBuffer.readBytes()
        // Bit 1 of the first byte decides whether 40 MHz is listed; bits 5 and 6 stay masked ints
        // until the constructor call compares them.
        val supported40MHz = (bytes[0].toInt() and (1 shl 1)).toByte()
        val shortGi20MHz = bytes[0].toInt() and (1 shl 5)
        val shortGi40MHz = bytes[0].toInt() and (1 shl 6)
        val supportedWidths = channelWidthsForHt(shouldSupport40MHz = supported40MHz == (1 shl 1).toByte())
        // Bytes 3 to 12 form an MCS bitmap, where bit b of byte i adds index i*8+b. Example: byte
        // i=1 equal to 0x05 adds 8 and 10. Only the low six bits of the tenth byte are read, so
        // indexes stop at 77.
        bytes.copyOfRange(3, 13).forEachIndexed { i, byte ->
            val numberOfMcs = if (i == 9) 6 else 8
            for (b in 0 until numberOfMcs) {
                val bitPosition = (1 shl b).toByte()
                val hasResult = (byte.toInt() and bitPosition.toInt()) == bitPosition.toInt()
                if (hasResult) mcs.add(i * 8 + b)
            }
        }
        return HtCapabilities(supportedWidths, shortGi20MHz == 1 shl 5, shortGi40MHz == 1 shl 6, mcs.toTypedArray())
    }

    /**
     * Needs two bytes; if byteAt yields nothing for either, the result is null.
     */
    open fun parseHtInformation(id: Int, byteBuffer: ByteBuffer): HtInformation? =
        if (id != InformationElementId.HT_INFORMATION.value) null
        else {
            Log2.i("BeaconParser", "HT Information = ${byteBuffer.bufferToHex()}")
            val primaryCenterFrequency = byteBuffer.byteAt(0)?.toUByte()?.toInt()
            // Only the low two bits of byte 1 are kept: 0 maps to 20 MHz, and 1, 2 or 3 map to 40
            // MHz.
            val secondaryChannelOffset = byteBuffer.byteAt(1)?.toUByte()?.toInt()?.and(0b11)
            if (primaryCenterFrequency == null || secondaryChannelOffset == null) null
            else
            {
                val width = when (secondaryChannelOffset) {
                    0 -> ChannelWidth.CHANNEL_WIDTH_20_MHZ
                    else -> ChannelWidth.CHANNEL_WIDTH_40_MHZ
                }
                HtInformation(primaryCenterFrequency, secondaryChannelOffset, width)
            }
        }


    /**
     * The whole body is decoded as UTF-8; decodeToString replaces malformed sequences instead of
     * throwing, and an empty body gives an empty string, not null.
     */
    open fun parseSsid(id: Int, byteBuffer: ByteBuffer): String?
    {
        if (id != InformationElementId.SSID.value) return null
        Log2.i("BeaconParser", "SSID = ${byteBuffer.bufferToHex()}")
        val bytes = byteBuffer.readBytes()
        return bytes.decodeToString()
    }

    /**
     * Reads the fourth byte, after a three-byte prefix, as the auth type id; a body of three bytes
     * or fewer gives null, and any exception while reading also ends in null. buildBeacon calls
     * this on each vendor element to pick the WPS one.
     */
    protected open fun parseVendorType(buffer: ByteBuffer): VendorSpecific.AuthType?
    {
        try
        {
            val bytes = buffer.readBytes()
            if (bytes.size <= 3) return null
            val typeId = bytes[3]
            return VendorSpecific.AuthType.fromId(typeId.toInt())
        }
        catch (ex: Exception)
        {
            // unreadable element: no auth type
        }
        return null
    }

    /**
     * Returns the attributes read so far on meeting an unknown id or a size of zero; a repeated id
     * keeps the later value.
     */
    private fun parseVendorElements(bytes: ByteArray): Map<VendorSpecific.AttributeId, ByteArray>
    {
        // After the 4-byte header: attributes of 2-byte id, 2-byte length, then the value
        val map = mutableMapOf<VendorSpecific.AttributeId, ByteArray>()
        var remaining = bytes.sliceArray(4 until bytes.size)
        while (remaining.size > 3)
        {
            // Each two-byte field is reversed before byteArrayToInt, so it is read big-endian:
            // [0x01, 0x02] gives 0x0102.
            val id = byteArrayToInt(remaining.sliceArray(0 until 2).reversedArray())
            val attributeId = VendorSpecific.AttributeId.fromId(id)
            val size = byteArrayToInt(remaining.sliceArray(2 until 4).reversedArray())
            if (attributeId == null || size <= 0) return map
            // Example for a known id: remaining = [id, id, 0x00, 0x02, A, B, ...] gives size 2 and
            // value [A, B], and the next pass starts 6 bytes later. A size larger than what
            // remains makes sliceArray throw, which reaches parseVendorSpecificSafe and drops the
            // whole element.
            val pos = size+4
            val value = remaining.sliceArray(4 until pos)
            map[attributeId] = value
            remaining = remaining.sliceArray(pos until remaining.size)
            if (remaining.isEmpty()) break
        }
        return map
    }


    /**
     * Converts a time since boot into wall-clock time by subtracting how long ago it was from now.
     * Example: 40,000,000 µs is 40,000 ms; with 50,000 ms since boot and now at 1,000,000 ms, the
     * result is 990,000 ms, or 990 s. A wall-clock change since boot shifts the result.
     */
    open fun toEpochSeconds(timestampMicros: Long): Long
    {
        val timestampMillis = TimeUnit.MICROSECONDS.toMillis(timestampMicros)
        val bootTimeMillis = SystemClock.elapsedRealtime()
        val currentTimeMillis = System.currentTimeMillis()
        val toEpochMillis = (currentTimeMillis - (bootTimeMillis - timestampMillis))
        return TimeUnit.MILLISECONDS.toSeconds(toEpochMillis)
    }


    abstract fun getInformationElements(scanResult: ScanResult): List<InformationElement>

    /**
     * ScanResult.timestamp counts microseconds since boot, which is the input toEpochSeconds
     * subtracts from elapsedRealtime.
     */
    open fun getTimestampSeconds(scanResult: ScanResult): Long = toEpochSeconds(scanResult.timestamp)

    /**
     * The beacon's timestamp is the value from getTimestampSeconds; the element list comes from
     * the subclass.
     */
    open fun parseBeacon(scanResult: ScanResult): Beacon = buildBeacon(getTimestampSeconds(scanResult), getInformationElements(scanResult))

    /**
     * Passes only the RM, country and power constraint elements, keyed by raw id; any exception
     * yields null rather than RmCapabilities(false).
     */
    protected open fun parseRmCapabilitiesSafe(map: Map<InformationElementId, InformationElement>): RmCapabilities? = try {
        parseRmCapabilities(map.toRmInputMap())
    } catch (e: Exception) {
        null
    }

    /**
     * Returns RmCapabilities(false) unless the input has exactly as many entries as
     * requiredElementIds and one of them is the RM element; with input from toRmInputMap, this
     * means RM, country and power constraint must all be present.
     */
    open fun parseRmCapabilities(input: Map<Int, ByteBuffer>?): RmCapabilities
    {
        val notSupportedRadioMeasure = RmCapabilities(false)
        val byteBuffer = input?.get(InformationElementId.RM_CAPABILITIES.value)
        if (input == null) return notSupportedRadioMeasure
        if (input.size != requiredElementIds.size) return notSupportedRadioMeasure
        if (byteBuffer == null) return notSupportedRadioMeasure
        Log2.i("BeaconParser", "RM Capabilities = ${byteBuffer.bufferToHex()}")
        val byte = byteBuffer.byteAt(0)?.toInt() ?: return notSupportedRadioMeasure
        // Bit 1 of the first byte (mask 0x02) sets the flag; e.g. 0x73 gives true, 0x71 false.
        val neighborRmSupported = (byte and (1 shl 1)) == (1 shl 1)
        return RmCapabilities(neighborRmSupported)
    }


    /**
     * The value is 500 times the low seven bits: 0x82 gives 1000, 0x0C gives 6000.
     */
    private fun rateMbps(rateByte: Byte) = (rateByte.toInt() and 0x7F) * 500
    /**
     * The high bit marks a basic rate: 0x82 is basic, 0x0C is not.
     */
    private fun isBasicRate(byte: Byte) = (byte.toInt() and 0x80) == 0x80
    private fun parseSupportedRatesSafe(ie: InformationElement): SupportedRates? = try { parseSupportedRates(ie.id, ie.bytes) } catch (e: Exception) { null }
    /**
     * Serves both rates elements; a byte whose low seven bits are zero gives 0 and is skipped, so
     * 0x80 adds nothing.
     */
    open fun parseSupportedRates(id: Int, byteBuffer: ByteBuffer): SupportedRates?
    {
        if (id != InformationElementId.SUPPORTED_RATES.value &&
            id != InformationElementId.EXTENDED_SUPPORTED_RATES.value)return null
        Log2.i("BeaconParser", "Supported Rates = ${byteBuffer.bufferToHex()}")
        val rates = buildList {
            for (rateByte in byteBuffer.readBytes())
            {
                val mbps = rateMbps(rateByte)
                val isOk = isBasicRate(rateByte)
                if (mbps > 0) add(SupportedRates.Rate(mbps, isOk))
            }
        }
        return SupportedRates(rates.toTypedArray())
    }



    /**
     * Element ids and the two extension ids share one enum and fromValue matches by value alone,
     * so a plain element with id 0x23 or 0x24 maps to an EXT_ entry; buildBeacon compares
     * EXT_HE_CAPABILITIES only with idExt.
     */
    enum class InformationElementId(val value: Int) {
        SSID(0x00),
        SUPPORTED_RATES(0x01),
        DS_PARAMETER_SET(0x03),
        TRAFFIC_INDICATION_MAP(0x05),
        COUNTRY_INFORMATION(0x07),
        BSS_LOAD(0x0B),
        POWER_CONSTRAINT(0x20),
        ERP(0x2A),
        HT_CAPABILITIES(0x2D),
        RSN(0x30),
        EXTENDED_SUPPORTED_RATES(0x32),
        HT_INFORMATION(0x3D),
        RM_CAPABILITIES(0x46),
        INTERWORKING(0x6B),
        ROAMING_CONSORTIUM(0x6F),
        EXTENDED_CAPABILITIES(0x7F),
        VHT_CAPABILITIES(0xBF),
        VHT_OPERATION(0xC0),
        VHT_TX_POWER_ENVELOPE(0xC3),
        VENDOR_SPECIFIC(0xDD),
        EXTENSION_PRESENT(0xFF),
        EXT_HE_CAPABILITIES(0x23),
        EXT_HE_OPERATION(0x24);
        companion object {
            /**
             * Returns null for unlisted ids, which makes buildBeacon drop those elements from
             * elementsById.
             */
            fun fromValue(value: Int): InformationElementId? = entries.firstOrNull { it.value == value }
        }
    }


    companion object
    {
        // Maps the VHT operation width byte 0..3 to a width; any other byte has no entry and makes
        // parseVhtOperation return null.
        private val channelWidthByIndex: Map<Int, ChannelWidth> = mapOf(
            0 to ChannelWidth.CHANNEL_WIDTH_40_MHZ,
            1 to ChannelWidth.CHANNEL_WIDTH_80_MHZ,
            2 to ChannelWidth.CHANNEL_WIDTH_160_MHZ,
            3 to ChannelWidth.CHANNEL_WIDTH_80_80_MHZ,
        )

        // parseRmCapabilities compares the input size against this list, and toRmInputMap keeps
        // only these keys.
        private val requiredElementIds: List<InformationElementId> = listOf(
            InformationElementId.RM_CAPABILITIES,
            InformationElementId.COUNTRY_INFORMATION,
            InformationElementId.POWER_CONSTRAINT,
        )
    }

    /**
     * Needs at least 10 bytes: the slices at 4..5 and 8..9 throw on a shorter body, and
     * parseVhtCapabilitiesSafe then yields null.
     */
    open fun parseVhtCapabilities(id: Int, byteBuffer: ByteBuffer): VhtCapabilities?
    {
        if (id != InformationElementId.VHT_CAPABILITIES.value) return null
        Log2.i("BeaconParser", "VHT Capabilities = ${byteBuffer.bufferToHex()}")
        val rxMcs = mutableListOf<McsRate>()
        val txMcs = mutableListOf<McsRate>()
        val vValue = byteBuffer.readBytes()
        val byte0 = vValue[0].toInt()
        // Bits 2-3 of byte 0 give the width index; e.g. byte0 = 0x64 gives index 1, so the widths
        // are 20, 40, 80 and 160 MHz, and bits 5 and 6 are both set.
        val channelWidthIndex = (byte0 and (0b1100)) shr 2
        val shortGi80MHz = (byte0 and (1 shl 5)) == (1 shl 5)
        val shortGi160MHz = (byte0 and (1 shl 6)) == (1 shl 6)
        val suPowerSaving = (vValue[1].toInt() and (1 shl 3)) == (1 shl 3)
        val byte2 = vValue[2].toInt()
        // The low three bits of byte 2 plus one give 1..8 streams.
        val maxNumberOfStreams = (byte2 and 0b111) + 1
        val supportMuMimoBeamFormee = (byte2 and (1 shl 3)) == (1 shl 3)
        // Bytes 4-5 feed rxMcs and bytes 8-9 feed txMcs through ofTwoStreams; bytes 6-7 are not
        // read.
        collectMcs(vValue.sliceArray(4 until 6), rxMcs, McsRate.Companion::ofTwoStreams)
        collectMcs(vValue.sliceArray(8 until 10), txMcs, McsRate.Companion::ofTwoStreams)
        val channelWidth = channelWidthsFor(channelWidthIndex)
        return VhtCapabilities(
            channelWidth,
            shortGi80MHz,
            shortGi160MHz,
            suPowerSaving,
            supportMuMimoBeamFormee,
            maxNumberOfStreams,
            rxMcs.filter { it != McsRate.MCS_NOT_SUPPORTED }.toTypedArray(),
            txMcs.filter { it != McsRate.MCS_NOT_SUPPORTED }.toTypedArray(),
        )
    }

    /**
     * Needs more than four bytes and a recognised auth type, otherwise the result is null; the
     * attribute map then starts after the first four bytes.
     */
    open fun parseVendorSpecific(id: Int, byteBuffer: ByteBuffer): VendorSpecific?
    {
        if (id != InformationElementId.VENDOR_SPECIFIC.value) return null
        Log2.i("BeaconParser", "Vendor specific = ${byteBuffer.bufferToHex()}")
        val bytes = byteBuffer.readBytes()
        if (bytes.size <= 4) return null
        val authType = parseVendorType(byteBuffer) ?: return null
        val attributes = parseVendorElements(bytes)
        return VendorSpecific(authType, attributes)
    }

    /**
     * Byte 0 selects the width, byte 1 is segment 0, and byte 2 is segment 1, with 0 becoming
     * null. Example: 0x01, 0x2A, 0x00 give 80 MHz, segment 0 = 42 and no segment 1. A null width
     * or a missing segment 0 gives null.
     */
    open fun parseVhtOperation(id: Int, byteBuffer: ByteBuffer): VhtOperation?
    {
        if (id != InformationElementId.VHT_OPERATION.value) return null
        Log2.i("BeaconParser", "VHT Operation = ${byteBuffer.bufferToHex()}")
        val channelWidthInfo = byteBuffer.byteAt(0)?.toUByte()?.toInt()
        val channelWidth = channelWidthByIndex[channelWidthInfo]
        val channelCenterSegment0 = byteBuffer.byteAt(1)?.toUByte()?.toInt()
        val channelCenterSegment1 =
            byteBuffer.byteAt(2)?.takeIf { it.toInt() != 0 }?.toUByte()?.toInt()

        if (channelWidth == null || channelCenterSegment0 == null) return null
        return VhtOperation(
            adjustChannelWidth(channelWidth, channelCenterSegment0),
            channelCenterSegment0,
            channelCenterSegment1
        )
    }

    /**
     * Known elements are indexed by id with toMap, so when an id repeats only the last element is
     * parsed; unknown ids are dropped there but still count in informationElementsAvailable.
     */
    protected open fun buildBeacon(
        timeStampMillis: Long,
        informationElements: List<InformationElement>
    ): Beacon {
        val elementsById: Map<InformationElementId, InformationElement> = informationElements
            .mapNotNull { ie ->
                val key = InformationElementId.fromValue(ie.id) ?: return@mapNotNull null
                key to ie
            }
            .toMap()

        // Every field is parsed through a Safe wrapper, so a malformed element leaves only that
        // field null while the rest of the beacon is still built.
        val ssid = elementsById[InformationElementId.SSID]?.let(::parseSsidSafe)
        val supportedRates = elementsById[InformationElementId.SUPPORTED_RATES]
            ?.let(::parseSupportedRatesSafe)
        val bssLoad = elementsById[InformationElementId.BSS_LOAD]?.let(::parseBssLoadSafe)
        val htCapabilities =
            elementsById[InformationElementId.HT_CAPABILITIES]?.let(::parseHtCapabilitiesSafe)
        val extendedSupportedRates =
            elementsById[InformationElementId.EXTENDED_SUPPORTED_RATES]?.let(::parseSupportedRatesSafe)
        val htInformation =
            elementsById[InformationElementId.HT_INFORMATION]?.let(::parseHtInformationSafe)
        val rmCapabilities = parseRmCapabilitiesSafe(elementsById)
        val extendedCapabilities =
            elementsById[InformationElementId.EXTENDED_CAPABILITIES]?.let(::parseExtendedCapabilitiesSafe)
        val vhtCapabilities =
            elementsById[InformationElementId.VHT_CAPABILITIES]?.let(::parseVhtCapabilitiesSafe)
        val vhtOperation =
            elementsById[InformationElementId.VHT_OPERATION]?.let(::parseVhtOperationSafe)
        // Vendor elements are scanned in list order instead of through elementsById, and only the
        // first whose auth type is WPS is parsed, so vendorSpecifics holds zero or one entry.
        val vendorSpecific = informationElements
            .filter { InformationElementId.fromValue(it.id) != null }
            .filter { it.id == InformationElementId.VENDOR_SPECIFIC.value }
            .firstOrNull { parseVendorType(it.bytes) == VendorSpecific.AuthType.WPS }
            ?.let(::parseVendorSpecificSafe)
        // The HE element is likewise the first extension element whose idExt equals the HE
        // capabilities id.
        val heCapabilities =
            informationElements
                .filter { InformationElementId.fromValue(it.id) != null }
                .filter { it.id == InformationElementId.EXTENSION_PRESENT.value }
                .firstOrNull { it.idExt == InformationElementId.EXT_HE_CAPABILITIES.value }
                ?.let(::parseHeCapabilitiesSafe)
        return Beacon(
            timestamp = timeStampMillis,
            ssid = ssid,
            supportedRates = supportedRates,
            bssLoad = bssLoad,
            htCapabilities = htCapabilities,
            extendedSupportedRates = extendedSupportedRates,
            htInformation = htInformation,
            rmCapabilities = rmCapabilities,
            extendedCapabilities = extendedCapabilities,
            vhtCapabilities = vhtCapabilities,
            vhtOperation = vhtOperation,
            vendorSpecifics = listOfNotNull(vendorSpecific),
            heCapabilities = heCapabilities,
            informationElementsAvailable = informationElements.size
        )
    }

    /**
     * A null idExt skips the parse and gives null.
     */
    private fun parseHeCapabilitiesSafe(ie: InformationElement): HeCapabilities? =
        try { ie.idExt?.let { parseHeCapabilities(ie.id, it, ie.bytes) } } catch (e: Exception) { null }

    private fun parseSsidSafe(ie: InformationElement): String? =
        try { parseSsid(ie.id, ie.bytes) } catch (e: Exception) { null }

    private fun parseHtInformationSafe(ie: InformationElement): HtInformation? =
        try { parseHtInformation(ie.id, ie.bytes) } catch (e: Exception) { null }

    private fun parseHtCapabilitiesSafe(ie: InformationElement): HtCapabilities? =
        try { parseHtCapabilities(ie.id, ie.bytes) } catch (e: Exception) { null }

    /**
     * Keeps at most the three required entries, since the enum keys are distinct, and re-keys them
     * by raw id so parseRmCapabilities can look up RM_CAPABILITIES.value.
     */
    protected open fun Map<InformationElementId, InformationElement>.toRmInputMap(): Map<Int, ByteBuffer> =
        filterKeys { it in requiredElementIds }
            .mapKeys { (_, ie) -> ie.id }
            .mapValues { (_, ie) -> ie.bytes }

}
