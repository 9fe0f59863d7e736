/*
 * Turns one volume record into the UP_VOLUME and DOWN_VOLUME values of the volume cubes, each a
 * list of Mobile, Roaming, Wifi triples, one per key of the map from Column.splitDuration, in the
 * same layout as CubeGrouping's columns. Each column puts the record's whole byte count under one
 * network type and lets splitPerDay spread it over the days. Records whose package name ends in .*
 * give null.
 */
package app.usage.cube;

import app.kpi3.DateFilter;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import app.kpi3.Column;
import app.kpi3.FormattedSource;
import app.kpi3.ExpressionOperators;
import app.entry.VolumeEntry;
import util.log.Log2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Contains the volume columns of the volume cubes
 *
 */
abstract class VolumeGrouping {

    /**
     * Group for UPLOAD Volumes
     */
    public static final FormattedSource upVolume = new FormattedSource("UP_VOLUME", ExpressionOperators.ADD_LONG, 0L) {
        @Override
        public List fetchItems(DateFilter record) {
            VolumeEntry item = (VolumeEntry) record;
            if (item.getPackageName().endsWith(".*")) {
                Log2.debug("CubeHelper", String.format(Locale.US, "[%s] Ignoring %s event due to %s aggregated package name. %s", getKey(), item.getClass().getSimpleName(), item.getPackageName(), record));
                return null;
            }
            Map<Date, Integer> durationPerDay = Column.splitDuration(new Date(item.getDate()), item.getDuration(), 5);
            long totalVolumeMobile = 0, totalVolumeRoaming = 0, totalVolumeWifi = 0;
            // The network choice is exclusive and ordered: a WIFI generation counts as Wifi even
            // while roaming is active, otherwise active roaming means Roaming, else Mobile, so
            // only one value of each triple can be nonzero.
            if (item.getGeneration() == EQNetworkGeneration.WIFI) {
                totalVolumeWifi = item.getUploadedBytes();
            } else if (item.isRoamingActive()) {
                totalVolumeRoaming = item.getUploadedBytes();
            } else {
                totalVolumeMobile = item.getUploadedBytes();
            }
            return splitPerDay(durationPerDay, totalVolumeMobile, totalVolumeRoaming, totalVolumeWifi);
        }
    };

    /**
     * Group for DOWNLOAD Volumes
     */
    public static final FormattedSource downVolume = new FormattedSource("DOWN_VOLUME", ExpressionOperators.ADD_LONG, 0L) {
        @Override
        public List fetchItems(DateFilter record) {
            VolumeEntry item = (VolumeEntry) record;
            if (item.getPackageName().endsWith(".*")) {
                Log2.debug("CubeHelper", String.format(Locale.US, "[%s] Ignoring %s event due to %s aggregated package name. %s", getKey(), item.getClass().getSimpleName(), item.getPackageName(), record));
                return null;
            }
            Map<Date, Integer> durationPerDay = Column.splitDuration(new Date(item.getDate()), item.getDuration(), 5);
            long totalVolumeMobile = 0, totalVolumeRoaming = 0, totalVolumeWifi = 0;
            if (item.getGeneration() == EQNetworkGeneration.WIFI) {
                totalVolumeWifi = item.getDownloadedBytes();
            } else if (item.isRoamingActive()) {
                totalVolumeRoaming = item.getDownloadedBytes();
            } else {
                totalVolumeMobile = item.getDownloadedBytes();
            }
            return splitPerDay(durationPerDay, totalVolumeMobile, totalVolumeRoaming, totalVolumeWifi);
        }
    };

    /**
     * Shares the event's volume between the days it covers, by each day's part of its duration, as
     * one Mobile, Roaming, Wifi triple a day. The last day takes what rounding leaves, so the days
     * add up to the event's volume. splitDuration's durations are Longs.
     */
    private static List<Long> splitPerDay(Map<Date, ? extends Number> durationPerDay, long totalVolumeMobile, long totalVolumeRoaming, long totalVolumeWifi) {
        List<Long> elements = new ArrayList<>();
        long totalDuration = 0;
        for (Number dayDuration : durationPerDay.values()) {
            totalDuration += dayDuration.longValue();
        }
        long leftMobile = totalVolumeMobile, leftRoaming = totalVolumeRoaming, leftWifi = totalVolumeWifi;
        // Counting down lets the last entry of the map skip the ratio; an empty map gives an empty
        // list, and a single day gets the whole volume.
        int remainingDays = durationPerDay.size();
        for (Number dayDuration : durationPerDay.values()) {
            long mobile = leftMobile, roaming = leftRoaming, wifi = leftWifi;
            // Example: days of 30 and 90 with 1000 mobile bytes give 250 on the first day (ratio
            // 0.25) and 750 on the last; three equal days with 100 bytes give 33, 33, then 34. If
            // the durations sum to zero, the first day takes the whole volume and later days get
            // 0.
            if (--remainingDays > 0 && totalDuration > 0) {
                // Double division is needed because long division would give 0 for every day but
                // the last.
                double ratio = dayDuration.doubleValue() / totalDuration;
                mobile = Math.round(totalVolumeMobile * ratio);
                roaming = Math.round(totalVolumeRoaming * ratio);
                wifi = Math.round(totalVolumeWifi * ratio);
            }
            leftMobile -= mobile;
            leftRoaming -= roaming;
            leftWifi -= wifi;
            elements.add(mobile);
            elements.add(roaming);
            elements.add(wifi);
        }
        return elements;
    }
}
