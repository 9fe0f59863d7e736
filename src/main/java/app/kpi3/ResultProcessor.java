package app.kpi3;

public class ResultProcessor {


    public ResultProcessor() {
    }

}
