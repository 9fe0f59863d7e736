/*
 * Maps a Wi-Fi channel number to an array of related channels. The table used depends on the band
 * the channel's frequency falls in and, in the 5 GHz band, on a wide-channel flag. bondedChannels
 * gets the frequency and band from ChannelFrequencyConverter, picks one of the static tables and
 * looks the channel up there. The tables are built once at class load and are shared by all
 * callers. A channel with no entry, or a band with no table, gives an empty array instead of null.
 */
package wifi;

import kotlin.TuplesKt;

import java.util.Map;

import kotlin.collections.MapsKt;

import app.wifi2.FrequencyBand;

public final class ChannelBondingTable {
  /**
   * This is the only instance; the private constructor prevents others, and the class keeps no
   * per-instance state.
   */
  public static final ChannelBondingTable INSTANCE = new ChannelBondingTable();

  /**
   * Each key lists the 20 MHz channels it spans. A key between two channels, such as 38, spans
   * {36, 40}. Key 42 spans 36 to 48, and 50 spans the eight channels 36 to 64. A plain channel
   * such as 44 maps only to itself.
   */
  private static final Map channelGroups5GhzBase = MapsKt.mapOf(TuplesKt.to(36, new Integer[]{36}), TuplesKt.to(38, new Integer[]{36, 40}), TuplesKt.to(40, new Integer[]{40}), TuplesKt.to(42, new Integer[]{36, 40, 44, 48}), TuplesKt.to(44, new Integer[]{44}), TuplesKt.to(46, new Integer[]{44, 48}), TuplesKt.to(48, new Integer[]{48}), TuplesKt.to(50, new Integer[]{36, 40, 44, 48, 52, 56, 60, 64}), TuplesKt.to(52, new Integer[]{52}), TuplesKt.to(54, new Integer[]{52, 56}), TuplesKt.to(56, new Integer[]{56}), TuplesKt.to(58, new Integer[]{52, 56, 60, 64}), TuplesKt.to(60, new Integer[]{60}), TuplesKt.to(62, new Integer[]{60, 64}), TuplesKt.to(64, new Integer[]{64}), TuplesKt.to(100, new Integer[]{100}), TuplesKt.to(102, new Integer[]{100, 104}), TuplesKt.to(104, new Integer[]{104}), TuplesKt.to(106, new Integer[]{100, 104, 108, 112}), TuplesKt.to(108, new Integer[]{108}), TuplesKt.to(110, new Integer[]{108, 112}), TuplesKt.to(112, new Integer[]{112}), TuplesKt.to(114, new Integer[]{100, 104, 108, 112, 116, 120, 124, 128}), TuplesKt.to(116, new Integer[]{116}), TuplesKt.to(118, new Integer[]{116, 120}), TuplesKt.to(120, new Integer[]{120}), TuplesKt.to(122, new Integer[]{116, 120, 124, 128}), TuplesKt.to(124, new Integer[]{124}), TuplesKt.to(126, new Integer[]{124, 128}), TuplesKt.to(128, new Integer[]{128}), TuplesKt.to(132, new Integer[]{132}), TuplesKt.to(134, new Integer[]{132, 136}), TuplesKt.to(136, new Integer[]{136}), TuplesKt.to(138, new Integer[]{132, 136, 140, 144}), TuplesKt.to(140, new Integer[]{140}), TuplesKt.to(142, new Integer[]{140, 144}), TuplesKt.to(144, new Integer[]{144}), TuplesKt.to(149, new Integer[]{149}), TuplesKt.to(151, new Integer[]{149, 153}), TuplesKt.to(153, new Integer[]{153}), TuplesKt.to(155, new Integer[]{149, 153, 157, 161}), TuplesKt.to(157, new Integer[]{157}), TuplesKt.to(159, new Integer[]{157, 161}), TuplesKt.to(161, new Integer[]{161}), TuplesKt.to(165, new Integer[]{165}));

