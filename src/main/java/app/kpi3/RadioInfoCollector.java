package app.kpi3;

public class RadioInfoCollector {


    public RadioInfoCollector() {
    }

}
