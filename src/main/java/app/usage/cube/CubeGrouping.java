/*
 * Turns one volume record into the grouping-column values of the volume cubes, all in the same
 * layout: for each key of the map from Column.splitDuration, three entries in Mobile, Roaming,
 * Wifi order. VolumeGrouping's volume columns use that layout too, so entry i of every column
 * describes the same day and network type. Records whose package name ends in .* are skipped by
 * returning null, except in subscriptionIdGrouping, which does no name check.
 */
package app.usage.cube;

import app.kpi3.DateFilter;
import app.event.VolumePerApplicationEvent;
import app.kpi3.AbstractDataSource;
import app.kpi3.Column;
import app.entry.VolumeEntry;
import util.log.Log2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Contains the grouping columns of the volume cubes
 *
 */
public abstract class CubeGrouping {
    /**
     * Group per day
     */
    public static final AbstractDataSource dateGrouping = new AbstractDataSource("DATE", 0L) {
        @Override
        public List fetchResults(DateFilter record) {
            // The cast assumes every record given to this column is a VolumeEntry; any other type
            // throws ClassCastException.
            VolumeEntry item = (VolumeEntry) record;
            if (item.getPackageName().endsWith(".*")) {
                Log2.debug("CubeHelper", String.format(Locale.US, "[%s] Ignoring %s event due to %s aggregated package name. %s", getName2(), record.getClass().getSimpleName(), item.getPackageName(), record));
                return null;
            }
            // Only the map's keys are used here; the per-day durations matter only to
            // VolumeGrouping.
            Map<Date, Integer> durationPerDay = Column.splitDuration(new Date(item.getDate()), item.getDuration(), 5);
            List<Long> elements = new ArrayList<>();
            for (Iterator<Date> iterator = durationPerDay.keySet().iterator(); iterator.hasNext(); ) {
                Date currentDay = iterator.next();
                Calendar c = Calendar.getInstance();
                c.setTime(currentDay);
                // Each key is reduced to a midnight timestamp with UTC as the calendar's zone, and
                // that value is added three times so the day repeats for the Mobile, Roaming and
                // Wifi entries.
                c.setTimeZone(TimeZone.getTimeZone("UTC"));
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                elements.add(c.getTimeInMillis());
                elements.add(c.getTimeInMillis());
                elements.add(c.getTimeInMillis());
            }
            return elements;
        }
    };

    /**
     * Group per network type
     */
    public static final AbstractDataSource networkTypeGrouping = new AbstractDataSource("TECHNO", 0L) {
        @Override
        public List fetchResults(DateFilter record) {
            VolumeEntry item = (VolumeEntry) record;
            if (item.getPackageName().endsWith(".*")) {
                Log2.debug("CubeHelper", String.format(Locale.US, "[%s] Ignoring %s event due to %s aggregated package name. %s", getName2(), record.getClass().getSimpleName(), item.getPackageName(), record));
                return null;
            }
            Map<Date, Integer> durationPerDay = Column.splitDuration(new Date(item.getDate()), item.getDuration(), 5);
            List<Long> elements = new ArrayList<>();
            for (Iterator<Date> iterator = durationPerDay.keySet().iterator(); iterator.hasNext(); ) {
                Date currentDay = iterator.next();
                // The network column does not depend on the record: it repeats the ordinals 0, 1,
                // 2 once per day, matching the order of VolumeGrouping's triples and the TECHNO
                // filter.
                elements.add((long) NetworkType.Mobile.ordinal());
                elements.add((long) NetworkType.Roaming.ordinal());
                elements.add((long) NetworkType.Wifi.ordinal());
            }
            return elements;
        }
    };

    /**
     * Group per package
     */
    public static final AbstractDataSource packageGrouping = new AbstractDataSource("PACKAGE", "") {
        @Override
        public List fetchResults(DateFilter record) {
            VolumeEntry item = (VolumeEntry) record;
            if (item.getPackageName().endsWith(".*")) {
                Log2.debug("CubeHelper", String.format(Locale.US, "[%s] Ignoring %s event due to %s aggregated package name. %s", getName2(), record.getClass().getSimpleName(), item.getPackageName(), record));
                return null;
            }
            Map<Date, Integer> durationPerDay = Column.splitDuration(new Date(item.getDate()), item.getDuration(), 5);
            List<String> elements = new ArrayList<>();
            for (Iterator<Date> iterator = durationPerDay.keySet().iterator(); iterator.hasNext(); ) {
                Date currentDay = iterator.next();
                // The record's package name, unchanged, fills all three entries of each day.
                elements.add(item.getPackageName());
                elements.add(item.getPackageName());
                elements.add(item.getPackageName());
            }
            return elements;
        }
    };

    /**
     * Group per subscription id
     */
    public static final AbstractDataSource subscriptionIdGrouping = new AbstractDataSource("SUBSCRIPTION_ID", -1L) {
        @Override
        public List fetchResults(DateFilter record) {
            // A record that is not a VolumePerApplicationEvent gives an empty list here, not null.
            List<Long> elements = new ArrayList<>(1);
            if (record instanceof VolumePerApplicationEvent) {
                Integer subscriptionId = ((VolumePerApplicationEvent) record).getSubscriptionId();
                // The same record is also read as a VolumeEntry to count the days from
                // splitDuration.
                VolumeEntry item = (VolumeEntry) record;
                int days = Column.splitDuration(new Date(item.getDate()), item.getDuration(), 5).size();
                for (int i = 0; i < days; i++) {
                // A missing subscription id is stored as -1, the value also given to the column's
                // constructor, so each day still gets three entries.
                if (subscriptionId != null) {
                    elements.add((long) subscriptionId);
                    elements.add((long) subscriptionId);
                    elements.add((long) subscriptionId);
                } else {
                    elements.add(-1L);
                    elements.add(-1L);
                    elements.add(-1L);
                }
                }
            }
            return elements;
        }
    };

    /**
     * The ordinals of these constants are what the TECHNO column stores and compares.
     */
    public enum NetworkType {Mobile, Roaming, Wifi}
}
