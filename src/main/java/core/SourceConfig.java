package core;

public class SourceConfig {


    public SourceConfig() {
    }

}
