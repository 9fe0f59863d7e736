/*
 * Holds the shared dimension sources that key statistic rows. Each anonymous AbstractDataSource
 * reads one field from a CubeInsertionModel and returns it as a one-element list, or null when
 * handed any other DateFilter. Every source carries a column name and a default value. Dates are
 * truncated in the device's default time zone, so records from the same hour or day share a key.
 */
package stats.metrics;

import android.telephony.SubscriptionManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.kpi3.AbstractDataSource;
import app.kpi3.CubeInsertionModel;
import app.kpi3.DateFilter;

public abstract class SessionDimensions {

    /**
     * Begin timestamp truncated to the start of its hour, stored in the DATE column.
     */
    static final AbstractDataSource hourDate;
    /**
     * Begin timestamp truncated to local midnight; it uses the same DATE column name as hourDate.
     */
    static final AbstractDataSource dayDate;
    static final AbstractDataSource ROAMING;
    static final AbstractDataSource AGGREGATE_BEARER;
    static final AbstractDataSource PACKAGE_VERSION;
    static final AbstractDataSource APP_NAME;
    static final AbstractDataSource PACKAGE_NAME;
    static final AbstractDataSource SUBSCRIBER_ID;
    static final AbstractDataSource SUBSCRIPTION_ID;

    static {
        hourDate = new AbstractDataSource<Long>("DATE", 0L) {
            @Override
            public List<Long> fetchResults(DateFilter item) {
                if (item instanceof CubeInsertionModel) {
                    final Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(((CubeInsertionModel) item).getBeginTimeStamp());
                    // Subtracting the current minute count moves back to minute 0 of the same
                    // hour: 14:37:25.500 minus 37 minutes is 14:00:25.500, and the next two lines
                    // clear seconds and milliseconds to give 14:00:00.000.
                    calendar.add(Calendar.MINUTE, -calendar.get(Calendar.MINUTE));
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    return new ArrayList<Long>(1) {{
                        add(calendar.getTimeInMillis());
                    }};
                }
                // Non-insertion filters yield null rather than an empty list.
                return null;
            }
        };
        dayDate = new AbstractDataSource<Long>("DATE", 0L) {
            @Override
            public List<Long> fetchResults(DateFilter item) {
                if (item instanceof CubeInsertionModel) {
                    final Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(((CubeInsertionModel) item).getBeginTimeStamp());
                    // HOUR_OF_DAY is the 24-hour field, so 14:37:25.500 becomes 00:00:00.000 of
                    // the same date after these four sets.
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    return new ArrayList<Long>(1) {{
                        add(calendar.getTimeInMillis());
                    }};
                }
                return null;
            }
        };
        ROAMING = new AbstractDataSource<Long>("ROAMING", 0L) {
            @Override
            public List<Long> fetchResults(DateFilter item) {
                if (item instanceof CubeInsertionModel) {
                    return new ArrayList<Long>(1) {{
                        // Widened to long so the column holds Long values, like the date
                        // dimensions.
                        add((long) ((CubeInsertionModel) item).getRoaming());
                    }};
                }
                return null;
            }
        };
        AGGREGATE_BEARER = new AbstractDataSource<Long>("AGGREGATE_BEARER", 0L) {
            @Override
            public List<Long> fetchResults(DateFilter item) {
                if (item instanceof CubeInsertionModel) {
                    return new ArrayList<Long>(1) {{
                        // Stores the enum ordinal, so reordering the generation constants would
                        // change the meaning of values already stored.
                        add((long) ((CubeInsertionModel) item).getGeneration().ordinal());
                    }};
                }
                return null;
            }
        };
        PACKAGE_VERSION = new AbstractDataSource<String>("PACKAGE_VERSION", "") {
            @Override
            public List<String> fetchResults(DateFilter item) {
                if (item instanceof CubeInsertionModel) {
                    return new ArrayList<String>(1) {{
                        add(((CubeInsertionModel) item).getAppVersion());
                    }};
                }
                return null;
            }
        };
        APP_NAME = new AbstractDataSource<String>("APP_NAME", "") {
            @Override
            public List<String> fetchResults(DateFilter item) {
                if (item instanceof CubeInsertionModel) {
                    return new ArrayList<String>(1) {{
                        add(((CubeInsertionModel) item).getAppName());
                    }};
                }
                return null;
            }
        };
        PACKAGE_NAME = new AbstractDataSource<String>("PACKAGE_NAME", "") {
            @Override
            public List<String> fetchResults(DateFilter item) {
                if (item instanceof CubeInsertionModel) {
                    return new ArrayList<String>(1) {{
                        add(((CubeInsertionModel) item).getPackageName());
                    }};
                }
                return null;
            }
        };
        SUBSCRIBER_ID = new AbstractDataSource<String>("SUBSCRIBER_ID", "") {
            @Override
            public List<String> fetchResults(DateFilter item) {
                if (item instanceof CubeInsertionModel) {
                    CubeInsertionModel model=(CubeInsertionModel)item;
                    return new ArrayList<String>(1) {{
                        // A null subscriber id is stored as the empty string, matching the
                        // column's default.
                        String subscriberId = model.getSubscriberId();
                        if (subscriberId != null)
                            add(subscriberId);
                        else
                            add("");
                    }};
                }
                return null;
            }
        };
        // Default is the platform's invalid-subscription constant, the same value written when a
        // record carries no id.
        SUBSCRIPTION_ID = new AbstractDataSource<Long>("SUBSCRIPTION_ID", (long) SubscriptionManager.INVALID_SUBSCRIPTION_ID) {

            @Override
            public List<Long> fetchResults(DateFilter item) {
                if (item instanceof CubeInsertionModel) {
                    return new ArrayList<Long>(1) {{
                        Integer subscriptionId = ((CubeInsertionModel) item).getSubscriptionId();
                        // Unboxed only after the null check, because calling longValue on a null
                        // Integer would throw.
                        if (subscriptionId != null)
                            add((long) subscriptionId.longValue());
                        else
                            add((long) SubscriptionManager.INVALID_SUBSCRIPTION_ID);
                    }};
                }
                return null;
            }
        };
    }
}
