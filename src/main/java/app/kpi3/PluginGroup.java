package app.kpi3;

public class PluginGroup {


    public PluginGroup() {
    }

}
