/*
 * Turns the 802.11 information elements of a Wi-Fi ScanResult into a Beacon model. Subclasses
 * supply the elements through getInformationElements. The public parseBeacon converts the scan
 * timestamp to epoch seconds, keeps only elements whose id is listed in EID, and indexes them by
 * EID. It then passes each element to a per-type parser through a private "Safe" wrapper that
 * turns any exception into null, so one malformed element leaves only its own Beacon field empty.
 * Every parseX method first checks that the id it is given matches its element and returns null
 * otherwise; the companion object holds the shared lookup tables.
 */
package com.v3d.android.library.wifi.wifi.parser

import android.net.wifi.ScanResult
import android.os.SystemClock
import com.v3d.android.library.wifi.wifi.model.beacon.Beacon
import com.v3d.android.library.wifi.wifi.model.beacon.ChannelWidth
import com.v3d.android.library.wifi.wifi.model.beacon.Mcs
import com.v3d.android.library.wifi.wifi.model.beacon.SupportedRates
import com.v3d.android.library.wifi.wifi.model.beacon.VendorSpecific
import buffer.getUByteOrNull
import buffer.readBytes
import logging.Logger2
import common.BssLoad
import common.DeviceInformation
import common.ExtendedCapabilities
import he.HeCapabilities
import he.HeCapabilitiesInfo
import he.HeMacCapabilities
import ht.HtCapabilities
import ht.HtOperation
import vht.VhtCapabilities
import vht.VhtOperation
import element.HexDump
import element.InformationElement
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit
import kotlin.experimental.and

/**
 * Parses beacon information elements; subclasses provide the information elements of a [ScanResult]
 * @constructor Create empty Abstract beacon parser
 */
abstract class AbstractBeaconParser {

