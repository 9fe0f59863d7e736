package app.kpi3;

public class InformationManagerBinder {


    public InformationManagerBinder() {
    }

}
