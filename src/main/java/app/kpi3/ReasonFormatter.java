package app.kpi3;

public class ReasonFormatter {


    public ReasonFormatter() {
    }

}
