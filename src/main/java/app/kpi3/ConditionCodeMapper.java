package app.kpi3;

public class ConditionCodeMapper {


    public ConditionCodeMapper() {
    }

}
