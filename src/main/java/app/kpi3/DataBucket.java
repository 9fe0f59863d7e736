package app.kpi3;

public interface DataBucket {

    long getStartTime();

    long getEndTime();

}
