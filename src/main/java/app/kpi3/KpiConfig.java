package app.kpi3;

/**
 * The KPI notification settings of the spooler: whether the device's state closes collection, and
 * the size and time after which the spooled KPIs are notified.
 */
public class KpiConfig {
    private final boolean mClosed;
    private final int mNotificationSize;
    private final int mNotificationTime;

    public KpiConfig(boolean closed, int notificationSize, int notificationTime) {
        mClosed = closed;
        mNotificationSize = notificationSize;
        mNotificationTime = notificationTime;
    }

    public boolean isClosed() {
        return mClosed;
    }

    public int getNotificationSize() {
        return mNotificationSize;
    }

    public int getNotificationTime() {
        return mNotificationTime;
    }

    public boolean isKpiEnabled() {
        return mClosed;
    }

    public boolean isEqualTo(KpiConfig other) {
        return other != null && mClosed == other.mClosed && mNotificationSize == other.mNotificationSize
                && mNotificationTime == other.mNotificationTime;
    }
}
