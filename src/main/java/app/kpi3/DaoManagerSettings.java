package app.kpi3;

public class DaoManagerSettings {


    public DaoManagerSettings() {
    }

}
