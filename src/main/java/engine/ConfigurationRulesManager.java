package engine;

public class ConfigurationRulesManager {


    public ConfigurationRulesManager() {
    }

}
