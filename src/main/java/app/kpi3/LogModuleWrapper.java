package app.kpi3;

public class LogModuleWrapper {


    public LogModuleWrapper() {
    }

}
