package app.gateway.model;

public class TestConfig {


    public TestConfig() {
    }

}
