/*
 * Spreads per-application traffic volumes over a set of time buckets, in proportion to each
 * bucket's share of a reference duration. filterBuckets keeps the buckets whose start or end falls
 * inside the reference span. computeWeights turns each kept bucket into a duration ratio. split
 * then emits one record for every pair of volume bucket and kept time bucket.
 */
package app.kpi3;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class WeightedKpiSplitter {
    /**
     * Splits each volume bucket across the duration buckets that overlap referenceBucket.
     * Every element is removed from volumeBuckets as it is handled, so the caller's list ends empty
     * and must support Iterator.remove. The result is empty when the reference duration is 0 or
     * less or nothing overlaps.
     */
    public static List split(List volumeBuckets, DurationBucket referenceBucket, List durationBuckets) {
        // Weights are computed once and reused for every volume bucket; the LinkedHashMap keeps
        // the order of durationBuckets in the output.
        Map weights = computeWeights(referenceBucket, durationBuckets);
        ArrayList result = new ArrayList();
        Iterator volumeIterator = volumeBuckets.iterator();
        // For example, 2 volume buckets and 3 weighted time buckets give 6 records, grouped by
        // volume bucket.
        while (volumeIterator.hasNext()) {
            ApplicationVolumeBucket volumeBucket = (ApplicationVolumeBucket) volumeIterator.next();
            Iterator weightIterator = weights.entrySet().iterator();
            while (weightIterator.hasNext()) {
                Map.Entry entry = (Map.Entry) weightIterator.next();
                DurationBucket durationBucket = (DurationBucket) entry.getKey();
                Double weight = (Double) entry.getValue();
                // DurationIndicator items carry no volume to split, so they get only the time span
                // and subscriber fields, and the weight is unused.
                if ((volumeBucket instanceof DurationIndicator)) {
                    result.add(toDurationIndicator(durationBucket, volumeBucket));
                } else {
                    result.add(scaleRecord(durationBucket, weight, volumeBucket));
                }
            }
            // Removal happens after the inner loop, so the current bucket is fully handled before
            // it leaves the caller's list.
            volumeIterator.remove();
        }
        return result;
    }

    /**
     * Each weight is the bucket's full duration divided by the reference duration, not the
     * overlap, so a bucket reaching past the reference still counts whole and the weights need not
     * sum to 1. For example, a 900,000 ms bucket against a 3,600,000 ms reference gives 0.25.
     * Buckets equal under DurationBucket.equals share one entry.
     */
    static Map computeWeights(DurationBucket referenceBucket, List durationBuckets) {
        Map weights = new LinkedHashMap();
        long referenceDuration = referenceBucket.getDuration();
        if (referenceDuration > 0L) {
            Iterator iterator = filterBuckets(referenceBucket, durationBuckets).iterator();
            while (iterator.hasNext()) {
                DurationBucket durationBucket = (DurationBucket) iterator.next();
                // Multiplying by 1.0 makes the division floating-point; with long division, any
                // bucket shorter than the reference would get 0.
                weights.put(durationBucket, Double.valueOf(durationBucket.getDuration() * 1.0D / referenceDuration));
            }
        }
        return weights;
    }

    /**
     * Identity and state fields are copied, the time span comes from the time bucket, and both
     * byte counts are scaled and rounded one by one. For example, 1001 bytes at 0.25 gives 250, so
     * the pieces may not add up to the original.
     */
    private static ApplicationVolumeBucket scaleRecord(DurationBucket durationBucket, Double weight,
                                                       ApplicationVolumeBucket volumeBucket) {
        return new ApplicationVolumeBucket(volumeBucket.getUid(), volumeBucket.getPackageName(),
                volumeBucket.getAppName(), volumeBucket.getAppVersion(),
                volumeBucket.getState(), volumeBucket.getRoaming(),
                volumeBucket.getGeneration(), durationBucket.getStartTimeMillis(),
                durationBucket.getEndTimeMillis(),
                Math.round(volumeBucket.getDownloadedBytes() *
                        weight.doubleValue()),
                Math.round(volumeBucket.getUploadedBytes() *
                        weight.doubleValue()),
                volumeBucket.isDataActivity(),
                volumeBucket.isActive(), volumeBucket.getSubscriberId(),
                volumeBucket.getSubscriptionId());
    }

    /**
     * Keeps the subscriber ID and subscription ID of the volume bucket and takes the time span
     * from the time bucket.
     */
    private static ApplicationVolumeBucket toDurationIndicator(DurationBucket durationBucket,
                                                               ApplicationVolumeBucket volumeBucket) {
        return new DurationIndicator(durationBucket.getStartTimeMillis(),
                durationBucket.getEndTimeMillis(), volumeBucket
                .getSubscriberId(),
                volumeBucket.getSubscriptionId());
    }

    /**
     * A bucket is kept when its start lies in [referenceStart, referenceEnd) or its end in
     * (referenceStart, referenceEnd]. Against a reference of 100 to 200, buckets 50–150 and
     * 150–250 are kept. Buckets 0–100 and 200–300, which only touch an edge, are dropped, and so
     * is 50–250, which covers the whole reference.
     */
    static List filterBuckets(DurationBucket referenceBucket, List durationBuckets) {
        ArrayList result = new ArrayList();
        Iterator iterator = durationBuckets.iterator();
        while (iterator.hasNext()) {
            DurationBucket durationBucket = (DurationBucket) iterator.next();
            long bucketStart = durationBucket.getStartTimeMillis();
            long bucketEnd = durationBucket.getEndTimeMillis();
            long referenceStart = referenceBucket.getStartTimeMillis();
            long referenceEnd = referenceBucket.getEndTimeMillis();
            if (((bucketStart >= referenceStart) && (bucketStart < referenceEnd)) || ((bucketEnd > referenceStart) && (bucketEnd <= referenceEnd))) {
                result.add(durationBucket);
            }
        }
        return result;
    }
}
