package app.kpi3;

public class WfScheduleMapper {


    public WfScheduleMapper() {
    }

}
