package app.kpi3;

public class StepEntitySerializer2 {


    public StepEntitySerializer2() {
    }

}
