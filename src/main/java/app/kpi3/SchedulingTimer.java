package app.kpi3;

public class SchedulingTimer {

    private Boolean mInAnyPeriod;
    private Long mNextDelay;

    public SchedulingTimer() {
    }

    public Boolean isInAnyPeriod() {
        return mInAnyPeriod;
    }

    public Long getNextDelay() {
        return mNextDelay;
    }

}
