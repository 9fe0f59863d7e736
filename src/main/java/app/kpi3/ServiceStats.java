package app.kpi3;

public class ServiceStats {


    public ServiceStats() {
    }

}
