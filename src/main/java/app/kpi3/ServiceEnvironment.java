package app.kpi3;

public class ServiceEnvironment {


    public ServiceEnvironment() {
    }

}
