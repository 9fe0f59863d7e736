package app.kpi3;

public class BaseRequest {


    public BaseRequest() {
    }

}