  private static final Map channelGroups5GhzHt40 = MapsKt.mapOf(TuplesKt.to(36, new Integer[]{36}), TuplesKt.to(38, new Integer[]{36, 40}), TuplesKt.to(40, new Integer[]{40}), TuplesKt.to(42, new Integer[]{38, 46}), TuplesKt.to(44, new Integer[]{44}), TuplesKt.to(46, new Integer[]{44, 48}), TuplesKt.to(48, new Integer[]{48}), TuplesKt.to(50, new Integer[]{42, 58}), TuplesKt.to(52, new Integer[]{52}), TuplesKt.to(54, new Integer[]{52, 56}), TuplesKt.to(56, new Integer[]{56}), TuplesKt.to(58, new Integer[]{54, 62}), TuplesKt.to(60, new Integer[]{60}), TuplesKt.to(62, new Integer[]{60, 64}), TuplesKt.to(64, new Integer[]{64}), TuplesKt.to(100, new Integer[]{100}), TuplesKt.to(102, new Integer[]{100, 104}), TuplesKt.to(104, new Integer[]{104}), TuplesKt.to(106, new Integer[]{102, 110}), TuplesKt.to(108, new Integer[]{108}), TuplesKt.to(110, new Integer[]{108, 112}), TuplesKt.to(112, new Integer[]{112}), TuplesKt.to(114, new Integer[]{106, 122}), TuplesKt.to(116, new Integer[]{116}), TuplesKt.to(118, new Integer[]{116, 120}), TuplesKt.to(120, new Integer[]{120}), TuplesKt.to(122, new Integer[]{118, 126}), TuplesKt.to(124, new Integer[]{124}), TuplesKt.to(126, new Integer[]{124, 128}), TuplesKt.to(128, new Integer[]{128}), TuplesKt.to(132, new Integer[]{132}), TuplesKt.to(134, new Integer[]{132, 136}), TuplesKt.to(136, new Integer[]{136}), TuplesKt.to(138, new Integer[]{134, 142}), TuplesKt.to(140, new Integer[]{140}), TuplesKt.to(142, new Integer[]{140, 144}), TuplesKt.to(144, new Integer[]{144}), TuplesKt.to(149, new Integer[]{149}), TuplesKt.to(151, new Integer[]{149, 153}), TuplesKt.to(153, new Integer[]{153}), TuplesKt.to(155, new Integer[]{151, 159}), TuplesKt.to(157, new Integer[]{157}), TuplesKt.to(159, new Integer[]{157, 161}), TuplesKt.to(161, new Integer[]{161}), TuplesKt.to(165, new Integer[]{165}));

  /**
   * This table is used when vht80 is true. Each key lists the 20 MHz channels it covers, then the
   * wider channels that contain it, so 36 gives {36, 38, 42, 50}. Keys 138, 142 and 144 are absent
   * here, so in this mode those channels return an empty array.
   */
  private static final Map channelGroups5GhzVht80 = MapsKt.mapOf(TuplesKt.to(36, new Integer[]{36, 38, 42, 50}), TuplesKt.to(38, new Integer[]{36, 40, 38, 42, 50}), TuplesKt.to(40, new Integer[]{40, 38, 42, 50}), TuplesKt.to(42, new Integer[]{36, 40, 38, 44, 48, 46, 42, 50}), TuplesKt.to(44, new Integer[]{44, 46, 42, 50}), TuplesKt.to(46, new Integer[]{44, 48, 46, 42, 50}), TuplesKt.to(48, new Integer[]{48, 46, 42, 50}), TuplesKt.to(50, new Integer[]{36, 40, 38, 44, 48, 46, 42, 52, 56, 54, 60, 64, 62, 58, 50}), TuplesKt.to(52, new Integer[]{52, 54, 58, 50}), TuplesKt.to(54, new Integer[]{52, 56, 54, 58, 50}), TuplesKt.to(56, new Integer[]{56, 54, 58, 50}), TuplesKt.to(58, new Integer[]{52, 56, 54, 60, 64, 62, 58, 50}), TuplesKt.to(60, new Integer[]{60, 62, 58, 50}), TuplesKt.to(62, new Integer[]{60, 64, 62, 58, 50}), TuplesKt.to(64, new Integer[]{64, 62, 58, 50}), TuplesKt.to(100, new Integer[]{100, 102, 106, 114}), TuplesKt.to(102, new Integer[]{100, 104, 102, 106, 114}), TuplesKt.to(104, new Integer[]{104, 102, 106, 114}), TuplesKt.to(106, new Integer[]{100, 104, 102, 108, 112, 110, 106, 114}), TuplesKt.to(108, new Integer[]{108, 110, 106, 114}), TuplesKt.to(110, new Integer[]{108, 112, 110, 106, 114}), TuplesKt.to(112, new Integer[]{112, 110, 106, 114}), TuplesKt.to(114, new Integer[]{100, 104, 102, 108, 112, 110, 106, 116, 120, 118, 124, 128, 126, 122, 114}), TuplesKt.to(116, new Integer[]{116, 118, 122, 114}), TuplesKt.to(118, new Integer[]{116, 120, 118, 122, 114}), TuplesKt.to(120, new Integer[]{120, 118, 122, 114}), TuplesKt.to(122, new Integer[]{116, 120, 118, 124, 128, 126, 122, 114}), TuplesKt.to(124, new Integer[]{124, 126, 122, 114}), TuplesKt.to(126, new Integer[]{124, 128, 126, 122, 114}), TuplesKt.to(128, new Integer[]{128, 126, 122, 114}), TuplesKt.to(132, new Integer[]{132, 134}), TuplesKt.to(134, new Integer[]{132, 136, 134}), TuplesKt.to(136, new Integer[]{136, 134}), TuplesKt.to(140, new Integer[]{140}), TuplesKt.to(149, new Integer[]{149, 151, 155}), TuplesKt.to(151, new Integer[]{149, 153, 151, 155}), TuplesKt.to(153, new Integer[]{153, 151, 155}), TuplesKt.to(155, new Integer[]{149, 153, 151, 157, 161, 159, 155}), TuplesKt.to(157, new Integer[]{157, 159, 155}), TuplesKt.to(159, new Integer[]{157, 161, 159, 155}), TuplesKt.to(161, new Integer[]{161, 159, 155}), TuplesKt.to(165, new Integer[]{165}));

