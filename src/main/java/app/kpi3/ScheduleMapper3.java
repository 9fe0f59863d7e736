package app.kpi3;

public class ScheduleMapper3 {


    public ScheduleMapper3() {
    }

}
