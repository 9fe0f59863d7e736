/*
 * Holds the eleven dimension definitions that ApplicationVolumeCube passes to init. Each one
 * overrides extract to pull one value out of a VolumeRecord and wrap it in a single-element list,
 * and returns null for any other kind of DataRecord. Long-valued dimensions turn booleans, an enum
 * and a missing id into numbers, while string dimensions carry package, app and subscriber
 * details.
 */
package com.v3d.equalcore.internal.provider.impl.applications.volume.cube;

import data.DataRecord;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import core.DimensionDefinition;
import core.VolumeRecord;

/**
 * Abstract with only static fields, so it cannot be instantiated directly and serves as a holder.
 */
abstract class ApplicationVolumeDimensions {
    // Start time truncated to the hour
    static final DimensionDefinition dateDimension = new DimensionDefinition("DATE", 0L) {
        @Override
        public List<Long> extract(DataRecord rawRecord) {
            if (rawRecord instanceof VolumeRecord) {
                // Calendar.getInstance uses the default time zone, so the hour boundary is local;
                // a start of 10:47:32.500 becomes 10:00:00.000 once the minutes are subtracted and
                // seconds and milliseconds zeroed.
                final Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(((VolumeRecord) rawRecord).getStartTime());
                cal.add(Calendar.MINUTE, -cal.get(Calendar.MINUTE));
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);

                return new ArrayList<Long>(1) {{
                    add(cal.getTimeInMillis());
                }};
            }

            // Records that are not a VolumeRecord yield null rather than an empty list, as in
            // every dimension here.
            return null;
        }
    };
    static final DimensionDefinition roamingDimension = new DimensionDefinition("ROAMING", 0L) {
        @Override
        public List<Long> extract(DataRecord rawRecord) {
            if (rawRecord instanceof VolumeRecord) {
                return new ArrayList<Long>(1) {{
                    add((long) ((VolumeRecord) rawRecord).getRoaming());
                }};
            }

            return null;
        }
    };
    static final DimensionDefinition foregroundDimension = new DimensionDefinition("FOREGROUND", 0L) {
        @Override
        public List<Long> extract(DataRecord rawRecord) {
            if (rawRecord instanceof VolumeRecord) {
                return new ArrayList<Long>(1) {{
                    add((long) ((VolumeRecord) rawRecord).getForeground());
                }};
            }

            return null;
        }
    };
    static final DimensionDefinition aggregateBearerDimension = new DimensionDefinition("AGGREGATE_BEARER", 0L) {
        @Override
        public List<Long> extract(DataRecord rawRecord) {
            if (rawRecord instanceof VolumeRecord) {
                return new ArrayList<Long>(1) {{
                    // Stores the enum's ordinal, so reordering the generation enum's constants
                    // changes the number stored for the same bearer.
                    add((long) ((VolumeRecord) rawRecord).getGeneration().ordinal());
                }};
            }

            return null;
        }
    };
    static final DimensionDefinition appVersionDimension = new DimensionDefinition("APP_VERSION", "") {
        @Override
        public List<String> extract(DataRecord rawRecord) {
            if (rawRecord instanceof VolumeRecord) {
                return new ArrayList<String>(1) {{
                    add(((VolumeRecord) rawRecord).getAppVersion());
                }};
            }

            return null;
        }
    };
    static final DimensionDefinition appNameDimension = new DimensionDefinition("APP_NAME", "") {
        @Override
        public List<String> extract(DataRecord rawRecord) {
            if (rawRecord instanceof VolumeRecord) {
                return new ArrayList<String>(1) {{
                    add(((VolumeRecord) rawRecord).getAppName());
                }};
            }

            return null;
        }
    };
    static final DimensionDefinition packageNameDimension = new DimensionDefinition("PACKAGE_NAME", "") {
        @Override
        public List<String> extract(DataRecord rawRecord) {
            if (rawRecord instanceof VolumeRecord) {
                return new ArrayList<String>(1) {{
                    add(((VolumeRecord) rawRecord).getPackageName());
                }};
            }

            return null;
        }
    };
    static final DimensionDefinition dataActivityDimension = new DimensionDefinition("DATA_ACTIVITY", -1L) {
        @Override
        public List<Long> extract(DataRecord rawRecord) {
            if (rawRecord instanceof VolumeRecord) {
                return new ArrayList<Long>(1) {{
                    // Activity is encoded as 2 and no activity as 1, both distinct from the -1
                    // passed to the constructor.
                    add(((VolumeRecord) rawRecord).hasDataActivity() ? 2L : 1L);
                }};
            }

            return null;
        }
    };
    static final DimensionDefinition screenOnDimension = new DimensionDefinition("SCREEN_ON", 0L) {
        @Override
        public List<Long> extract(DataRecord rawRecord) {
            if (rawRecord instanceof VolumeRecord) {
                return new ArrayList<Long>(1) {{
                    // Screen on maps to 1 and off to 0.
                    add(((VolumeRecord) rawRecord).isScreenOn() ? 1L : 0L);
                }};
            }

            return null;
        }
    };
    static final DimensionDefinition subscriberIdDimension = new DimensionDefinition("SUBSCRIBER_ID", "") {
        @Override
        public List<String> extract(DataRecord rawRecord) {
            if (rawRecord instanceof VolumeRecord) {
                VolumeRecord record = (VolumeRecord) rawRecord;
                return new ArrayList<String>(1) {{
                    String subscriberId = record.getSubscriberId();

                    // A missing subscriber id is stored as the empty string, so the list always
                    // holds exactly one element.
                    if (subscriberId != null) {
                        add(subscriberId);
                    } else {
                        add("");
                    }
                }};
            }
            return null;
        }
    };
    static final DimensionDefinition subscriptionIdDimension = new DimensionDefinition("SUBSCRIPTION_ID", -1L) {
        @Override
        public List<Long> extract(DataRecord rawRecord) {
            if (rawRecord instanceof VolumeRecord) {
                return new ArrayList<Long>(1) {{
                    Integer subscriptionId = ((VolumeRecord) rawRecord).getSubscriptionId();
                    // A null subscription id becomes -1, the same number passed to this
                    // dimension's constructor.
                    if (subscriptionId != null) {
                        add(subscriptionId.longValue());
                    } else {
                        add(-1L);
                    }
                }};
            }
            return null;
        }
    };
}
