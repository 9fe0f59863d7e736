package app.kpi3;

public class KpiRule {


    public KpiRule() {
    }

}
