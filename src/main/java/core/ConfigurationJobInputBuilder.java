package core;

public class ConfigurationJobInputBuilder {


    public ConfigurationJobInputBuilder() {
    }

}
