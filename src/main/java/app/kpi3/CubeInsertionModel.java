/*
 * Immutable record of one application's traffic or usage over a time span, assembled through
 * CubeInsertionModelBuilder. The builder is created with a subscriber id and then filled by one or
 * more of fromSnapshot, fromSession, fromRecord and fromReport, each copying a different source's
 * fields. build passes every builder field into the private constructor. Fields a fill method does
 * not touch keep the builder defaults or values set by an earlier call, and when two fill methods
 * set the same field, the later call wins.
 */
package app.kpi3;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import app.event.UsagePerApplicationEvent;
import app.event.VolumePerApplicationEvent;
import java.util.Arrays;
import java.util.Locale;

public class CubeInsertionModel implements StatisticsModel {

    @Override
    public long getBeginTimeStamp() {
        return mBeginTimeStamp;
    }

    /**
     * Milliseconds taken from a report's download activity time; 0 when the builder never went
     * through fromReport.
     */
    public long getDownloadDataActivityTimeInMillis() {
        return mDownloadDataActivityTimeInMillis;
    }

    /**
     * Returns the stored array itself, so a caller that changes it changes this model; the usage
     * and upload percentile getters behave the same way.
     */
    public int[] getDownloadPercentile() {
        return mDownloadPercentile;
    }

    @Override
    public long getDownloadedBytes() {
        return mDownloadedBytes;
    }

    @Override
    public long getEndTimeStamp() {
        return mEndTimeStamp;
    }

    /**
     * Set only by fromSnapshot and fromRecord; session and report fills leave it at 0.
     */
    public int getLaunches() {
        return mLaunches;
    }

    /**
     * The report's getMaxThroughputDl value, or 0 for models not filled from a report.
     */
    public double getMaxThroughputDlInKbps() {
        return mMaxThroughputDlInKbps;
    }

    @Override
    public EQNetworkGeneration getGeneration() {
        return mGeneration;
    }

    @Override
    public String getAppName() {
        return mAppName;
    }

    @Override
    public String getAppVersion() {
        return mAppVersion;
    }

    public double getMaxThroughputUlInKbps() {
        return mMaxThroughputUlInKbps;
    }

    @Override
    public String getPackageName() {
        return mPackageName;
    }

    /**
     * -1 unless the builder went through fromRecord, which sets 3, or fromReport, which copies the
     * report's method.
     */
    public int getParsingMethod() {
        return mParsingMethod;
    }

    @Override
    public int getRoaming() {
        return mRoaming;
    }

    @Override
    public int getState() {
        return mState;
    }

    /**
     * Always the value passed to the builder constructor, whichever fill methods were used.
     */
    public String getSubscriberId() {
        return mSubscriberId;
    }

    @Override
    public Integer getSubscriptionId() {
        // Null unless fromSession or fromReport supplied a value.
        return mSubscriptionId;
    }

    public long getUploadDataActivityTimeInMillis() {
        return mUploadDataActivityTimeInMillis;
    }

    /**
     * Nine zeros by default; only fromReport replaces it, with the report's own array.
     */
    public int[] getUploadPercentile() {
        return mUploadPercentile;
    }

    /**
     * Filled by fromSession and fromReport; usage fills leave it at 0.
     */
    public long getUploadedBytes() {
        return mUploadedBytes;
    }

    public int[] getUsagePercentile() {
        return mUsagePercentile;
    }

