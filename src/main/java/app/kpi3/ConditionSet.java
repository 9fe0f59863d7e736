package app.kpi3;

public class ConditionSet {


    public ConditionSet() {
    }

}
