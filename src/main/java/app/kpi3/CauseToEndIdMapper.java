package app.kpi3;

public class CauseToEndIdMapper {


    public CauseToEndIdMapper() {
    }

}
