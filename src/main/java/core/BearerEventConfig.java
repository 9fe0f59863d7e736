package core;

public class BearerEventConfig {


    public BearerEventConfig() {
    }

}
