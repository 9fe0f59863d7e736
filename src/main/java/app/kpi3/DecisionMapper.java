package app.kpi3;

public class DecisionMapper {


    public DecisionMapper() {
    }

}
