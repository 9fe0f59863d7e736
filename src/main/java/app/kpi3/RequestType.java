package app.kpi3;

public class RequestType {


    public RequestType() {
    }

}
