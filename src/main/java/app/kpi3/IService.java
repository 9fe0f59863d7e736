package app.kpi3;

public class IService {


    public IService() {
    }

}
