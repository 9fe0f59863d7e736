package app.kpi4;

public class ConfigurationFactory {


    public ConfigurationFactory() {
    }

}
