package core;

public class ProviderEnvironment {


    public ProviderEnvironment() {
    }

}