    @Override
    public String toString() {
        // Both timestamps are rendered through DateUtils.formatDate with a French locale and the
        // three arrays through Arrays.toString, so the output shows dates and array contents
        // instead of raw milliseconds and array references.
        return "CubeInsertionModel{" +
                "mParsingMethod=" + mParsingMethod +
                ", mPackageName='" + mPackageName + '\'' +
                ", mAppName='" + mAppName + '\'' +
                ", mAppVersion='" + mAppVersion + '\'' +
                ", mState=" + mState +
                ", mRoaming=" + mRoaming +
                ", mGeneration=" + mGeneration +
                ", mBeginTimeStamp=" + DateUtils.formatDate(mBeginTimeStamp, Locale.FRENCH) +
                ", mEndTimeStamp=" + DateUtils.formatDate(mEndTimeStamp, Locale.FRENCH) +
                ", mDownloadedBytes=" + mDownloadedBytes +
                ", mUploadedBytes=" + mUploadedBytes +
                ", mUseDuration=" + mUseDuration +
                ", mLaunches=" + mLaunches +
                ", mUsagePercentile=" + Arrays.toString(mUsagePercentile) +
                ", mDataActivity=" + mDataActivity +
                ", mScreenOn=" + mScreenOn +
                ", mUploadDataActivityTimeInMillis=" + mUploadDataActivityTimeInMillis +
                ", mDownloadDataActivityTimeInMillis=" + mDownloadDataActivityTimeInMillis +
                ", mMaxThroughputDlInKbps=" + mMaxThroughputDlInKbps +
                ", mMaxThroughputUlInKbps=" + mMaxThroughputUlInKbps +
                ", mDownloadPercentile=" + Arrays.toString(mDownloadPercentile) +
                ", mUploadPercentile=" + Arrays.toString(mUploadPercentile) +
                ", mSubscriberId='" + mSubscriberId + '\'' +
                ", mSubscriptionId=" + mSubscriptionId +
                '}';
    }

    /**
     * Set only by fromSnapshot and fromRecord; volume-based fills leave it at 0.
     */
    public int getUseDuration() {
        return mUseDuration;
    }

    /**
     * False unless fromReport read a data activity value equal to 2.
     */
    public boolean isDataActivity() {
        return mDataActivity;
    }

    /**
     * Copied from the report's isScreenOn; false for models never filled from a report.
     */
    public boolean isScreenOn() {
        return mScreenOn;
    }

    /**
     * Every field is final and set once in the constructor, which only build calls; the arrays are
     * kept by reference, not copied.
     */
    private final int mParsingMethod;
    private final String mPackageName;
    private final String mAppName;
    private final String mAppVersion;
    private final int mState;
    private final int mRoaming;
    private final EQNetworkGeneration mGeneration;
    private final long mBeginTimeStamp;
    private final long mEndTimeStamp;
    private final long mDownloadedBytes;
    private final long mUploadedBytes;
    private final int mUseDuration;
    private final int mLaunches;
    private final int[] mUsagePercentile;
    private final boolean mDataActivity;
    private final boolean mScreenOn;
    private final long mUploadDataActivityTimeInMillis;
    private final long mDownloadDataActivityTimeInMillis;
    private final double mMaxThroughputDlInKbps;
    private final double mMaxThroughputUlInKbps;
    private final int[] mDownloadPercentile;
    private final int[] mUploadPercentile;
    private final String mSubscriberId;
    /**
     * Integer rather than int, so a model never filled from a session or report keeps null here.
     */
    private final Integer mSubscriptionId;

    /**
     * Private, so instances come only from CubeInsertionModelBuilder.build; arguments are stored
     * as given, with no validation or null checks.
     */
    private CubeInsertionModel(int parsingMethod, String packageName, String appName, String appVersion,
                               int state, int roaming, EQNetworkGeneration generation, long beginTimeStamp, long endTimeStamp,
                               long downloadedBytes, long uploadedBytes, int useDuration, int launches,
                               int[] usagePercentile, boolean dataActivity, boolean screenOn,
                               long uploadDataActivityTimeInMillis, long downloadDataActivityTimeInMillis,
                               double maxThroughputDlInKbps, double maxThroughputUlInKbps, int[] downloadPercentile,
                               int[] uploadPercentile, String subscriberId, Integer subscriptionId) {

        this.mParsingMethod = parsingMethod;
        this.mPackageName = packageName;
        this.mAppName = appName;
        this.mAppVersion = appVersion;
        this.mState = state;
        this.mRoaming = roaming;
        this.mGeneration = generation;
        this.mBeginTimeStamp = beginTimeStamp;
        this.mEndTimeStamp = endTimeStamp;
        this.mDownloadedBytes = downloadedBytes;
        this.mUploadedBytes = uploadedBytes;
        this.mUseDuration = useDuration;
        this.mLaunches = launches;
        this.mUsagePercentile = usagePercentile;
        this.mDataActivity = dataActivity;
        this.mScreenOn = screenOn;
        this.mUploadDataActivityTimeInMillis = uploadDataActivityTimeInMillis;
        this.mDownloadDataActivityTimeInMillis = downloadDataActivityTimeInMillis;
        this.mMaxThroughputDlInKbps = maxThroughputDlInKbps;
        this.mMaxThroughputUlInKbps = maxThroughputUlInKbps;
        this.mDownloadPercentile = downloadPercentile;
        this.mUploadPercentile = uploadPercentile;
        this.mSubscriberId = subscriberId;
        this.mSubscriptionId = subscriptionId;
    }

