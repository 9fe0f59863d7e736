package app.kpi3;

public class Params {


    public Params() {
    }

}
