package app.kpi3;

public class SsmStepSerializer5Params {


    public SsmStepSerializer5Params() {
    }

}
