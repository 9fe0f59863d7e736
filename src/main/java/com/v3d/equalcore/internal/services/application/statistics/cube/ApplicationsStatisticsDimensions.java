/*
 * Declares the dimensions that turn an AppStatsRecord into key values for the application
 * statistics cube. Each one is an anonymous DimensionDefinition with a column name and a default
 * value. Its valuesFor returns a one-element list for an AppStatsRecord and null for any other
 * record. The date dimensions truncate the record timestamp in the device's default time zone. The
 * subscriber and subscription IDs replace a null with an empty string or -1.
 */
package com.v3d.equalcore.internal.services.application.statistics.cube;

import core.DimensionDefinition;
import data.DataRecord;
import core.AppStatsRecord;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;


/**
 * Definition of cube table dimensions
 *
 */
public abstract class ApplicationsStatisticsDimensions {

    /**
     * Date of the application statistic (hours-minutes-secondes resets only minutes and seconds).
     */
    static final DimensionDefinition hourDate = new DimensionDefinition("DATE", 0L) {
        // Buckets a record to the start of its hour.
        @Override
        public List<Long> valuesFor(DataRecord messageData) {

            // Is good model ?
            if (messageData instanceof AppStatsRecord) {

                // Set date
                Calendar dateCal = Calendar.getInstance();
                // Example: 14:37:25.500 loses 37 minutes to become 14:00:25.500, then seconds and
                // milliseconds are zeroed, giving 14:00:00.000 on the same day.
                dateCal.setTimeInMillis(((AppStatsRecord) messageData).getTimestamp());

                // For hour date, only minutes and seconds is resets
                dateCal.add(Calendar.MINUTE, -dateCal.get(Calendar.MINUTE));
                dateCal.set(Calendar.SECOND, 0);
                dateCal.set(Calendar.MILLISECOND, 0);

                return new ArrayList<Long>(1) {{
                    add(dateCal.getTimeInMillis());
                }};
            }

            // Any record that is not an AppStatsRecord yields null rather than an empty list.
            return null;
        }

    };

    /**
     * Date of the application statistic (year-month-day resets hours-minutes-secondes).
     */
    static final DimensionDefinition dayDate = new DimensionDefinition("DATE", 0L) {
        // Shares the column name DATE with hourDate but buckets records to the start of the day.
        @Override
        public List<Long> valuesFor(DataRecord messageData) {

            // Is good model ?
            if (messageData instanceof AppStatsRecord) {

                // Set date
                final Calendar dateCal = Calendar.getInstance();
                // Example: 14:37:25.500 becomes 00:00:00.000 of the same calendar day in the
                // default time zone, because hour, minute, second and millisecond are each set to
                // zero.
                dateCal.setTimeInMillis(((AppStatsRecord) messageData).getTimestamp());

                // For day, only day, month and year is needed
                dateCal.set(Calendar.HOUR_OF_DAY, 0);
                dateCal.set(Calendar.MINUTE, 0);
                dateCal.set(Calendar.SECOND, 0);
                dateCal.set(Calendar.MILLISECOND, 0);

                return new ArrayList<Long>(1) {{
                    add(dateCal.getTimeInMillis());
                }};
            }

            return null;
        }
    };

    /**
     * Roaming status.
     */
    static final DimensionDefinition roaming = new DimensionDefinition("ROAMING", 0L) {
        @Override
        public List<Long> valuesFor(DataRecord messageData) {

            // Is good model ?
            if (messageData instanceof AppStatsRecord) {

                return new ArrayList<Long>(1) {{

                    // The int roaming status is widened to long, since this dimension holds Long
                    // values.
                    add((long) ((AppStatsRecord) messageData).getRoamingStatus());

                }};
            }
            return null;
        }

    };

    /**
     * Network generation of connection.
     */
    static final DimensionDefinition aggregateBearer = new DimensionDefinition("AGGREGATE_BEARER", 0L) {
        @Override
        public List<Long> valuesFor(DataRecord messageData) {

            // Is good model ?
            if (messageData instanceof AppStatsRecord) {

                return new ArrayList<Long>(1) {{

                    // The stored key is the enum ordinal, so reordering the generation enum's
                    // constants changes the meaning of rows already stored.
                    add((long) ((AppStatsRecord) messageData).getGeneration().ordinal());

                }};
            }
            return null;
        }

    };

    /**
     * The package name version
     */
    static final DimensionDefinition packageVersion = new DimensionDefinition("PACKAGE_VERSION", "") {
        @Override
        public List<String> valuesFor(DataRecord messageData) {

            // Is good model ?
            if (messageData instanceof AppStatsRecord) {

                return new ArrayList<String>(1) {{

                    // The version is added exactly as returned; unlike subscriberId, no null
                    // substitution happens here.
                    add(((AppStatsRecord) messageData).getPackageVersion());

                }};
            }
            return null;
        }
    };

    /**
     * The application name
     */
    static final DimensionDefinition appName = new DimensionDefinition("APP_NAME", "") {
        @Override
        public List<String> valuesFor(DataRecord messageData) {

            // Is good model ?
            if (messageData instanceof AppStatsRecord) {

                return new ArrayList<String>(1) {{

                    add(((AppStatsRecord) messageData).getAppName());

                }};
            }
            return null;
        }
    };

    /**
     * The package name
     */
    static final DimensionDefinition packageName = new DimensionDefinition("PACKAGE_NAME", "") {
        @Override
        public List<String> valuesFor(DataRecord messageData) {

            // Is good model ?
            if (messageData instanceof AppStatsRecord) {

                return new ArrayList<String>(1) {{

                    add(((AppStatsRecord) messageData).getPackageName());

                }};
            }
            return null;
        }
    };

    /**
     * The subscriber ID
     */
    static final DimensionDefinition subscriberId = new DimensionDefinition("SUBSCRIBER_ID", "") {
        @Override
        public List<String> valuesFor(DataRecord messageData) {

            // Is good model ?
            if (messageData instanceof AppStatsRecord) {
                // The cast is captured in a final local so the double-brace initializer below can
                // read it.
                final AppStatsRecord cubeInsertionModel = ((AppStatsRecord) messageData);

                return new ArrayList<String>(1) {{
                    String subscriberId = cubeInsertionModel.getSubscriberId();
                    // A null subscriber ID is stored as an empty string, which matches this
                    // dimension's default.
                    if(subscriberId!=null) {
                        add(subscriberId);
                    } else {
                        add("");
                    }
                }};
            }
            return null;
        }
    };

    /**
     * The subscription ID
     */
    static final DimensionDefinition subscriptionId = new DimensionDefinition("SUBSCRIPTION_ID", -1L) {
        // The default of -1L matches the value stored below when the record has no subscription
        // ID.
        @Override
        public List<Long> valuesFor(DataRecord messageData) {

            // Is good model ?
            if (messageData instanceof AppStatsRecord) {
                return new ArrayList<Long>(1) {{
                    Integer id = ((AppStatsRecord) messageData).getSubscriptionId();
                    // The Integer is unboxed only after the null check; a present ID is widened to
                    // long.
                    if (id != null) {
                        add(id.longValue());
                    } else {
                        add(-1L);
                    }
                }};
            }
            return null;
        }
    };
}
