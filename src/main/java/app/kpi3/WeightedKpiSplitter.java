package app.kpi3;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class WeightedKpiSplitter {
    /**
     * Splits each volume bucket across the duration buckets that overlap paramDurationBucket.
     * Every element is removed from paramList1 as it is handled, so the caller's list ends empty
     * and must support Iterator.remove. The result is empty when the reference duration is 0 or
     * less or nothing overlaps.
     */
    public static List split(List paramList1, DurationBucket paramDurationBucket, List paramList2) {
        Map localMap = computeWeights(paramDurationBucket, paramList2);
        ArrayList localArrayList = new ArrayList();
        Iterator localIterator1 = paramList1.iterator();
        while (localIterator1.hasNext()) {
            ApplicationVolumeBucket localApplicationVolumeBucket = (ApplicationVolumeBucket) localIterator1.next();
            Iterator localIterator2 = localMap.entrySet().iterator();
            while (localIterator2.hasNext()) {
                Map.Entry localEntry = (Map.Entry) localIterator2.next();
                DurationBucket localDurationBucket = (DurationBucket) localEntry.getKey();
                Double localDouble = (Double) localEntry.getValue();
                // DurationIndicator entries carry only their time range and subscriber fields, so
                // no weight is applied.
                if ((localApplicationVolumeBucket instanceof DurationIndicator)) {
                    localArrayList.add(toDurationIndicator(localDurationBucket, localApplicationVolumeBucket));
                } else {
                    localArrayList.add(scaleRecord(localDurationBucket, localDouble, localApplicationVolumeBucket));
                }
            }
            localIterator1.remove();
        }
        return localArrayList;
    }

    /**
     * Weight is bucket duration divided by reference duration. For example, 15000 ms in a 60000 ms
     * reference gives 0.25. The full bucket duration is used, not only its overlap. LinkedHashMap
     * keeps input order in the output.
     */
    static Map computeWeights(DurationBucket paramDurationBucket, List paramList) {
        Map localMap = new LinkedHashMap();
        long l = paramDurationBucket.getDuration();
        if (l > 0L) {
            Iterator localIterator = filterBuckets(paramDurationBucket, paramList).iterator();
            while (localIterator.hasNext()) {
                DurationBucket localDurationBucket = (DurationBucket) localIterator.next();
                localMap.put(localDurationBucket, Double.valueOf(localDurationBucket.getDuration() * 1.0D / l));
            }
        }
        return localMap;
    }

    private static ApplicationVolumeBucket scaleRecord(DurationBucket paramDurationBucket, Double paramDouble,
                                                       ApplicationVolumeBucket paramApplicationVolumeBucket) {
        return new ApplicationVolumeBucket(paramApplicationVolumeBucket.getUid(), paramApplicationVolumeBucket.getPackageName(),
                paramApplicationVolumeBucket.getAppName(), paramApplicationVolumeBucket.getAppVersion(),
                paramApplicationVolumeBucket.getState(), paramApplicationVolumeBucket.getRoaming(),
                paramApplicationVolumeBucket.getGeneration(), paramDurationBucket.getStartTimeMillis(),
                paramDurationBucket.getEndTimeMillis(),
                Math.round(paramApplicationVolumeBucket.getDownloadedBytes() *
                        paramDouble.doubleValue()),
                Math.round(paramApplicationVolumeBucket.getUploadedBytes() *
                        paramDouble.doubleValue()),
                paramApplicationVolumeBucket.isDataActivity(),
                paramApplicationVolumeBucket.isActive(), paramApplicationVolumeBucket.getSubscriberId(),
                paramApplicationVolumeBucket.getSubscriptionId());
    }

    private static ApplicationVolumeBucket toDurationIndicator(DurationBucket paramDurationBucket,
                                                               ApplicationVolumeBucket paramApplicationVolumeBucket) {
        return new DurationIndicator(paramDurationBucket.getStartTimeMillis(),
                paramDurationBucket.getEndTimeMillis(), paramApplicationVolumeBucket
                .getSubscriberId(),
                paramApplicationVolumeBucket.getSubscriptionId());
    }

    /**
     * Keeps buckets that start in [start, end) of the reference or end in (start, end]. A bucket
     * that starts before and ends after the reference matches neither test.
     */
    static List filterBuckets(DurationBucket paramDurationBucket, List paramList) {
        ArrayList localArrayList = new ArrayList();
        Iterator localIterator = paramList.iterator();
        while (localIterator.hasNext()) {
            DurationBucket localDurationBucket = (DurationBucket) localIterator.next();
            long l1 = localDurationBucket.getStartTimeMillis();
            long l2 = localDurationBucket.getEndTimeMillis();
            long l3 = paramDurationBucket.getStartTimeMillis();
            long l4 = paramDurationBucket.getEndTimeMillis();
            if (((l1 >= l3) && (l1 < l4)) || ((l2 > l3) && (l2 <= l4))) {
                localArrayList.add(localDurationBucket);
            }
        }
        return localArrayList;
    }
}
