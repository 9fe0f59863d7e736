package app.kpi3;

public class SignalTaskAdapter {


    public SignalTaskAdapter() {
    }

}
