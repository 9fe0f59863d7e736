/*
 * Analyses cached Wi-Fi scan results around one access point. It finds which other networks share
 * or overlap that access point's channel, picks the channel with the least interference and counts
 * channels that no other device covers. Every query either reads the list from the injected
 * ScanResultsCache afresh or works on a list passed in, so nothing is kept between calls. Devices
 * are told apart by the four middle octets of their BSSID, so radios whose addresses differ only
 * in the first or last octet count as one device throughout. Each item takes the 2.4 GHz or the 5
 * GHz path according to WifiChannels.isFiveGhzHighBand; both paths dedupe the items, wrap each one
 * in a per-band access point object that reports the channels it covers, and then bucket or
 * compare items by those channels.
 */
package app.wifi.channel

import wifi.cache.ScanResultsCache
import android.text.TextUtils
import android.util.Pair
import connection.ChannelBandwidth
import quality.ChannelConstants
import quality.WifiChannels
import wifi.scan.WifiAccessPoint
import wifi.scan.WifiAccessPoint24Ghz
import wifi.scan.WifiAccessPoint5Ghz
import wifi.scan.WifiScanResultItem
import wifi2.WifiWrapper
import java.util.regex.Pattern

/**
 * Holds only the cache and the SDK level, and only unquoteSsid reads the SDK level.
 */
