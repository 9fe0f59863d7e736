package app.kpi3;

public class DebugTaskFactory {


    public DebugTaskFactory() {
    }

}
