package app.kpi3;

public class KpiSpooler {


    public KpiSpooler() {
    }

}