  /**
   * This is the 2.4 GHz table, and vht80 has no effect on it. For keys 1 to 11 the entry lists
   * every channel within four of the key, clipped to 1..13, so 6 gives 2 to 10 and 1 gives 1 to 5.
   * Keys 12 and 13 also reach 14, and 14 lists only 12 to 14.
   */
  private static final Map channelGroups2GhzHt20 = MapsKt.mapOf(TuplesKt.to(1, new Integer[]{1, 2, 3, 4, 5}), TuplesKt.to(2, new Integer[]{1, 2, 3, 4, 5, 6}), TuplesKt.to(3, new Integer[]{1, 2, 3, 4, 5, 6, 7}), TuplesKt.to(4, new Integer[]{1, 2, 3, 4, 5, 6, 7, 8}), TuplesKt.to(5, new Integer[]{1, 2, 3, 4, 5, 6, 7, 8, 9}), TuplesKt.to(6, new Integer[]{2, 3, 4, 5, 6, 7, 8, 9, 10}), TuplesKt.to(7, new Integer[]{3, 4, 5, 6, 7, 8, 9, 10, 11}), TuplesKt.to(8, new Integer[]{4, 5, 6, 7, 8, 9, 10, 11, 12}), TuplesKt.to(9, new Integer[]{5, 6, 7, 8, 9, 10, 11, 12, 13}), TuplesKt.to(10, new Integer[]{6, 7, 8, 9, 10, 11, 12, 13}), TuplesKt.to(11, new Integer[]{7, 8, 9, 10, 11, 12, 13}), TuplesKt.to(12, new Integer[]{8, 9, 10, 11, 12, 13, 14}), TuplesKt.to(13, new Integer[]{9, 10, 11, 12, 13, 14}), TuplesKt.to(14, new Integer[]{12, 13, 14}));

  private ChannelBondingTable() {
  }

  /**
   * When the bit with value 2 is set in mask, vht80 is replaced by false before delegating; other
   * mask bits and obj do not affect the result.
   */
  public static /* synthetic */ Integer[] bondedChannels$default(ChannelBondingTable table, int channel, boolean vht80, int mask, Object obj) {
    if ((mask & 2) != 0) {
      vht80 = false;
    }
    return table.bondedChannels(channel, vht80);
  }

  /**
   * Example: channel 42 with vht80 true converts to 5180 + 6 × 5 = 5210 MHz, which is in the 5 GHz
   * band, so the result is its eight-channel VHT80 entry. On a hit the table's stored array is
   * returned itself, so writing into it changes what later calls return.
   */
  public final Integer[] bondedChannels(int channel, boolean vht80) {
    ChannelFrequencyConverter converter = ChannelFrequencyConverter.INSTANCE;
    Map map;
    // The band comes from the derived frequency. Channel 14 gives 2484 MHz (2.4 GHz), and channel
    // 165 gives 5825 MHz (5 GHz). Channel 35 gives 5175 MHz, which lands in the 5 GHz band without
    // a table entry. Channel 185 gives 5925 MHz and selects no table.
    switch (converter.bandForFrequency(converter.channelToFrequency(channel))) {
      case FREQUENCY_2_4_GHZ:
        map = channelGroups2GhzHt20;
        break;
      case FREQUENCY_5_GHZ:
        // Without vht80 the 5 GHz lookup uses the span table, so channel 42 yields only 36, 40, 44
        // and 48.
        map = vht80 ? channelGroups5GhzVht80 : channelGroups5GhzBase;
        break;
      default:
        // A 6 GHz frequency (5925 MHz or more) has no table, so the null map falls through to the
        // empty result.
        map = null;
        break;
    }
    Integer[] channels;
    if (map != null) {
      // The int channel is boxed for the lookup and matches the boxed keys by value; a channel
      // missing from the chosen table gives null here.
      channels = (Integer[]) map.get(channel);
      if (channels != null)
        return channels;
    }
    // Unknown channels and unsupported bands yield no related channels.
    channels = new Integer[0];
    // Each miss creates a fresh empty array, so callers can iterate the result without a null
    // check.
    return channels;
  }
}
