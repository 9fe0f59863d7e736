package app.kpi3;

public class BooleanCondition2 {


    public BooleanCondition2() {
    }

}