    /**
     * Used to build the CubeInsertionModel
     */
    public static final class CubeInsertionModelBuilder {

        /**
         * Parsing method of the source
         */
        private int mParsingMethod = -1;

        /**
         * Application's package name
         */
        private String mPackageName;

        /**
         * Application's name
         */
        private String mAppName;

        /**
         * Application's version
         */
        private String mAppVersion;

        /**
         * State
         */
        private int mState;

        /**
         * Define the phone roaming state
         */
        private int mRoaming;

        /**
         * Define the generation that reported this traffic
         */
        private EQNetworkGeneration mGeneration;

        /**
         * Begin timestamp
         */
        private long mBeginTimeStamp;

        /**
         * End timestamp
         */
        private long mEndTimeStamp;

        /**
         * How many bytes are received by data transfer
         */
        private long mDownloadedBytes = 0;

        /**
         * How many bytes are sent by data transfer
         */
        private long mUploadedBytes = 0;

        /**
         * Duration of the event
         */
        private int mUseDuration = 0;

        /**
         * Number of launches
         */
        private int mLaunches = 0;

        /**
         * An array of 6 cells containing the usage percentile
         */
        private int[] mUsagePercentile = new int[6];

        /**
         * Indicates if there was a data activity during this session
         */
        private boolean mDataActivity = false;

        /**
         * Indicates if the screen was on
         */
        private boolean mScreenOn = false;

        /**
         * Time spent on sending bytes during the activity
         */
        private long mUploadDataActivityTimeInMillis = 0;

        /**
         * Time spent on receiving bytes during the activity
         */
        private long mDownloadDataActivityTimeInMillis = 0;

        /**
         * The maximum download throughput in Kbps reached during this event
         */
        private double mMaxThroughputDlInKbps = 0;

        /**
         * The maximum upload throughput in Kbps reached during this event
         */
        private double mMaxThroughputUlInKbps = 0;

        /**
         * An integer array of 9 cells containing the download throughput percentiles
         */
        private int[] mDownloadPercentile = new int[9];

        /**
         * An integer array of 9 cells containing the upload throughput percentiles
         */
        private int[] mUploadPercentile = new int[9];

        /**
         * Subscriber Id
         */
        private final String mSubscriberId;

        /**
         * Subscription id
         */
        private Integer mSubscriptionId;

        /**
         * The subscriber id can be set only here, because its builder field is final; every built
         * model carries it, whatever fill method follows.
         */
        public CubeInsertionModelBuilder(String subscriberId) {
            mSubscriberId = subscriberId;
        }

        /**
         * Fills the usage fields from a per-application usage event (use duration, launches and
         * usage slots) but sets no byte counts, subscription id or parsing method, which keep
         * their current values.
         */
        public CubeInsertionModelBuilder fromSnapshot(UsagePerApplicationEvent snapshot) {
            this.mAppVersion = snapshot.getAppVersion();
            this.mAppName = snapshot.getAppName();
            this.mPackageName = snapshot.getPackageName();
            // State is fixed at 2 for usage snapshots instead of being read from the event.
            this.mState = 2;
            this.mRoaming = snapshot.getRoaming();
            this.mGeneration = snapshot.getGeneration();
            this.mBeginTimeStamp = snapshot.getBeginTimestamp();
            this.mEndTimeStamp = snapshot.getEndTimestamp();
            this.mUseDuration = snapshot.getUseDuration();
            this.mLaunches = snapshot.getLaunches();
            // Replaces the default six-slot zero array with the event's array, whatever its
            // length.
            this.mUsagePercentile = snapshot.getUsageSlots();

            return this;
        }

