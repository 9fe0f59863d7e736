/*
 * Collapses a list of per-app statistics into one record for each roaming-and-generation pair. It
 * sums background and foreground volumes, usage duration, launches and usage percentile buckets.
 * Each merged record carries a fixed catch-all package and name. Its date, timestamps and
 * subscriber fields come from the first record seen for that key, and its throughput fields stay
 * zero.
 */
package app.kpi3;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class SnapshotAggregator
{
  private String aggregationKey(ApplicationStatistics2 s) {
    // Joins the two values with a dash, so records with equal roaming and generation values share
    // one running sum.
    return s.getRoaming() + "-" + s.getGeneration();
  }

  private ApplicationStatistics2 merge(ApplicationStatistics2 sum, ApplicationStatistics2 s) {
    if(sum == null)
    {
      // First record for a key: copies its counters under the fixed other-apps identity, zeroes
      // the throughput and byte-total fields, and uses two new nine-slot zero arrays.
      return new ApplicationStatistics2(s.getParserMethod(), "com.app.others", "Other apps",
          "", s.getRoaming(), s.getGeneration(), s.getDate(), s.getEndTimeStamp(), s.getSubscriberId(),
          s.getSubscriptionId(), s.getDownloadedBackgroundBytes(), s.getUploadedBackgroundBytes(),
          s.getDownloadedForegroundBytes(), s.getUploadedForegroundBytes(), (int) s.getUsageDurationValue(),
          s.getLaunches(), s.getUsagePercentiles(), 0, 0, 0L, 0L, 0L, 0L, 0.0, 0.0, new int[9], new int[9]);
    } else
    {
      // Later records add their volumes, duration, launches and usage buckets to the sum; every
      // other field keeps the value set by the first merge.
      return new ApplicationStatistics2(sum.getParserMethod(), sum.getPackageName(), sum.getAppName(),
          sum.getAppVersion(), sum.getRoaming(), sum.getGeneration(), sum.getDate(), sum.getEndTimeStamp(),
          sum.getSubscriberId(), sum.getSubscriptionId(),
          sum.getDownloadedBackgroundBytes()+  s.getDownloadedBackgroundBytes(),
          sum.getUploadedBackgroundBytes()+  s.getUploadedBackgroundBytes(),
          sum.getDownloadedForegroundBytes()+  s.getDownloadedForegroundBytes(),
          sum.getUploadedForegroundBytes()+  s.getUploadedForegroundBytes(),
          (int)(sum.getUsageDurationValue()+  s.getUsageDurationValue()),
          sum.getLaunches()+  s.getLaunches(),
          add(sum.getUsagePercentiles(), s.getUsagePercentiles()),
          sum.getDownloadPercentile(), sum.getUploadPercentile(),
          sum.getDownloadThroughputInKbps(),sum.getUploadThroughputInKbps(),
          sum.getDownloadedBytesTotal(), sum.getUploadedBytesTotal(),
          sum.getMaxThroughputDlInKbps(),sum.getMaxUploadThroughput(), sum.getDownloadPercentiles(),
          sum.getUploadPercentiles());
    }

  }

  private int[] add(int[] a, int[] b) {
    // The result length follows a, so b needs at least that many slots; each slot is the sum of
    // the two.
    int[] result = new int[a.length];
    for (int i = 0; i < a.length; i++) {
      result[i] = a[i]+b[i];
    }
    return result;
  }


  public Collection aggregate(ArrayList input)
  {
    HashMap<String, ApplicationStatistics2> sums = new HashMap<>();
    for(ApplicationStatistics2 s : (ArrayList<ApplicationStatistics2>) input)
    {
      String key = aggregationKey(s);
      ApplicationStatistics2 oldValue = sums.get(key);
      ApplicationStatistics2 newValue = merge(oldValue, s);
      sums.put(key, newValue);
    }
    // Returns the map's value view, in HashMap order rather than input order; an empty input gives
    // an empty collection.
    return sums.values();

  }

}
