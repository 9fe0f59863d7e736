package app.kpi3;

public class DebugManager {


    public DebugManager() {
    }

}
