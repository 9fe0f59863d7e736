package app.kpi3;

public class SchedulingConfig {

    private Integer mDay;
    private String mStartTime;
    private String mStopTime;
    private String mStart;
    private String mEnd;
    private Unk__SchedulingConfig__Weekday mWeekday;
    private Unk__SchedulingConfig__PeriodStart mPeriodStart;
    private Unk__SchedulingConfig__PeriodEnd mPeriodEnd;

    public SchedulingConfig() {
    }

    public Integer getDay() {
        return mDay;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public String getStopTime() {
        return mStopTime;
    }

    public String getStart() {
        return mStart;
    }

    public String getEnd() {
        return mEnd;
    }

    public Unk__SchedulingConfig__Weekday getWeekday() {
        return mWeekday;
    }

    public Unk__SchedulingConfig__PeriodStart getPeriodStart() {
        return mPeriodStart;
    }

    public Unk__SchedulingConfig__PeriodEnd getPeriodEnd() {
        return mPeriodEnd;
    }

    public static class Unk__SchedulingConfig__Weekday implements java.io.Serializable {
    }

    public static class Unk__SchedulingConfig__PeriodStart implements java.io.Serializable {
    }

    public static class Unk__SchedulingConfig__PeriodEnd implements java.io.Serializable {
    }

}
