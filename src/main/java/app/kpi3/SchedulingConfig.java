package app.kpi3;

/**
 * A time period of the week during which scheduled tests may run: the day of week (1 is Sunday,
 * 7 is Saturday) and the start and end times of day, as the server's scheduling periods give them.
 */
public class SchedulingConfig {
    private final int mWeekday;
    private final String mStart;
    private final String mEnd;

    public SchedulingConfig(int weekday, String start, String end) {
        mWeekday = weekday;
        mStart = start;
        mEnd = end;
    }

    public int getDay() {
        return mWeekday;
    }

    public int getWeekday() {
        return mWeekday;
    }

    public String getStart() {
        return mStart;
    }

    public String getStartTime() {
        return mStart;
    }

    public String getPeriodStart() {
        return mStart;
    }

    public String getEnd() {
        return mEnd;
    }

    public String getStopTime() {
        return mEnd;
    }

    public String getPeriodEnd() {
        return mEnd;
    }
}
