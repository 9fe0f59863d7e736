package app.kpi3;

public class PluginRegistry {


    public PluginRegistry() {
    }

}
