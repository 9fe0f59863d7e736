package wifi;

import app.wifi2.FrequencyBand;

/**
 * Singleton holder for the channel and frequency conversions.
 */
public final class ChannelFrequencyConverter {
  public static final ChannelFrequencyConverter INSTANCE = new ChannelFrequencyConverter();

  private ChannelFrequencyConverter() {
  }

  // Channels below 35 are mapped into the 2.4 GHz band, the rest into the 5 GHz band from channel 36 on.
  public final int channelToFrequency(int channel) {
    if (channel == 14) {
      return 2484;
    }
    if (channel < 35) {
      return 2407 + (channel * 5);
    }
    // Channel 36 gives 5180 MHz; channel 149 gives 5180 + 113 * 5 = 5745 MHz.
    return 5180 + ((channel - 36) * 5);
  }

  public final FrequencyBand bandForFrequency(int frequency) {
    // 6 GHz is tested first because its frequencies would also pass the 5 GHz test.
    if (frequency >= 5925) {
      return FrequencyBand.FREQUENCY_6_GHZ;
    }
    return frequency >= 5170 ? FrequencyBand.FREQUENCY_5_GHZ : FrequencyBand.FREQUENCY_2_4_GHZ;
  }
}