  /**
   * Converts [timestamp] to seconds
   * @param timestamp microseconds since system boot
   * @return wall-clock time of the timestamp in seconds since epoch
   */
  fun timestampToSeconds(timestamp: Long): Long {
    // The timestamp is converted from microseconds to milliseconds and subtracted from
    // elapsedRealtime, which gives the age of the scan. Subtracting that age from the current
    // wall-clock time gives the moment of the scan. Example: elapsedRealtime 10,000 ms and
    // timestamp 4,000,000 µs (4,000 ms) give an age of 6,000 ms; with currentTimeMillis at
    // 1,000,000 the result is 994,000 ms, which is 994 s.
    return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - (SystemClock.elapsedRealtime() - TimeUnit.MICROSECONDS.toMillis(timestamp)))
  }

  /**
   * Get [ScanResult.timestamp] in seconds
   * @return wall-clock time of the scan result in seconds since epoch
   */
  fun timestampInSeconds(scanResult: ScanResult): Long {
    return timestampToSeconds(scanResult.timestamp)
  }

  /**
   * Channel widths
   */
  private fun vhtChannelWidths(vhtWideChs: Int): Array<ChannelWidth> {
    // The code comes from bits 2-3 of the first VHT capabilities byte: 1 adds 160 MHz, 2 adds 160
    // MHz and 80+80 MHz, and 0, 3 or any other value adds nothing.
    val vhtWidths = when (vhtWideChs) {
      1 -> arrayOf(ChannelWidth.CHANNEL_WIDTH_160_MHZ)
      2 -> arrayOf(ChannelWidth.CHANNEL_WIDTH_160_MHZ, ChannelWidth.CHANNEL_WIDTH_80_80_MHZ)
      else -> arrayOf()
    }
    // 20, 40 and 80 MHz are always listed, so a VHT element with code 0 still reports these three
    // widths.
    return arrayOf(ChannelWidth.CHANNEL_WIDTH_20_MHZ, ChannelWidth.CHANNEL_WIDTH_40_MHZ, ChannelWidth.CHANNEL_WIDTH_80_MHZ).plus(
      vhtWidths
    )
  }

  /**
   * Parse information elements in a beacon and return a [Beacon] object
   * @param informationElements
   * @return Beacon
   */
  protected fun parseBeacon(
    timestamp: Long,
    informationElements: List<InformationElement>
  ): Beacon {
    // filter supported eids
    val usedIEs = informationElements.filter {EID.fromValue(it.id) != null}

    // create a hashmap of EID -> information element
    // Instead of checking the list of information elements for every single eid through the function
    // the map allow us to have the Information Element directly
    val map = usedIEs.associateBy({EID.fromValue(it.id)}, {it})

    // A missing element gives null through the safe call. Because associateBy keeps the last value
    // for a key, a duplicated element id is parsed from its last occurrence only.
    val ssid = map[EID.SSID]?.parseSsidSafe()

    val supportedRates = map[EID.SUPPORTED_RATES]?.parseSupportedRatesSafe()
    val bssLoad = map[EID.BSS_LOAD]?.parseBssLoadSafe()
    val htCaps = map[EID.HT_CAPABILITIES]?.parseHtCapabilitiesSafe()
    // Extended supported rates reuse parseSupportedRates, which accepts both element ids and
    // produces the same SupportedRates shape.
    val extSupportedRates = map[EID.EXTENDED_SUPPORTED_RATES]?.parseSupportedRatesSafe()
    val htInformation = map[EID.HT_INFORMATION]?.parseHtInformationSafe()
    // RM capabilities receive the whole map rather than one element, because parseRmCapabilities
    // needs all three RM-related elements together.
    val rmEnabledCaps = map.parseRmCapabilitiesSafe()
    val extendedCaps = map[EID.EXTENDED_CAPABILITIES]?.parseExtendedCapabilitiesSafe()
    val vhtCaps = map[EID.VHT_CAPABILITIES]?.parseVhtCapabilitiesSafe()
    val vhtOperation = map[EID.VHT_OPERATION]?.parseVhtOperationSafe()
    // Vendor-specific elements are read from the list rather than the map, since a beacon may
    // carry several of them and the map would keep only one. Only the first whose byte after the
    // 3-byte OUI maps to the WPS type is parsed.
    val vendorSpecific = usedIEs.filter { it.id == EID.VENDOR_SPECIFIC.value }
      .let { ies ->
        ies.firstOrNull { ie -> ie.data.parseOuiType() == VendorSpecific.OuiType.WPS }?.parseVendorSpecificSafe()
      }
    // HE capabilities sit inside an extension element (id 255) and are told apart by extensionId.
    // The map would hold just one id-255 element, so the list is searched for the first one
    // carrying the HE extension id.
    val heCaps =
        usedIEs.firstOrNull { it.id == EID.EXTENSION_PRESENT.value && it.extensionId?.toInt() == EID.EXT_HE_CAPABILITIES.value }?.parseHeCapabilitiesSafe()

    // informationCount counts every element received, including those with ids that EID does not
    // list.
    return Beacon(
      timestamp = timestamp,
      ssid = ssid,
      supportedRates = supportedRates,
      bssLoad = bssLoad,
      htCaps = htCaps,
      extSupportedRates = extSupportedRates,
      htInformation = htInformation,
      rmEnabledCaps = rmEnabledCaps,
      extendedCaps = extendedCaps,
      vhtCaps = vhtCaps,
      vhtOperation = vhtOperation,
      heCaps = heCaps,
      vendorSpecific = listOfNotNull(vendorSpecific),
      informationCount = informationElements.size
    )
  }

  /**
   * Parse a [ScanResult] and return a [Beacon] object
   * @param scanResult
   * @return Beacon
   */
  fun parseBeacon(scanResult: ScanResult): Beacon {
    // Public entry point. getInformationElements is called on the subclass and its list is handed
    // to the protected overload together with the timestamp in seconds.
    return parseBeacon(timestampInSeconds(scanResult), getInformationElements(scanResult))
  }

  // safe wrappers for internal usage
  private fun InformationElement.parseSsidSafe(): String? =
    try {
      // Short or malformed data raises exceptions such as IndexOutOfBounds or BufferUnderflow in
      // the parsers. Each wrapper here catches them and returns null, so the Beacon field is left
      // empty and the rest of parsing goes on.
      parseSsid(this.id, this.data)
    } catch (_: Exception) {
      null
    }

  private fun InformationElement.parseSupportedRatesSafe(): SupportedRates? =
    try {
      parseSupportedRates(this.id, this.data)
    } catch (_: Exception) {
      null
    }

  private fun InformationElement.parseBssLoadSafe(): BssLoad? =
    try {
      parseBssLoad(this.id, this.data)
    } catch (_: Exception) {
      null
    }

  private fun InformationElement.parseHtCapabilitiesSafe(): HtCapabilities? =
    try {
      parseHtCapabilities(this.id, this.data)
    } catch (_: Exception) {
      null
    }

  private fun InformationElement.parseHtInformationSafe(): HtOperation? =
    try {
      parseHtInformation(this.id, this.data)
    } catch (_: Exception) {
      null
    }

  private fun InformationElement.parseExtendedCapabilitiesSafe(): ExtendedCapabilities? =
    try {
      parseExtendedCapabilities(this.id, this.data)
    } catch (_: Exception) {
      null
    }

  private fun InformationElement.parseVhtCapabilitiesSafe(): VhtCapabilities? =
    try {
      parseVhtCapabilities(this.id, this.data)
    } catch (_: Exception) {
      null
    }

  private fun InformationElement.parseVhtOperationSafe(): VhtOperation? =
    try {
      parseVhtOperation(this.id, this.data)
    } catch (_: Exception) {
      null
    }

  private fun InformationElement.parseHeCapabilitiesSafe(): HeCapabilities? =
    try {
      // When extensionId is null the parser is not called and the wrapper returns null.
      this.extensionId?.toInt()
        ?.let { parseHeCapabilities(this.id, it, this.data) }
    } catch (_: Exception) {
      null
    }

  private fun InformationElement.parseVendorSpecificSafe(): VendorSpecific? =
    try {
      parseVendorSpecific(this.id, this.data)
    } catch (_: Exception) {
      null
    }


  // Parse out information from a beacon
  fun parseVendorSpecific(
    value: Int,
    byteBuffer: ByteBuffer
  ): VendorSpecific? {
    if (value == EID.VENDOR_SPECIFIC.value) {
      Logger2.i("BeaconParser", "Vendor specific = ${HexDump.dump(byteBuffer)}")
      val byteArray = byteBuffer.readBytes()
      // The first 3 bytes are the OUI and the fourth is the OUI type, so at least one byte beyond
      // them is needed before any typed data can follow.
      if (byteArray.size > 4) {
        // The OUI type is read from the buffer again rather than from byteArray; an unknown type
        // ends parsing with null.
        val ouiType = byteBuffer.parseOuiType() ?: return null
        val dataMap = byteArray.let { buffer ->
          parseVendorDataMap(buffer)
        }
        return VendorSpecific(ouiType, dataMap)
      }
    }
    return null
  }

  private fun parseVendorDataMap(
    byteArray: ByteArray
  ): MutableMap<VendorSpecific.DataType, ByteArray> {
    val dataMap = mutableMapOf<VendorSpecific.DataType, ByteArray>()
    // The first 4 bytes (OUI and OUI type) are skipped, and entries are read from the remainder
    // until fewer than 4 bytes are left.
    var dataToParse = byteArray.sliceArray(4 until byteArray.size)
    // each entry: 2 bytes type, 2 bytes length, then the payload
    while (dataToParse.size > 3) {
      // reversedArray followed by the little-endian read makes the two bytes big-endian. Example:
      // 0x10 0x4A becomes 0x104A.
      val dataType =
        VendorSpecific.DataType.fromValue(
          dataToParse.sliceArray(0 until 2).reversedArray().asLittleEndianInt()
        )
      val payloadSize = dataToParse.sliceArray(2 until 4).reversedArray().asLittleEndianInt()
      // An unknown data type or a zero length stops the loop, and any entries that follow are
      // dropped; the entries already read are kept.
      if (dataType == null || payloadSize <= 0) {
        break
      }
      // If the declared length runs past the end of the array, sliceArray throws, and through
      // parseVendorSpecificSafe the whole vendor element becomes null.
      val payloadEndIndex = 4 + payloadSize
      dataMap[dataType] = dataToParse.sliceArray(4 until payloadEndIndex)
      dataToParse =
        dataToParse.sliceArray(payloadEndIndex until dataToParse.size)
    }
    return dataMap
  }

  // reads up to the first 4 bytes, least significant byte first
  private fun ByteArray.asLittleEndianInt(): Int {
    var result = 0
    // Byte i is shifted left by 8*i, so [0x4A, 0x10] gives 0x104A. Bytes after the fourth are
    // ignored, and an empty array gives 0.
    this.sliceArray(0 until minOf(this.size, 4)).forEachIndexed { index, byte ->
      result = result or ((byte.toInt() and 0xFF) shl (index * 8))
    }
    return result
  }

  // each byte holds four 2-bit MCS entries
  private fun addMcs(bytes: ByteArray, mcsList: MutableList<Mcs>, toMcs: (Int) -> Mcs?) {
    // The fields are taken from the low bits up. Example: byte 0xE4 (0b11100100) yields 0, 1, 2, 3
    // in that order. toMcs may return null to skip a value, so a 2-byte map adds at most 8
    // entries.
    for (byte in bytes) {
      for (index in 0 until 4) {
        val shift = index * 2
        val mcs = toMcs((byte.toUByte() and (3 shl shift).toUByte()).toInt() shr shift)
        if (mcs != null) {
          mcsList.add(mcs)
        }
      }
    }
  }

  fun parseExtendedCapabilities(
    value: Int,
    byteBuffer: ByteBuffer
  ): ExtendedCapabilities? {
    if (value == EID.EXTENDED_CAPABILITIES.value) {
      Logger2.i("BeaconParser", "Extended Capabilities = ${HexDump.dump(byteBuffer)}")
      // The flag is bit 3 (mask 8) of the third byte. If getUByteOrNull yields null for that byte,
      // the method returns null.
      val extendedCaps = byteBuffer.getUByteOrNull(2)
      extendedCaps?.let {
        return ExtendedCapabilities(
          ScanConditions8021MC = ((it and 8u).toUInt()) == 8u
        )
      }
    }
    return null
  }

  fun parseVhtCapabilities(
    value: Int,
    byteBuffer: ByteBuffer
  ): VhtCapabilities? {
    if (value == EID.VHT_CAPABILITIES.value) {
      Logger2.i("BeaconParser", "VHT Capabilities = ${HexDump.dump(byteBuffer)}")
      val rxMcsList = mutableListOf<Mcs>()
      val txMcsList = mutableListOf<Mcs>()

      // The method reads fixed offsets up to index 9, so data shorter than 10 bytes makes indexing
      // or slicing throw, and the safe wrapper returns null.
      val byteArray = byteBuffer.readBytes()
      val vhtCapabilities = byteArray[0].toInt()
      val vhtCapsInfo = byteArray[1].toInt()

      // Infix calls bind left to right, so this reads (vhtCapabilities and 12) shr 2, the 2-bit
      // width code. Example: 0x04 gives 1.
      val supportedVHTChnlWidth = vhtCapabilities and 12 shr 2
      val rxLdpc = vhtCapabilities and 32 == 32
      val shortGI80Mhz = vhtCapabilities and 64 == 64
      val shortGI160And8080Mhz = vhtCapsInfo and 0b1000 == 0b1000
      // The 3-bit field is stored as count minus one. Example: a value of 3 gives 4 streams.
      val maxNumberOfBeamFormingSS = (byteArray[2].toInt() and 7) + 1
      val linkAdaptation = byteArray[2].toInt() and 8 == 8

      // The RX MCS map is bytes 4-5 and the TX MCS map is bytes 8-9. Entries that map to
      // MCS_NOT_SUPPORTED are removed before the arrays are built.
      addMcs(byteArray.sliceArray(4 until 6), rxMcsList, Mcs.Companion::getVhtMCS)
      addMcs(byteArray.sliceArray(8 until 10), txMcsList, Mcs.Companion::getVhtMCS)


      return VhtCapabilities(
        channelSizes = vhtChannelWidths(supportedVHTChnlWidth),
        rxLDPC = rxLdpc,
        shortGI80MHz = shortGI80Mhz,
        shortGI160MHzAnd808080MHz = shortGI160And8080Mhz,
        maxNumberOfBeamFormingSS = maxNumberOfBeamFormingSS,
        linkAdaptation = linkAdaptation,
        rxMCS = rxMcsList.filter { it != Mcs.MCS_NOT_SUPPORTED }.toTypedArray(),
        txMCS = txMcsList.filter { it != Mcs.MCS_NOT_SUPPORTED }.toTypedArray()
      )
    }
    return null
  }

  fun parseVhtOperation(
    value: Int,
    byteBuffer: ByteBuffer
  ): VhtOperation? {
    if (value == EID.VHT_OPERATION.value) {
      Logger2.i("BeaconParser", "VHT Operation = ${HexDump.dump(byteBuffer)}")

      // Width codes 0-3 map through channelWidthByCode. Any other code, or a missing byte, gives
      // null, and then no VhtOperation is returned.
      val getChannelWidth = byteBuffer.getUByteOrNull(0)?.let { chanWidth ->
        channelWidthByCode[chanWidth.toInt()]
      }
      // channel center frequency 0
      val centerFreq0 = byteBuffer.getUByteOrNull(1)?.toInt()
      // A zero second center channel is reported as null rather than 0.
      val centerFreq1 =
        byteBuffer.getUByteOrNull(2)?.let { if (it != UByte.MIN_VALUE) it.toInt() else null }

      if (getChannelWidth != null && centerFreq0 != null) {
        // Code 0 maps to 40 MHz, but it is reported as 20 MHz when centerFreq0 is one of 36, 40,
        // …, 64, 100, …, 140 or 149, …, 165. Example: code 0 with center 36 gives 20 MHz, while
        // center 38 stays at 40 MHz because 38 is not in those steps.
        val channelWidth =
          if (getChannelWidth == ChannelWidth.CHANNEL_WIDTH_40_MHZ && (centerFreq0 in (36..64 step 4) || centerFreq0 in (100..140 step 4) || centerFreq0 in (149..165 step 4)))
            ChannelWidth.CHANNEL_WIDTH_20_MHZ else getChannelWidth
        return VhtOperation(
          chanWidth = channelWidth,
          centerFreq0 = centerFreq0,
          centerFreq1 = centerFreq1
        )
      }
    }
    return null
  }


  fun parseBssLoad(
    value: Int,
    byteBuffer: ByteBuffer
  ): BssLoad? {
    if (value == EID.BSS_LOAD.value) {
      Logger2.i("BeaconParser", "BSS Load = ${HexDump.dump(byteBuffer)}")
      // order() sets little-endian on the buffer that was passed in and returns that same buffer,
      // so its order stays changed after this call. The relative reads also advance its position.
      return byteBuffer.order(ByteOrder.LITTLE_ENDIAN).run {
        // Example: bytes 0x05 0x01 0x80 give 0x0105 = 261 stations and utilization 128. Fewer than
        // 3 bytes throws BufferUnderflowException, which the wrapper turns into null.
        val stationCount = this.short.toInt() and 0xFFFF
        val channelUtilization = this.get().toInt() and 0xFF
        BssLoad(
          stationCount,
          channelUtilization.toInt()
        )
      }
    }
    return null
  }

  // parsing supported rates and extended supported rates
  fun parseSupportedRates(
    value: Int,
    byteBuffer: ByteBuffer
  ): SupportedRates? {
    if (value == EID.SUPPORTED_RATES.value || value == EID.EXTENDED_SUPPORTED_RATES.value) {
      Logger2.i("BeaconParser", "Supported Rates = ${HexDump.dump(byteBuffer)}")
      // rate in units of 500 kbps, the high bit marks a basic rate
      fun rateOf(byte: Byte): Int = (byte.toInt() and 0x7f) * 500
      fun isBasicRate(byte: Byte): Boolean = (byte.toInt() and 0x80) == 0x80
      val rates = mutableListOf<SupportedRates.Rate>()
      for (byte in byteBuffer.readBytes()) {
        // The result is in kbps. Example: 0x82 is a basic rate of 2 × 500 = 1000 kbps. A byte
        // whose low 7 bits are 0 is skipped, and empty data gives an empty array rather than null.
        val rate = rateOf(byte)
        val isBasic = isBasicRate(byte)
        if (rate > 0) {
          rates.add(SupportedRates.Rate(rate, isBasic))
        }
      }
      return SupportedRates(rates.toTypedArray())
    }
    return null
  }

  fun parseHtCapabilities(
    value: Int,
    byteBuffer: ByteBuffer
  ): HtCapabilities? {
    if (value == EID.HT_CAPABILITIES.value) {
      Logger2.i("BeaconParser", "HT Capabilities = ${HexDump.dump(byteBuffer)}")
      val parsedSupportedMcsSet = mutableListOf<Int>()
      val byteArray = byteBuffer.readBytes()

      // The first byte gives bit 1 for 20/40 MHz support, bit 5 for MIMO power save and bit 6 for
      // RX STBC.
      val htCapsInfo = byteArray[0]
      val supportChannelWidthSet = ((htCapsInfo.toInt() and 2) == 2)
      val mimoPowerSaveEnabled = ((htCapsInfo.toInt() and 32) == 32)
      val rxStbc = ((htCapsInfo.toInt() and 64) == 64)

      // Parsing only supported MCS
      byteArray.copyOfRange(3, 13).forEachIndexed { byteIndex, byte ->
        // the last byte only uses its first 6 bits
        val length = if (byteIndex == 9) 6 else 8
        // Bytes 3-12 form the MCS bitmask. Bit b of mask byte i marks MCS 8*i + b, so the range is
        // 0-77. Example: 0xFF in the first mask byte adds MCS 0-7. Data shorter than 13 bytes
        // makes copyOfRange throw, and the wrapper returns null.
        repeat(length) { bitIndex ->
          val flag = (1 shl bitIndex).toByte()
          val isMcsSupported = (byte.and(flag) == flag)
          if (isMcsSupported) {
            parsedSupportedMcsSet.add((bitIndex + (8 * byteIndex)))
          }
        }
      }

      return HtCapabilities(
        channelSizes = channelWidthsFor(supportChannelWidthSet),
        mimoPowerSaveEnabled = mimoPowerSaveEnabled,
        rxStbc = rxStbc,
        supportedMCS = parsedSupportedMcsSet.toTypedArray()
      )
    }
    return null
  }

  private fun channelWidthsFor(supportChannelWidthSet: Boolean) = when (supportChannelWidthSet) {
    true -> arrayOf(
      ChannelWidth.CHANNEL_WIDTH_20_MHZ,
      ChannelWidth.CHANNEL_WIDTH_40_MHZ
    )
    false -> arrayOf(ChannelWidth.CHANNEL_WIDTH_20_MHZ)
  }

  fun parseHtInformation(
    value: Int,
    byteBuffer: ByteBuffer
  ): HtOperation? {
    if (value == EID.HT_INFORMATION.value) {
      Logger2.i("BeaconParser", "HT Information = ${HexDump.dump(byteBuffer)}")
      val primaryChannel = byteBuffer.getUByteOrNull(0)?.toInt()
      // Only the low 2 bits of the second byte, the secondary channel offset, are kept. Any
      // nonzero offset is reported as 40 MHz. Example: 0x07 gives offset 3 and 40 MHz.
      val secondaryChannelOffset =
        byteBuffer.getUByteOrNull(1)?.and(3u)?.toInt()
      if (primaryChannel != null && secondaryChannelOffset != null) {
        val channelWidth =
          when (secondaryChannelOffset != 0) {
            true -> ChannelWidth.CHANNEL_WIDTH_40_MHZ
            false -> ChannelWidth.CHANNEL_WIDTH_20_MHZ
          }
        return HtOperation(
          primaryChannel,
          secondaryChannelOffset,
          channelWidth
        )
      }
    }
    return null
  }

  /**
   * RM capabilities
   */
