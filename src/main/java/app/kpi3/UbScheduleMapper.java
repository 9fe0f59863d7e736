package app.kpi3;

public class UbScheduleMapper {


    public UbScheduleMapper() {
    }

}
