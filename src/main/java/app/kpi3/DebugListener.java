package app.kpi3;

public class DebugListener {


    public DebugListener() {
    }

}