        /**
         * Fills the volume fields from a per-application volume event, including state, byte
         * counts and subscription id; use duration, launches, percentiles and parsing method are
         * left untouched.
         */
        public CubeInsertionModelBuilder fromSession(VolumePerApplicationEvent session) {
            this.mAppVersion = session.getAppVersion();
            this.mAppName = session.getAppName();
            this.mPackageName = session.getPackageName();
            this.mState = session.getState();
            this.mRoaming = session.getRoaming();
            this.mGeneration = session.getGeneration();
            this.mBeginTimeStamp = session.getBeginTimestamp();
            this.mEndTimeStamp = session.getEndTimestamp();
            this.mDownloadedBytes = session.getDownloadedBytes();
            this.mUploadedBytes = session.getUploadedBytes();
            mSubscriptionId = session.getSubscriptionId();

            return this;
        }

        /**
         * Package-private counterpart of fromSnapshot for an ApplicationUsageBucket; it fixes the
         * state at 2 and the parsing method at 3.
         */
        CubeInsertionModelBuilder fromRecord(ApplicationUsageBucket record) {
            this.mAppVersion = record.getAppVersion();
            this.mAppName = record.getAppName();
            this.mPackageName = record.getPackageName();
            this.mState = 2;
            this.mRoaming = record.getRoaming();
            this.mGeneration = record.getGeneration();
            this.mBeginTimeStamp = record.getStartTime();
            this.mEndTimeStamp = record.getEndTime();
            this.mUseDuration = record.getUseDuration();
            this.mLaunches = record.getLaunches();
            this.mUsagePercentile = record.getSubscriberIdArray();
            this.mParsingMethod = 3;

            return this;
        }

        /**
         * Package-private fill from a VolumeBucket, and the only path that sets the throughput
         * maxima, throughput percentiles, activity times and the screen and data-activity flags.
         */
        CubeInsertionModelBuilder fromReport(VolumeBucket report) {
            this.mParsingMethod = report.getParsingMethod();
            this.mAppVersion = report.getAppVersion();
            this.mAppName = report.getAppName();
            this.mPackageName = report.getPackageName();
            this.mState = report.getState();
            this.mRoaming = report.getRoaming();
            this.mGeneration = report.getGeneration();
            this.mBeginTimeStamp = report.getEndTime();
            this.mEndTimeStamp = report.getStartTime();
            this.mDownloadedBytes = report.getDownloadedBytes();
            this.mUploadedBytes = report.getUploadedBytes();
            this.mMaxThroughputDlInKbps = report.getMaxThroughputDl();
            this.mMaxThroughputUlInKbps = report.getMaxThroughputUl();
            this.mDownloadPercentile = report.getDownloadPercentiles();
            // The report's integer activity code becomes a boolean: 2 gives true, and any other
            // value, such as 0 or 1, gives false.
            this.mDataActivity = report.getDataActivity() == 2;
            this.mScreenOn = report.isScreenOn();
            this.mUploadDataActivityTimeInMillis = report.getUploadActivityTime();
            this.mDownloadDataActivityTimeInMillis = report.getDownloadActivityTime();
            this.mUploadPercentile = report.getUploadPercentiles();
            this.mSubscriptionId = report.getSubscriptionId();
            return this;
        }

        /**
         * Can be called more than once, and successive models share the builder's current array
         * instances.
         */
        public CubeInsertionModel build() {
            return new CubeInsertionModel(this.mParsingMethod, this.mPackageName, this.mAppName,
                    this.mAppVersion, this.mState, this.mRoaming, this.mGeneration, this.mBeginTimeStamp,
                    this.mEndTimeStamp, this.mDownloadedBytes, this.mUploadedBytes, this.mUseDuration,
                    this.mLaunches, this.mUsagePercentile, this.mDataActivity, this.mScreenOn,
                    this.mUploadDataActivityTimeInMillis, this.mDownloadDataActivityTimeInMillis,
                    this.mMaxThroughputDlInKbps, this.mMaxThroughputUlInKbps, this.mDownloadPercentile,
                    this.mUploadPercentile, this.mSubscriberId, this.mSubscriptionId);
        }
    }
}
