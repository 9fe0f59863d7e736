package app.kpi3;

public class ManagerKey {


    public ManagerKey() {
    }

}