internal class WifiChannelAnalyzer(
    private val wifiScanResultsCache: ScanResultsCache,
    private val sdkVersion: Int,
) {

    /**
     * Returns the strongest level among other networks that overlap the given item, or null when
     * none qualifies. The band decides both the candidate list and an extra filter. 5 GHz
     * candidates must lie on a channel in p5GhzChannelsList. 2.4 GHz candidates must sit on
     * exactly the same frequency and have different middle BSSID octets, so partly overlapping
     * neighbours found by findOverlap24Items are not counted here.
     */
    fun getMaxOverlapRssi(
        wifiScanResultItem: WifiScanResultItem,
        p24GhzChannelsList: Set<Int>,
        p5GhzChannelsList: Set<Int>,
    ): Int? {
        var maxRssi: Int? = null
        val fiveGhz = WifiChannels.isFiveGhzHighBand(wifiScanResultItem)
        // The band test runs once and selects both the candidate list and which of the two
        // filtering loops below runs.
        val overlaps = if (fiveGhz) {
            findOverlap5Items(wifiScanResultItem, p5GhzChannelsList)
        } else {
            findOverlap24Items(wifiScanResultItem, p24GhzChannelsList)
        }
        if (fiveGhz) {
            for (overlap in overlaps) {
                val overlapChannel = WifiChannels.channelOf(overlap)
                if (!p5GhzChannelsList.contains(overlapChannel)) {
                    continue
                }
                // The first accepted level seeds the maximum, and later levels replace it only
                // when larger; levels -70, -55 and -80 give -55.
                if (maxRssi == null) {
                    maxRssi = overlap.level
                }
                if (overlap.level > maxRssi) {
                    maxRssi = overlap.level
                }
            }
        } else {
            for (overlap in overlaps) {
                if (overlap.frequency != wifiScanResultItem.frequency) {
                    continue
                }
                if (WifiChannels.frequencyToChannel(wifiScanResultItem.frequency) != WifiChannels.frequencyToChannel(overlap.frequency)) {
                    continue
                }
                if (!isDifferentBssid(wifiScanResultItem, overlap.bssid)) {
                    continue
                }
                if (maxRssi == null) {
                    maxRssi = overlap.level
                }
                if (overlap.level > maxRssi) {
                    maxRssi = overlap.level
                }
            }
        }
        return maxRssi
    }

    /**
     * Collects other networks whose covered channel set includes the given item's channel. An item
     * with no channel width, or one that createChannelInfo24 cannot wrap, yields an empty list.
     * Candidates come from buildChannelInfos24, so they are already limited to channels24 and
     * deduplicated by middle BSSID octets.
     */
    private fun findOverlap24Items(
        ap: WifiScanResultItem,
        channels24: Set<Int>,
    ): List<WifiScanResultItem> {
        val width = ap.channelWidth
        val overlapping = mutableListOf<WifiScanResultItem>()
        if (width != null) {
            val apInfo = createChannelInfo24(ap, channels24) ?: return overlapping
            val allInfos = buildChannelInfos24(channels24)
            val remaining = allInfos.toMutableList()
            for (info in allInfos) {
                if (!info.channels.contains(apInfo.channelNumber)) {
                    continue
                }
                // Skips the item itself and its sibling radios, which share its middle octets.
                if (!isDifferentBssid(ap, info.wifiScanResultItem.bssid)) {
                    continue
                }
                // The first match is taken unconditionally. A later match is added only when its
                // middle octets differ from those of at least one item already collected and it is
                // not yet in the list.
                if (overlapping.isEmpty()) {
                    overlapping.add(info.wifiScanResultItem)
                    continue
                }
                // Loops over a copy because the body adds to overlapping; changing an ArrayList
                // while iterating it would throw ConcurrentModificationException.
                val snapshot = overlapping.toList()
                for (item in snapshot) {
                    if (isDifferentBssid(item, info.wifiScanResultItem.bssid)) {
                        if (!overlapping.contains(info.wifiScanResultItem)) {
                            overlapping.add(info.wifiScanResultItem)
                        }
                    }
                }
            }
            remaining.remove(apInfo)
        }
        return overlapping
    }

    /**
     * Mirrors findOverlap24Items for the 5 GHz band, using createChannelInfo5 and
     * buildChannelInfos5 with the same skip and add rules.
     */
    private fun findOverlap5Items(
        ap: WifiScanResultItem,
        channels5: Set<Int>,
    ): List<WifiScanResultItem> {
        val width = ap.channelWidth
        val overlapping = mutableListOf<WifiScanResultItem>()
        if (width != null) {
            val apInfo = createChannelInfo5(ap, channels5) ?: return overlapping
            val allInfos = buildChannelInfos5(channels5)
            val remaining = allInfos.toMutableList()
            for (info in allInfos) {
                if (!info.channels.contains(apInfo.channelNumber)) {
                    continue
                }
                if (!isDifferentBssid(ap, info.wifiScanResultItem.bssid)) {
                    continue
                }
                if (overlapping.isEmpty()) {
                    overlapping.add(info.wifiScanResultItem)
                    continue
                }
                val snapshot = overlapping.toList()
                for (item in snapshot) {
                    if (isDifferentBssid(item, info.wifiScanResultItem.bssid)) {
                        if (!overlapping.contains(info.wifiScanResultItem)) {
                            overlapping.add(info.wifiScanResultItem)
                        }
                    }
                }
            }
            remaining.remove(apInfo)
        }
        return overlapping
    }

    /**
     * Picks the band path from the item itself. The 5 GHz set comes first in these parameters but
     * second in getMaxOverlapRssi, so callers must watch the order.
     */
    fun findOverlappingItems(
        wifiScanResultItem: WifiScanResultItem,
        p5GhzChannelsList: Set<Int>,
        p24GhzChannelsList: Set<Int>,
    ): List<WifiScanResultItem> {
        return if (WifiChannels.isFiveGhzHighBand(wifiScanResultItem)) {
            findOverlap5Items(wifiScanResultItem, p5GhzChannelsList)
        } else {
            findOverlap24Items(wifiScanResultItem, p24GhzChannelsList)
        }
    }

    /**
     * Wraps a scan item together with its width, channel, level, frequency, BSSID, SSID and the
     * allowed channel set. The channel is derived from WifiChannels.resultFrequency rather than
     * read directly. It returns null when the item reports no channel width, and every caller then
     * drops the item or returns an empty result.
     */
    private fun createChannelInfo24(
        ap: WifiScanResultItem,
        channels: Set<Int>,
    ): WifiAccessPoint24Ghz? {
        val width = ap.channelWidth
        if (width != null) {
            val freq = WifiChannels.resultFrequency(ap)
            return WifiAccessPoint24Ghz(
                ap,
                width,
                WifiChannels.frequencyToChannel(freq),
                ap.level,
                freq,
                ap.bssid,
                ap.ssid,
                channels,
            )
        }
        return null
    }

    /**
     * Same as createChannelInfo24, but builds the 5 GHz access point type.
     */
    private fun createChannelInfo5(
        ap: WifiScanResultItem,
        channels: Set<Int>,
    ): WifiAccessPoint5Ghz? {
        val width = ap.channelWidth
        if (width != null) {
            val freq = WifiChannels.resultFrequency(ap)
            return WifiAccessPoint5Ghz(
                ap,
                width,
                WifiChannels.frequencyToChannel(freq),
                ap.level,
                freq,
                ap.bssid,
                ap.ssid,
                channels,
            )
        }
        return null
    }

    /**
     * Wraps every 2.4 GHz cache entry whose channel is in channels, keeping one entry per middle
     * BSSID octets. Each entry receives the map of 40 MHz access points on channels 3 and 11 only
     * after all entries are wrapped, so every entry sees all of them whatever the scan order.
     */
    private fun buildChannelInfos24(
        channels: Set<Int>,
    ): List<WifiAccessPoint24Ghz> {
        val result = mutableListOf<WifiAccessPoint24Ghz>()
        // 40 MHz access points on channels 3 and 11, keyed by channel
        val chains = linkedMapOf<Int, WifiAccessPoint>()
        // Passing true dedupes by middle octets, so sibling radios of one device yield a single
        // entry.
        for (item in getUnique24GhzItems(true)) {
            val freq = WifiChannels.resultFrequency(item)
            val channel = WifiChannels.frequencyToChannel(freq)
            if (!channels.contains(channel)) {
                continue
            }
            val info = createChannelInfo24(item, channels)
            if (info == null) {
                continue
            }
            // Every wrapped item joins the result; the checks below only decide whether it is also
            // recorded in chains.
            result.add(info)
            if (!(channel == 3 || channel == 11)) {
                continue
            }
            // Bandwidth is stored as the ordinal of ChannelBandwidth, which is why the comparison
            // uses ordinal.
            if (info.bandwidth != ChannelBandwidth.BANDWIDTH_40_MHZ.ordinal) {
                continue
            }
            // A later 40 MHz item on the same channel replaces the earlier one, so chains holds at
            // most one entry per channel and at most two in all.
            chains[channel] = info
        }
        for (info in result) {
            info.addChannelsForBands(chains)
        }
        return result
    }

    /**
     * Same as buildChannelInfos24 for 5 GHz, but without the 40 MHz chain step.
     */
    private fun buildChannelInfos5(
        channels: Set<Int>,
    ): List<WifiAccessPoint5Ghz> {
        val result = mutableListOf<WifiAccessPoint5Ghz>()
        for (item in getUnique5GhzItems(true)) {
            val freq = WifiChannels.resultFrequency(item)
            val channel = WifiChannels.frequencyToChannel(freq)
            if (!channels.contains(channel)) {
                continue
            }
            val info = createChannelInfo5(item, channels)
            if (info != null) {
                result.add(info)
            }
        }
        return result
    }

    /**
     * Dedupes by the full BSSID rather than by the middle octets.
     */
    fun getUnique24GhzItemsRaw(): List<WifiScanResultItem> = getUnique24GhzItems(false)

    /**
     * Keeps items that are not on the 5 GHz path, one per key, with the first occurrence winning;
     * the linked map preserves input order. With compareWithoutFirst set, the key is the middle
     * four octets, so sibling radios collapse into the first one seen; otherwise the full BSSID
     * string is the key.
     */
    fun dedupe24GhzItems(
        wifiScanResultItems: List<WifiScanResultItem>,
        compareWithoutFirst: Boolean,
    ): List<WifiScanResultItem> {
        val seen = linkedMapOf<String, WifiScanResultItem>()
        for (item in wifiScanResultItems) {
            val key = if (compareWithoutFirst) {
                extractMacMiddleOctets(item.bssid)
            } else {
                item.bssid
            }
            if (WifiChannels.isFiveGhzHighBand(item)) {
                continue
            }
            if (!seen.containsKey(key)) {
                seen.put(key.toString(), item)
            }
        }
        return seen.values.toList()
    }

    /**
     * Reads the cache on every call; no result is memoised.
     */
    fun getUnique24GhzItems(compareWithoutFirst: Boolean): List<WifiScanResultItem> {
        return dedupe24GhzItems(wifiScanResultsCache.getScanResultItems(), compareWithoutFirst)
    }

    fun getUnique5GhzItemsRaw(): List<WifiScanResultItem> = getUnique5GhzItems(false)

    /**
     * Counterpart of dedupe24GhzItems that keeps only items for which isFiveGhzHighBand is true.
     */
    fun dedupe5GhzItems(
        wifiScanResultItems: List<WifiScanResultItem>,
        compareWithoutFirst: Boolean,
    ): List<WifiScanResultItem> {
        val seen = linkedMapOf<String, WifiScanResultItem>()
        for (item in wifiScanResultItems) {
            val key = if (compareWithoutFirst) {
                extractMacMiddleOctets(item.bssid)
            } else {
                item.bssid
            }
            if (!WifiChannels.isFiveGhzHighBand(item)) {
                continue
            }
            if (!seen.containsKey(key)) {
                seen.put(key.toString(), item)
            }
        }
        return seen.values.toList()
    }

    fun getUnique5GhzItems(compareWithoutFirst: Boolean): List<WifiScanResultItem> {
        return dedupe5GhzItems(wifiScanResultsCache.getScanResultItems(), compareWithoutFirst)
    }

    /**
     * Finds other devices broadcasting the same SSID, compared ignoring case, keeping one item per
     * middle BSSID octets with the first occurrence winning. The reference item and its sibling
     * radios are skipped. A reference BSSID that is not in MAC form gives an empty list.
     */
    fun findSameSsidBssids(
        wifiScanResultItems: List<WifiScanResultItem>,
        wifiScanResultItem: WifiScanResultItem,
    ): List<WifiScanResultItem> {
        val ssid = wifiScanResultItem.ssid
        val middle = extractMacMiddleOctets(wifiScanResultItem.bssid)
        val result = linkedMapOf<String, WifiScanResultItem>()
        if (middle != null) {
            for (item in wifiScanResultItems) {
                val itemMiddle = extractMacMiddleOctets(item.bssid)
                if (middle.equals(itemMiddle, true)) {
                    continue
                }
                if (result.containsKey(itemMiddle)) {
                    continue
                }
                if (item.ssid.equals(ssid, true)) {
                    result.put(itemMiddle.toString(), item)
                }
            }
        }
        return result.values.toList()
    }

    fun findSameSsidBssidsInCache(pWifiScanResultItem: WifiScanResultItem): List<WifiScanResultItem> {
        return findSameSsidBssids(wifiScanResultsCache.getScanResultItems(), pWifiScanResultItem)
    }

    /**
     * Returns true when the cache holds a different BSSID with the same middle octets, meaning
     * another radio of the same device. The full BSSID check, which ignores case, skips the item's
     * own entry. A BSSID that is not in MAC form returns false.
     */
    fun hasSiblingBssid(wifiScanResultItem: WifiScanResultItem): Boolean {
        val bssid = wifiScanResultItem.bssid
        val middle = extractMacMiddleOctets(bssid)
        if (middle != null) {
            for (item in wifiScanResultsCache.getScanResultItems()) {
                val itemMiddle = extractMacMiddleOctets(item.bssid)
                if (bssid.equals(item.bssid, true)) {
                    continue
                }
                if (middle.equals(itemMiddle, true)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Returns the item with the highest level among the entries not equal to the given one. On
     * ties the earlier entry is kept, and an empty remainder gives null. Because the test uses
     * equals, any entry equal to the item is excluded, not just the same instance.
     */
    fun findStrongestOtherItem(
        wifiScanResultItem: WifiScanResultItem,
        wifiScanResultItems: List<WifiScanResultItem>,
    ): WifiScanResultItem? {
        val filtered = mutableListOf<WifiScanResultItem>()
        for (item in wifiScanResultItems) {
            if (item != wifiScanResultItem) {
                filtered.add(item)
            }
        }
        var strongest: WifiScanResultItem? = null
        for (item in filtered) {
            if (strongest == null || item.level > strongest.level) {
                strongest = item
            }
        }
        return strongest
    }

    /**
     * Keeps items at or above their band's threshold; with rssi24 = -70, a 2.4 GHz item at -65
     * stays and one at -75 is dropped.
     */
    fun filterByRssi(
        wifiScanResultItems: List<WifiScanResultItem>,
        rssi24: Int,
        rssi5: Int,
    ): List<WifiScanResultItem> {
        val result = mutableListOf<WifiScanResultItem>()
        for (item in wifiScanResultItems) {
            val threshold = if (WifiChannels.isFiveGhzHighBand(item)) rssi5 else rssi24
            if (item.level >= threshold) {
                result.add(item)
            }
        }
        return result
    }

    /**
     * Keeps items whose level is no more than the band threshold below the reference level. With
     * the reference at -50 and rssi5 = 15, a 5 GHz item at -60 (difference 10) stays and one at
     * -70 (difference 20) goes. Items stronger than the reference give a negative difference, so
     * they stay whenever the threshold is zero or more.
     */
    fun filterByRssiDifference(
        wifiScanResultItems: List<WifiScanResultItem>,
        pWifiScanResultItem: WifiScanResultItem,
        rssi24: Int,
        rssi5: Int,
    ): List<WifiScanResultItem> {
        val result = mutableListOf<WifiScanResultItem>()
        for (item in wifiScanResultItems) {
            val threshold = if (WifiChannels.isFiveGhzHighBand(item)) rssi5 else rssi24
            val diff = pWifiScanResultItem.level - item.level
            if (diff <= threshold) {
                result.add(item)
            }
        }
        return result
    }

    /**
     * Returns true only when bSSID is in MAC form and its middle octets differ from the item's. A
     * bSSID not in MAC form gives false, so callers treat it as the same device. An item BSSID not
     * in MAC form compared with a MAC-form bSSID gives true.
     */
    fun isDifferentBssid(wifiScanResultItem: WifiScanResultItem, bSSID: String): Boolean {
        val middle = extractMacMiddleOctets(bSSID)
        return if (middle == null) {
            false
        } else {
            middle != extractMacMiddleOctets(wifiScanResultItem.bssid)
        }
    }

    // One empty bucket per channel whose bandwidth matches the item's channel width
    fun createChannelMap(
        wifiScanResultItem: WifiScanResultItem,
        channelsList: Set<Int>,
    ): MutableMap<Int, MutableList<WifiScanResultItem>> {
        // Without a channel width no buckets are created, so the free-channel counts become zero
        // and pickBestChannel falls back to the item's own channel. Buckets follow the iteration
        // order of channelsList, and that order decides which empty channel pickBestChannel
        // returns first.
        val width = wifiScanResultItem.channelWidth
        val channelMap = linkedMapOf<Int, MutableList<WifiScanResultItem>>()
        if (width != null) {
            for (channel in channelsList) {
                val freq = WifiChannels.channelToFrequency(channel)
                val bandwidth = WifiChannels.frequencyToBandwidth(freq)
                if (width == bandwidth?.ordinal) {
                    channelMap.put(channel, mutableListOf())
                }
            }
        }
        return channelMap
    }

    /**
     * Buckets the given scan list by the channels each network covers. The list is first
     * deduplicated by full BSSID. Every entry sharing ap's middle octets is then removed, which
     * drops ap itself and its sibling radios; if ap's BSSID is not in MAC form, nothing is
     * removed.
     */
    private fun buildOverlapMap24(
        ap: WifiScanResultItem,
        rssi24: List<WifiScanResultItem>,
        channels: Set<Int>,
    ): MutableMap<Int, MutableList<WifiScanResultItem>> {
        val allowed = dedupe24GhzItems(rssi24, false).toMutableList()
        val middle = extractMacMiddleOctets(ap.bssid)
        val iterator = allowed.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (middle == null) {
                continue
            }
            if (middle.equals(extractMacMiddleOctets(item.bssid), true)) {
                iterator.remove()
            }
        }
        // Only channels with a bucket count, so covered channels outside the map are ignored, and
        // one network can land in several buckets.
        val channelMap = createChannelMap(ap, channels)
        for (item in allowed) {
            val info = createChannelInfo24(item, channels) ?: continue
            val chList = info.channels
            for (ch in chList) {
                val bucket = channelMap[ch]
                if (bucket != null) {
                    bucket.add(item)
                }
            }
        }
        return channelMap
    }

    /**
     * 5 GHz counterpart of buildOverlapMap24, using dedupe5GhzItems and createChannelInfo5.
     */
    private fun buildOverlapMap5(
        ap: WifiScanResultItem,
        rssi5: List<WifiScanResultItem>,
        channels: Set<Int>,
    ): MutableMap<Int, MutableList<WifiScanResultItem>> {
        val allowed = dedupe5GhzItems(rssi5, false).toMutableList()
        val middle = extractMacMiddleOctets(ap.bssid)
        val iterator = allowed.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (middle == null) {
                continue
            }
            if (middle.equals(extractMacMiddleOctets(item.bssid), true)) {
                iterator.remove()
            }
        }
        val channelMap = createChannelMap(ap, channels)
        for (item in allowed) {
            val info = createChannelInfo5(item, channels) ?: continue
            val chList = info.channels
            for (ch in chList) {
                val bucket = channelMap[ch]
                if (bucket != null) {
                    bucket.add(item)
                }
            }
        }
        return channelMap
    }

    /**
     * Chooses a channel for ap from the overlap buckets. If ap's own channel has an empty bucket,
     * that channel is kept; otherwise the first empty bucket in map order wins. Failing that, it
     * picks the overlap with the largest gap below ap's level and returns that network's channel
     * with it. For ap at -40 with overlaps at -60 and -80, the gaps are 20 and 40, so the -80
     * network's channel is chosen. An empty map yields ap's channel and null.
     */
    private fun pickBestChannel(
        ap: WifiScanResultItem,
        channelMap: Map<Int, List<WifiScanResultItem>>,
    ): Pair<Int, WifiScanResultItem?> {
        val apChannel = WifiChannels.channelOf(ap)
        // A missing bucket gives null here rather than true, so an own channel outside the map
        // falls through to the loop.
        if (channelMap[apChannel]?.isEmpty() == true) {
            return Pair(apChannel, null)
        }
        var bestItem: WifiScanResultItem? = null
        var bestDiff: Int? = null
        for ((channel, overlaps) in channelMap) {
            if (overlaps.isEmpty()) {
                return Pair(channel, null)
            }
            for (overlap in overlaps) {
                val diff = ap.level - overlap.level
                // The strict comparison keeps the first of several equal gaps.
                if (bestDiff == null || diff > bestDiff) {
                    bestDiff = diff
                    bestItem = overlap
                }
            }
        }
        if (bestItem != null) {
            return Pair(WifiChannels.channelOf(bestItem), bestItem)
        }
        return Pair(apChannel, null)
    }

    /**
     * Uses the whole cache and the fixed 2.4 GHz channel set from ChannelConstants.
     */
    fun findBestChannel24(wifiScanResultItem: WifiScanResultItem): Pair<Int, WifiScanResultItem?> {
        val map = buildOverlapMap24(wifiScanResultItem, wifiScanResultsCache.getScanResultItems(), ChannelConstants.channels24Ghz)
        return pickBestChannel(wifiScanResultItem, map)
    }

    /**
     * Takes both the scan list and the channel set from the caller.
     */
    fun findBestChannel5(
        wifiScanResultItem: WifiScanResultItem,
        wifiScanResultItems: List<WifiScanResultItem>,
        channelsList: Set<Int>,
    ): Pair<Int, WifiScanResultItem?> {
        val map = buildOverlapMap5(wifiScanResultItem, wifiScanResultItems, channelsList)
        return pickBestChannel(wifiScanResultItem, map)
    }

    /**
     * Always follows the 5 GHz path, whatever band the item is on.
     */
    fun findBestChannelFromCache(
        wifiScanResultItem: WifiScanResultItem,
        channelsList: Set<Int>,
    ): Pair<Int, WifiScanResultItem?> {
        return findBestChannel5(wifiScanResultItem, wifiScanResultsCache.getScanResultItems(), channelsList)
    }

    /**
     * Counts the buckets left empty after the other networks are placed. These are channels in
     * ChannelConstants.channels24Ghz whose bandwidth matches the item's width and that no other
     * device covers. The count is zero when the item has no channel width.
     */
    fun countFreeChannels24(connectedAP: WifiScanResultItem): Int {
        val map = buildOverlapMap24(connectedAP, wifiScanResultsCache.getScanResultItems(), ChannelConstants.channels24Ghz)
        val freeChannels = mutableListOf<Int>()
        for ((channel, overlaps) in map) {
            if (overlaps.isEmpty()) {
                freeChannels.add(channel)
            }
        }
        return freeChannels.size
    }

    /**
     * Same count on the 5 GHz path, over channelsList.
     */
    fun countFreeChannels5(wifiScanResultItem: WifiScanResultItem, channelsList: Set<Int>): Int {
        val map = buildOverlapMap5(wifiScanResultItem, wifiScanResultsCache.getScanResultItems(), channelsList)
        val freeChannels = mutableListOf<Int>()
        for ((channel, overlaps) in map) {
            if (overlaps.isEmpty()) {
                freeChannels.add(channel)
            }
        }
        return freeChannels.size
    }

    /**
     * Returns the first cache entry whose SSID matches the wrapper's unquoted SSID and whose BSSID
     * matches the wrapper's BSSID, both ignoring case, or null if none does.
     */
    fun findMatchingItem(pWiFiWrapper: WifiWrapper): WifiScanResultItem? {
        for (item in wifiScanResultsCache.getScanResultItems()) {
            // The wrapper's SSID is unquoted anew for each entry, and the result is the same every
            // time.
            val quotedSsid = unquoteSsid(pWiFiWrapper.ssid)
            if (item.ssid.equals(quotedSsid, true) && item.bssid.equals(pWiFiWrapper.bssid, true)) {
                return item
            }
        }
        return null
    }

    // Above SDK 17 the SSID is reported in quotes; an unquoted one yields null there
    fun unquoteSsid(ssid: String?): String? {
        // At SDK 17 or below the SSID comes back unchanged, including any quotes it has.
        if (sdkVersion <= 17) {
            return ssid
        }
        if (ssid != null && ssid.startsWith("\"")) {
            if (ssid.endsWith("\"")) {
                // Removes exactly one character from each end, so a quoted Home becomes Home.
                return ssid.substring(1, ssid.length - 1)
            }
        }
        return null
    }

    // Octets two to five of a MAC address joined by ':', or null if the input is no MAC address
    fun extractMacMiddleOctets(mac: String?): String? {
        if (mac == null) {
            return null
        }
        // The pattern requires exactly six colon-separated pairs of hex digits in either case;
        // dashes, other separators or surrounding text give null. The pattern is compiled on every
        // call.
        val regex = Pattern.compile("^[A-Fa-f0-9]{2}:[A-Fa-f0-9]{2}:[A-Fa-f0-9]{2}:[A-Fa-f0-9]{2}:[A-Fa-f0-9]{2}:[A-Fa-f0-9]{2}$")
        val matcher = regex.matcher(mac)
        return if (matcher.matches()) {
            val parts = mac.split(":")
            // The end index of subList is exclusive, so indices 1 to 4 remain. The hex case stays
            // as given, which matters wherever results are compared with != or used as map keys.
            val middle = parts.subList(1, 5)
            TextUtils.join(":", middle)
        } else {
            null
        }
    }

    companion object
}
