package app.kpi3;

public class ScheduleParams {


    public ScheduleParams() {
    }

}
