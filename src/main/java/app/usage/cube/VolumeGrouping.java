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
import java.util.Iterator;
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
            List<Long> elements = new ArrayList<>();
            Map<Date, Integer> durationPerDay = Column.splitDuration(new Date(item.getDate()), item.getDuration(), 5);
            long totalVolumeMobile = 0, totalVolumeRoaming = 0, totalVolumeWifi = 0;
            // WIFI is checked before roaming, so a roaming event on Wifi is counted as Wifi.
            // Exactly one of the three totals is non-zero.
            if (item.getGeneration() == EQNetworkGeneration.WIFI) {
                totalVolumeWifi = item.getUploadedBytes();
            } else if (item.isRoamingActive()) {
                totalVolumeRoaming = item.getUploadedBytes();
            } else {
                totalVolumeMobile = item.getUploadedBytes();
            }

            // Each day covered by the event gets the event's whole up volume, not a share of it.
            // For example, Wifi with 100 up over one day gives [0, 0, 100] against TECHNO [0, 1,
            // 2]. Over two days it gives that triple twice.
            for (Iterator<Date> iterator = durationPerDay.keySet().iterator(); iterator.hasNext(); ) {
                Date currentDay = iterator.next();
                elements.add(totalVolumeMobile);
                elements.add(totalVolumeRoaming);
                elements.add(totalVolumeWifi);
            }
            return elements;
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
            List<Long> elements = new ArrayList<>();
            Map<Date, Integer> durationPerDay = Column.splitDuration(new Date(item.getDate()), item.getDuration(), 5);
            long totalVolumeMobile = 0, totalVolumeRoaming = 0, totalVolumeWifi = 0;
            // Same classification as upVolume, so the same slot is set in both volume columns.
            if (item.getGeneration() == EQNetworkGeneration.WIFI) {
                totalVolumeWifi = item.getDownloadedBytes();
            } else if (item.isRoamingActive()) {
                totalVolumeRoaming = item.getDownloadedBytes();
            } else {
                totalVolumeMobile = item.getDownloadedBytes();
            }
            for (Iterator<Date> iterator = durationPerDay.keySet().iterator(); iterator.hasNext(); ) {
                Date currentDay = iterator.next();
                // Order must stay Mobile, Roaming, Wifi to line up with the network type ordinals
                // in CubeGrouping.
                elements.add(totalVolumeMobile);
                elements.add(totalVolumeRoaming);
                elements.add(totalVolumeWifi);
            }
            return elements;
        }
    };
}
