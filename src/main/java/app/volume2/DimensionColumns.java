/*
 * Declares the dimension columns of the ApplicationVolume cube as shared static AbstractDataSource
 * instances, each reading one value from an ApplicationVolumeBucket. Every fetchResults returns a
 * one-element list when the pool is an ApplicationVolumeBucket, and null for any other DateFilter.
 * Values are stored as Long or String, with booleans, enums and nullable ids turned into fixed
 * numbers or strings.
 */
package app.volume2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.kpi3.AbstractDataSource;
import app.kpi3.ApplicationVolumeBucket;
import app.kpi3.DateFilter;

abstract class DimensionColumns {

    /**
     * Groups buckets by hour: the DATE value is the bucket's getEndTime, truncated to the start of
     * its hour in the device's default time zone.
     */
    static final AbstractDataSource dateColumn = new AbstractDataSource("DATE", Long.valueOf(0)) {
        @Override
        public List fetchResults(DateFilter pool) {
            List result = null;
            if (pool instanceof ApplicationVolumeBucket) {
                final Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(((ApplicationVolumeBucket) pool).getEndTime());
                // truncate to the full hour
                cal.add(Calendar.MINUTE, (cal.get(Calendar.MINUTE) * (-1)));
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                // create the anonymous list implementation and populate it
                result = new ArrayList(1) {{add(cal.getTimeInMillis());}};
            }
            return result;
        }
    };

    /**
     * ROAMING stores getRoaming boxed as a Long.
     */
    static final AbstractDataSource roamingColumn = new AbstractDataSource("ROAMING", Long.valueOf(0)) {
        @Override
        public List fetchResults(DateFilter pool) {
            List result = null;
            if (pool instanceof ApplicationVolumeBucket) {
                result = new ArrayList(1) {{
                    add(Long.valueOf(((ApplicationVolumeBucket) pool).getRoaming()));
                }};
            }
            return result;
        }
    };

    /**
     * FOREGROUND holds getState as a Long rather than a boolean, so whatever values getState
     * returns are kept as they are.
     */
    static final AbstractDataSource foregroundColumn = new AbstractDataSource("FOREGROUND", Long.valueOf(0)) {
        @Override
        public List fetchResults(DateFilter pool) {
            List result = null;
            if (pool instanceof ApplicationVolumeBucket) {
                result = new ArrayList(1) {{
                    add(Long.valueOf(((ApplicationVolumeBucket) pool).getState()));
                }};
            }
            return result;
        }
    };

    /**
     * Stores the ordinal of getGeneration, so reordering that enum's constants changes the meaning
     * of values already stored.
     */
    static final AbstractDataSource aggregateBearerColumn = new AbstractDataSource("AGGREGATE_BEARER", Long.valueOf(0)) {
        @Override
        public List fetchResults(DateFilter pool) {
            List result = null;
            if (pool instanceof ApplicationVolumeBucket) {
                result = new ArrayList(1) {{
                    add(Long.valueOf(((ApplicationVolumeBucket) pool).getGeneration().ordinal()));
                }};
            }
            return result;
        }
    };

    /**
     * APP_VERSION, APP_NAME and PACKAGE_NAME pass the bucket's strings through unchanged, with no
     * null check.
     */
    static final AbstractDataSource appVersionColumn = new AbstractDataSource("APP_VERSION", "") {
        @Override
        public List fetchResults(DateFilter pool) {
            List result = null;
            if (pool instanceof ApplicationVolumeBucket) {
                result = new ArrayList(1) {{
                    add(((ApplicationVolumeBucket) pool).getAppVersion());
                }};
            }
            return result;
        }
    };

    /**
     * ApplicationVolumeQuery selects rows whose APP_NAME is DURATION as duration buckets, and
     * treats every other row as a volume row.
     */
    static final AbstractDataSource appNameColumn = new AbstractDataSource("APP_NAME", "") {
        @Override
        public List fetchResults(DateFilter pool) {
            List result = null;
            if (pool instanceof ApplicationVolumeBucket) {
                result = new ArrayList(1) {{
                    add(((ApplicationVolumeBucket) pool).getAppName());
                }};
            }
            return result;
        }
    };

    static final AbstractDataSource packageNameColumn = new AbstractDataSource("PACKAGE_NAME", "") {
        @Override
        public List fetchResults(DateFilter pool) {
            List result = null;
            if (pool instanceof ApplicationVolumeBucket) {
                result = new ArrayList(1) {{
                    add(((ApplicationVolumeBucket) pool).getPackageName());
                }};
            }
            return result;
        }
    };

    /**
     * Maps isDataActivity to 2 for true and 1 for false, which keeps both distinct from -1, the
     * second constructor argument.
     */
    static final AbstractDataSource dataActivityColumn = new AbstractDataSource("DATA_ACTIVITY", Long.valueOf(-1)) {
        @Override
        public List fetchResults(DateFilter pool) {
            List result = null;
            if (pool instanceof ApplicationVolumeBucket) {
                result = new ArrayList(1) {{
                    add(((ApplicationVolumeBucket) pool).isDataActivity() ? 2L : 1L);
                }};
            }
            return result;
        }
    };

    /**
     * Maps isActive to 1 or 0.
     */
    static final AbstractDataSource screenOnColumn = new AbstractDataSource("SCREEN_ON", Long.valueOf(0)) {
        @Override
        public List fetchResults(DateFilter pool) {
            List result = null;
            if (pool instanceof ApplicationVolumeBucket) {
                result = new ArrayList(1) {{
                    add(((ApplicationVolumeBucket) pool).isActive() ? 1L : 0L);
                }};
            }
            return result;
        }
    };

    /**
     * A null subscriber id is stored as an empty string, so it groups with buckets that report an
     * empty id.
     */
    static final AbstractDataSource subscriberIdColumn = new AbstractDataSource("SUBSCRIBER_ID", "") {
        @Override
        public List fetchResults(DateFilter pool) {
            List result = null;
            if (pool instanceof ApplicationVolumeBucket) {
                final ApplicationVolumeBucket bucket = (ApplicationVolumeBucket) pool;
                result = new ArrayList(1) {{
                    String subscriberId = bucket.getSubscriberId();
                    if (subscriberId != null) {
                        add(subscriberId);
                    } else { // convert null to empty string
                        add("");
                    }
                }};
            }
            return result;
        }
    };

    /**
     * A null subscription id is stored as -1. ApplicationVolumeQuery groups and joins on
     * SUBSCRIPTION_ID, so all of these buckets share the -1 key.
     */
    static final AbstractDataSource subscriptionIdColumn = new AbstractDataSource("SUBSCRIPTION_ID", Long.valueOf(-1)) {
        @Override
        public List fetchResults(DateFilter pool) {
            List result = null;
            if (pool instanceof ApplicationVolumeBucket) {
                result = new ArrayList(1) {{
                    Integer subscriptionId = ((ApplicationVolumeBucket) pool).getSubscriptionId();
                    if (subscriptionId != null) {
                        // Widened to long to match the Long type used for the other numeric
                        // columns.
                        add(subscriptionId.longValue());
                    } else { // convert null to default subscription
                        add(-1L);
                    }
                }};
            }
            return result;
        }
    };
}
