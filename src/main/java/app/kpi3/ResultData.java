package app.kpi3;

public class ResultData {


    public ResultData() {
    }

}
