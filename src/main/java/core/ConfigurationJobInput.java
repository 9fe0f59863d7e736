package core;

public class ConfigurationJobInput {


    public ConfigurationJobInput() {
    }

}
