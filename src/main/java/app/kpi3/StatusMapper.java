package app.kpi3;

public class StatusMapper {


    public StatusMapper() {
    }

}
