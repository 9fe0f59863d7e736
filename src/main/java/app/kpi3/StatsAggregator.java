/*
 * Merges per-application usage records. Unless the interval is 3600 seconds, records sharing
 * package, name, version, generation, roaming and subscriber are folded into one record dated to
 * the day. Counters and percentile arrays are summed and peak throughputs take the maximum. The
 * output follows HashMap order, not input order.
 */
package app.kpi3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatsAggregator {
    private int intervalSeconds;

    public StatsAggregator(int intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
    }

    /**
     * With no accumulator, the record is copied with its date cut to the day. Otherwise the
     * descriptive fields and end timestamp come from the newer record, while date, subscriber and
     * subscription come from the accumulator. For example, launches of 2 and 3 give 5, and peak
     * downlinks of 100 and 250 kbps give 250.
     */
    private ApplicationStatistics2 mergeRecords(ApplicationStatistics2 toUpdate, ApplicationStatistics2 record) {
        if (toUpdate == null) {
            ApplicationStatistics2 newModel = new ApplicationStatistics2(
                    record.getAppId(),
                    record.getPackageName(),
                    record.getAppName(),
                    record.getAppVersion(),
                    record.getRoaming(), record.getGeneration(), DateUtils.truncateToDay(record.getDate()),
                    record.getEndTimeStamp(), record.getSubscriberId(), record.getSubscriptionId(), record.getDownloadedBackgroundBytes(),
                    record.getUploadedBackgroundBytes(), record.getDownloadedForegroundBytes(), record.getUploadedForegroundBytes(),
                    (int)record.getUsageDurationValue(),
                    record.getLaunches(), record.getUsagePercentiles(), record.getDownloadedBytesTotal(), record.getTotalTraffic(), record.getUploadedBytesTotal(),
                    record.getDownloadThroughputInKbps(), record.getUploadThroughputInKbps(), record.getDownloadedBytes(), record.getMaxThroughputDlInKbps(),
                    record.getMaxThroughputUlInKbps(), record.getDownloadPercentiles(), record.getUploadPercentiles()
            );

            return newModel;
        } else {
            return new ApplicationStatistics2(
                    record.getAppId(),
                    record.getPackageName(),
                    record.getAppName(),
                    record.getAppVersion(),
                    record.getRoaming(), record.getGeneration(), DateUtils.truncateToDay(toUpdate.getDate()),
                    record.getEndTimeStamp(), toUpdate.getSubscriberId(), toUpdate.getSubscriptionId(), sumLongs(toUpdate.getDownloadedBackgroundBytes(), record.getDownloadedBackgroundBytes()),
                    sumLongs(toUpdate.getUploadedBackgroundBytes(), record.getUploadedBackgroundBytes()), sumLongs(toUpdate.getDownloadedForegroundBytes(), record.getDownloadedForegroundBytes()),
                    sumLongs(toUpdate.getUploadedForegroundBytes(), record.getUploadedForegroundBytes()), sumAsInt(toUpdate.getUsageDurationValue(), record.getUsageDurationValue()),
                    sumInts(toUpdate.getLaunches(), record.getLaunches()), sumArrays(toUpdate.getUsagePercentiles(), record.getUsagePercentiles()),
                    sumInts(toUpdate.getDownloadedBytesTotal(), record.getDownloadedBytesTotal()), sumInts(toUpdate.getTotalTraffic(), record.getTotalTraffic()),
                    sumLongs(toUpdate.getUploadedBytesTotal(), record.getUploadedBytesTotal()),
                            sumLongs(toUpdate.getDownloadThroughputInKbps(), record.getDownloadThroughputInKbps()),
                            sumLongs(toUpdate.getUploadThroughputInKbps(), record.getUploadThroughputInKbps()),
sumLongs(toUpdate.getDownloadedBytes(), record.getDownloadedBytes()),
                            maxOf(toUpdate.getMaxThroughputDlInKbps(), record.getMaxThroughputDlInKbps()),
                            maxOf(toUpdate.getMaxThroughputUlInKbps(), record.getMaxThroughputUlInKbps()),
                    sumArrays(toUpdate.getDownloadPercentiles(), record.getDownloadPercentiles()),
                    sumArrays(toUpdate.getUploadPercentiles(), record.getUploadPercentiles())
            );
        }
    }

    private int sumInts(int a, int b) {
        return a + b;
    }

    /**
     * The long sum is cast to int, so totals past Integer.MAX_VALUE wrap around.
     */
    private int sumAsInt(long a, long b) {
        return (int)(a + b);
    }

    /**
     * The two floats are compared and the larger is widened to double.
     */
    private double maxOf(float a, float b) {
        return Math.max(a,b);
    }

    private long sumLongs(long a, long b) {
        return a + b;
    }

    /**
     * Grouping key; only the package name is followed by a separator, and the remaining parts are
     * joined without one.
     */
    String recordKey(ApplicationStatistics2 stats) {
        return stats.getPackageName() + "_" + stats.getAppName() + stats.getAppVersion() + stats.getGeneration().ordinal() + stats.getRoaming() + stats.getSubscriberId();
    }

    public ArrayList aggregate(List models) {
        return aggregateByInterval(models, this.intervalSeconds);
    }

    ArrayList aggregateByInterval(List models, int intervalSeconds) {
        // At 3600 seconds the records come back unmerged in a new list; any other interval merges
        // them per key.
        if (intervalSeconds == 3600) {
            return new ArrayList<>(models);
        }

        Map<String, ApplicationStatistics2> modelMap = new HashMap<>();
        for (Object ms : models) {
            ApplicationStatistics2 modelToUpdate;

            ApplicationStatistics2 model = (ApplicationStatistics2)ms;
            String key = recordKey(model);

            modelToUpdate = modelMap.get(key);
            // The merged record replaces the map entry, so each key ends with one record that has
            // accumulated every match in input order.
            modelToUpdate = mergeRecords(modelToUpdate, model);

            modelMap.put(key, modelToUpdate);
        }

        return new ArrayList(modelMap.values());
    }

    /**
     * Element-wise sum padded with zeros, e.g. [1,2,3] and [4,5] give [5,7,3]; both arrays must be
     * non-null.
     */
    int[] sumArrays(int[] a, int[] b) {
        int maxLen = Math.max(a.length, b.length);
        int[] ret = new int[maxLen];
        for (int i = 0; i < maxLen; i++) {
            ret[i] = (i < a.length ? a[i] : 0) + (i < b.length ? b[i] : 0);
        }
        return ret;
    }
}
