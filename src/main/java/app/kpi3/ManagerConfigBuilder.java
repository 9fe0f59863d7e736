package app.kpi3;

public class ManagerConfigBuilder {


    public ManagerConfigBuilder() {
    }

}
