package app.kpi3;

public class RequestParams {

    private Params mParams;

    public RequestParams() {
    }

    public Params getParams() {
        return mParams;
    }

}
