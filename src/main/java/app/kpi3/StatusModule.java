package app.kpi3;

public class StatusModule {


    public StatusModule() {
    }

}