// return null if it errors out
  protected fun Map<EID?, InformationElement>.parseRmCapabilitiesSafe(): DeviceInformation? {
    return try {
      // The EID-keyed map is turned into raw ids mapped to data before the check, so only the
      // RM-related entries reach parseRmCapabilities.
      parseRmCapabilities(this.toRmElementData())
    } catch (_: Exception) {
      null
    }
  }

  fun parseRmCapabilities(
    map: Map<Int, ByteBuffer>?
  ): DeviceInformation {
    val rmCapabilitiesValue = EID.RM_CAPABILITIES.value
    val rmCapabilities = map?.get(rmCapabilitiesValue)
    // The map holds only ids from rmElementIds, so a size equal to that list means all three
    // elements are present. Otherwise, or when the first byte is missing, the result is
    // DeviceInformation(false), never null.
    if (map != null && map.size == rmElementIds.size && rmCapabilities != null) {
      Logger2.i("BeaconParser", "RM Capabilities = ${HexDump.dump(rmCapabilities)}")
      val rmFlags1 = rmCapabilities.getUByteOrNull(0)
      rmFlags1?.let {
        // The flag is bit 1 (mask 2) of the first RM capabilities byte.
        return DeviceInformation(
          (it and 2u) == 2.toUByte()
        )
      }
    }
    return DeviceInformation(false)
  }

  protected fun Map<EID?, InformationElement>.toRmElementData(): Map<Int, ByteBuffer> =
    this.filterKeys { it in rmElementIds }
      .entries.associate {
        (it.value.id to it.value.data)
      }.toMap()

  // parse the ssid (SSID)
  fun parseSsid(
    value: Int,
    byteBuffer: ByteBuffer
  ): String? {
    if (value == EID.SSID.value) {
      Logger2.i("BeaconParser", "SSID = ${HexDump.dump(byteBuffer)}")
      // The SSID bytes are decoded as UTF-8; decodeToString puts the replacement character in
      // place of malformed sequences rather than throwing.
      return byteBuffer.run { this.readBytes().decodeToString() }
    }
    return null
  }


  // Extension Information Elements
  fun parseHeCapabilities(
    value: Int,
    extension: Int,
    byteBuffer: ByteBuffer
  ): HeCapabilities? {
    if (value == EID.EXTENSION_PRESENT.value && extension == EID.EXT_HE_CAPABILITIES.value) {
      Logger2.i("BeaconParser", "HE Capabilities = ${HexDump.dump(byteBuffer)}")
      // Only empty data is rejected here. Data shorter than 21 bytes makes the slices below throw,
      // and the wrapper returns null.
      val bytes = byteBuffer.readBytes()
      if (bytes.isNotEmpty()) {
        // The MAC and PHY capability bytes start at offset 6, so index 0 of this slice is byte 6
        // of the element. The first MAC byte holds the HTC-HE and TWT flags in bits 1-4.
        val macCapsInfo = bytes.sliceArray(6 until 17)
        val macCaps1 = macCapsInfo[0].toInt()
        val htcHeSupport = (macCaps1 and 2) == 2
        val twtRequester = (macCaps1 and 4) == 4
        val twtResponder = (macCaps1 and 8) == 8
        val broadcastTwt = (macCaps1 and 16) == 16


        val phyCapsInfo = macCapsInfo[3].toInt()
        val chWidth160 = (phyCapsInfo.toByte() and 0b10000000.toByte()) == 0b10000000.toByte()
        val rxLdpc = (macCapsInfo[4].toInt() and 2) == 2
        val maxSpatialStreams = macCapsInfo[5]

        // Example: 0x1A (0b011010) gives RX 2 + 1 = 3 and TX 3 + 1 = 4. A TX count above 1 enables
        // the over-80 MHz maps below.
        val rxMaxNss = (maxSpatialStreams.toInt() and 7) + 1  // bits 40-42
        val txMaxNss = ((maxSpatialStreams.toInt() shr 3) and 7) + 1  // bits 43-45

        val rxMcsList = mutableListOf<Mcs>()
        val txMcsList = mutableListOf<Mcs>()
        val rxMcsListOver =
          mutableListOf<Mcs>()
        val txMcsListOver = mutableListOf<Mcs>()

        // Bytes 17-18 are the RX map and 19-20 the TX map, each expanded into 2-bit fields by
        // addMcs.
        val mcsNssSupport = bytes.sliceArray(17 until 21)
        val rxMcs = mcsNssSupport.sliceArray(0 until 2)
        val txMcs = mcsNssSupport.sliceArray(2 until 4)

        addMcs(rxMcs, rxMcsList, Mcs.Companion::getHeMCS)
        addMcs(txMcs, txMcsList, Mcs.Companion::getHeMCS)

        // The over-80 MHz maps are read only when the TX stream count exceeds 1 and at least 25
        // bytes exist. Otherwise both lists stay empty.
        if (txMaxNss > 1) {
          if (bytes.size >= 25) {
            val mcsNssOver80 = bytes.sliceArray(21 until 25)
            val rxMcsOver = mcsNssOver80.sliceArray(0 until 2)
            val txMcsOver = mcsNssOver80.sliceArray(2 until 4)
            addMcs(rxMcsOver, rxMcsListOver, Mcs.Companion::getHeMCS)
            addMcs(txMcsOver, txMcsListOver, Mcs.Companion::getHeMCS)
          }
        }


        // The RX stream count is stored as beamFormeeSts and the TX count as beamFormerSts.
        val heWifiInfo = HeCapabilitiesInfo(
          macCaps = HeMacCapabilities(
            htcHeSupport, twtRequester, twtResponder, broadcastTwt
          ),
          chWidth160Mhz = chWidth160,
          rxLdpc = rxLdpc,
          beamFormeeSts = rxMaxNss,
          beamFormerSts = txMaxNss
        )
        return HeCapabilities(
          capabilities = heWifiInfo,
          rxMcsNss = rxMcsList.filter { it != Mcs.MCS_NOT_SUPPORTED }.toTypedArray(),
          txMcsNss = txMcsList.filter { it != Mcs.MCS_NOT_SUPPORTED }.toTypedArray(),
          rxMcsNssOver80 = rxMcsListOver.filter { it != Mcs.MCS_NOT_SUPPORTED }.toTypedArray(),
          txMcsNssOver80 = txMcsListOver.filter { it != Mcs.MCS_NOT_SUPPORTED }.toTypedArray()
        )
      }
    }
    return null
  }


  // OUI type of a vendor specific element
  protected fun ByteBuffer.parseOuiType(): VendorSpecific.OuiType? =
    try {
      // The OUI type is the fourth byte, after the 3-byte OUI. Shorter data, or any exception
      // while reading, gives null.
      val bytes = this.readBytes()
      if (bytes.size > 3) VendorSpecific.OuiType.fromValue(bytes[3]) else null
    } catch (ex: Exception) {
      null
    }

  companion object {
    /**
     * Maps the first byte of VHT operation to a width. Code 0 may be lowered to 20 MHz in
     * parseVhtOperation.
     */
    private val channelWidthByCode = mapOf(
      0 to ChannelWidth.CHANNEL_WIDTH_40_MHZ,
      1 to ChannelWidth.CHANNEL_WIDTH_80_MHZ,
      2 to ChannelWidth.CHANNEL_WIDTH_160_MHZ,
      3 to ChannelWidth.CHANNEL_WIDTH_80_80_MHZ
    )

    /**
     * Serves both as the filter in toRmElementData and as the required count in
     * parseRmCapabilities.
     */
    private val rmElementIds = listOf(
      EID.RM_CAPABILITIES,
      EID.COUNTRY_INFORMATION,
      EID.POWER_CONSTRAINT
    )
  }

  /**
   * Information elements of [scanResult]
   */
  abstract fun getInformationElements(scanResult: ScanResult): List<InformationElement>

  /**
   * IEEE 802.11 Information Elements (IEs)
   */
  enum class EID(val value: Int) {
    /** SSID  Service Set Identifier */
    SSID(0),

    /** Supported rates	*/
    SUPPORTED_RATES(1),

    /** DS Parameter set */
    DS_PARAMETER_SET(3),

    /** Traffic Ind map */
    TRAFFIC_INDICATION_MAP(5),

    /** Country	*/
    COUNTRY_INFORMATION(7),

    /** BSS Load */
    BSS_LOAD(11),

    /** Power Constraint */
    POWER_CONSTRAINT(32),

    /**
     * ERP Info
     * ERP Extended Rate PHY
     */
    ERP(42),

    /** HT Capabilities */
    HT_CAPABILITIES(45),

    /**
     * RSN
     * Robust Security Network
     */
    RSN(48),

    /** Ext Supported Rates */
    EXTENDED_SUPPORTED_RATES(50),

    /** HT Information */
    HT_INFORMATION(61),

    /** RM capabilities */
    RM_CAPABILITIES(70),

    /** Interworking */
    INTERWORKING(107),

    /** Roaming Consortium */
    ROAMING_CONSORTIUM(111),

    /** Extended Capabilities */
    EXTENDED_CAPABILITIES(127),

    /** VHT Capabilities */
    VHT_CAPABILITIES(191),

    /** VHT Operation */
    VHT_OPERATION(192),

    /** VHT TX Power Envelope */
    VHT_TX_POWER_ENVELOPE(195),

    /** Vendor specific	*/
    VENDOR_SPECIFIC(221),

    /** Extension	*/
    EXTENSION_PRESENT(255),

    /** Extension Information Elements */
    EXT_HE_CAPABILITIES(35),
    EXT_HE_OPERATION(36);

    companion object {
      /**
       * A linear search that returns the first entry with a matching value. It does not tell
       * element ids apart from the extension ids held by the EXT_ entries.
       */
      fun fromValue(value: Int): EID? {
        return EID.entries.find { it.value == value }
      }
    }
  }
}
